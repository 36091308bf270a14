/*
 * Purchase receipt that adds no printing logic of its own; both constructors forward every
 * argument unchanged to PrintTradeTemplete, which does all the layout and output.
 */
package com.caldetix.sjq.printer;

import android.bluetooth.BluetoothSocket;

import com.caldetix.sjq.module.print.WifiPrintBean;

import java.io.OutputStream;

/**
 * The 80 mm purchase receipt: the sales template with the buyer price (useBuyPrice), as
 * PrintTradeFactory passes it.
 */
public class PrintCGTrade extends PrintTradeTemplete {

    /**
     * For output written to an already open stream.
     */
    public PrintCGTrade(OutputStream os, WifiPrintBean wifiPrintBean, int leftMargin, int rightOffset, int deviceOffset,
                        boolean bigTradePrint, boolean useBuyPrice, boolean showColorAndSize, boolean showGoodDivider) {
        super(os, wifiPrintBean, leftMargin, rightOffset, deviceOffset, bigTradePrint, useBuyPrice, showColorAndSize, showGoodDivider);
    }

    /**
     * For output sent over a connected Bluetooth socket.
     */
    public PrintCGTrade(BluetoothSocket bluetoothSocket, WifiPrintBean wifiPrintBean, int leftMargin, int rightOffset, int deviceOffset,
                        boolean bigTradePrint, boolean useBuyPrice, boolean showColorAndSize, boolean showGoodDivider) {
        super(bluetoothSocket, wifiPrintBean, leftMargin, rightOffset, deviceOffset, bigTradePrint, useBuyPrice, showColorAndSize, showGoodDivider);
    }
}
