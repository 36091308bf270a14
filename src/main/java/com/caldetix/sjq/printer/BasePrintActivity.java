/*
 * Opens a Bluetooth RFCOMM connection to a printer on a background thread and hands the result to
 * the subclass. At most one socket is kept in the shared field; each new attempt closes the old
 * one first, and onDestroy closes whatever is left. Subclasses implement onConnected, which runs
 * on that worker thread and must switch to the UI thread before touching views.
 */
package com.caldetix.sjq.printer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.UUID;

/**
 * Base of the screens that print on a Bluetooth printer. connectDevice opens an SPP socket off the
 * UI thread and hands it to onConnected, or null when the printer can't be reached.
 */
public abstract class BasePrintActivity extends AppCompatActivity {

    /**
     * Service UUID passed to createRfcommSocketToServiceRecord.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket socket;

    public void connectDevice(final BluetoothDevice device, final int taskType) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Drops any earlier connection before the blocking connect.
                closeSocket();
                BluetoothSocket connected = null;
                try {
                    connected = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    connected.connect();
                    // Locked because another connectDevice thread may have stored its socket
                    // meanwhile; that one is closed so only the newest is kept.
                    synchronized (BasePrintActivity.this) {
                        if (socket != connected) {
                            close(socket);
                        }
                        socket = connected;
                    }
                } catch (IOException e) {
                    // Closes a socket that was created but failed to connect, then reports null.
                    close(connected);
                    connected = null;
                }
                // Called on the worker thread with either the stored socket or null.
                onConnected(connected, taskType);
            }
        }).start();
    }

    public abstract void onConnected(BluetoothSocket socket, int taskType);

    @Override
    protected void onDestroy() {
        closeSocket();
        super.onDestroy();
    }

    private synchronized void closeSocket() {
        close(socket);
        socket = null;
    }

    /**
     * Swallows close errors, since the socket is being discarded anyway.
     */
    private static void close(BluetoothSocket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
