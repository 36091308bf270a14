/*
 * Inherits all layout from PrintTrade110; only the arguments passed set the buyer price and
 * options.
 */
package com.caldetix.sjq.printer;

import android.bluetooth.BluetoothSocket;

import com.caldetix.sjq.module.print.WifiPrintBean;

/** The 110 mm purchase receipt: the 110 mm sales template with the buyer price. */
public class PrintCGTrade110 extends PrintTrade110 {

    /**
     * Forwards the socket and every option unchanged.
     */
    public PrintCGTrade110(BluetoothSocket socket, WifiPrintBean wifiPrintBean, int aLeftMargin, int aRightOffset, int aDeviceOffset,
                           boolean aPrintOption, boolean aUseBuyPrice, boolean aShowColorAndSize, boolean aShowGoodDivider) {
        super(socket, wifiPrintBean, aLeftMargin, aRightOffset, aDeviceOffset, aPrintOption, aUseBuyPrice, aShowColorAndSize, aShowGoodDivider);
    }
}
