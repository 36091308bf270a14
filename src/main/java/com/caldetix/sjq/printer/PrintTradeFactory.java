/*
 * Turns the current trade into printer output and then marks it printed on the server. Each print
 * builds a fresh WifiPrintBean from cached shop info and the stored trade. It hands that bean to
 * one of four command builders, picked by paper width (110 or 80) and by the CG flag. The
 * builder's sections run in a fixed order for each copy, and endPrint flushes once after the loop.
 * The public entry points must set tradeDTO, and for port printing socketOutputStream, before the
 * private helpers read them.
 */
package com.caldetix.sjq.printer;

import android.bluetooth.BluetoothSocket;

import app.widget.dialog.loading.view.LoadingDialog;
import app.api.ServiceHub;

import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.print.WifiPrintBean;
import com.caldetix.sjq.module.shop.ShopInfoDTO;
import com.caldetix.sjq.module.trade.TradeDTO;

import org.apache.commons.lang3.StringUtils;

import java.io.OutputStream;

public class PrintTradeFactory {

    /**
     * Used by every non-port path; the second constructor leaves it null, so the test prints then
     * skip output entirely.
     */
    private BluetoothSocket bluetoothSocket;
    private String deviceName;
    /**
     * Number of copies for non-CG prints; both constructors clamp it to at least 1.
     */
    private int printNum;
    private boolean showColorAndSize;
    private boolean showGoodDivider;
    /**
     * Boxed because it can stay null: the first constructor assigns it only when deviceName is
     * non-empty, and it is passed to printQRCode as is.
     */
    private Boolean printQrCodeWithImg;
    /**
     * Set by print or portPrint and read only through creatData, so it holds whichever trade was
     * printed last.
     */
    private TradeDTO tradeDTO;
    /**
     * Assigned only in portPrint and read only when ifPortPrint is true.
     */
    private OutputStream socketOutputStream;

    public PrintTradeFactory(BluetoothSocket bluetoothSocket, int printNum, String deviceName, boolean showColorAndSize, boolean showGoodDivider) {
        this.bluetoothSocket = bluetoothSocket;
        // Clamps the copy count: 0 or -3 becomes 1, while 2 stays 2.
        if (printNum >= 1) {
            this.printNum = printNum;
        } else {
            this.printNum = 1;
        }
        // 设备名以 CS 开头时二维码不带图片打印
        if (StringUtils.isNotEmpty(deviceName) && deviceName.startsWith("CS")) {
            this.printQrCodeWithImg = false;
        } else if (StringUtils.isNotEmpty(deviceName) && !deviceName.startsWith("CS")) {
            this.printQrCodeWithImg = true;
        }
        this.showColorAndSize = showColorAndSize;
        this.showGoodDivider = showGoodDivider;
        this.deviceName = deviceName;
    }

    //采购单更改打印状态
    private void changeTradeCGPrintStatus() {
        WifiPrintBean wifiPrintBean = creatData();
        wifiPrintBean.setTitle(DataCache.getShopName() + "采购单");
        // Only the trade id from the bean reaches the API. The response is ignored, so callers get
        // no signal whether marking succeeded.
        ServiceHub.getInstance().getMessageApi().setItemPrinted(wifiPrintBean.getTradeDTO().getTradeId(), null, new ZCallback() {
            @Override
            public void onResponse(Object obj) {

            }
        });
    }

    //零售单修改打印状态
    private void changeTradePrintStatus() {
        WifiPrintBean wifiPrintBean = creatData();
        // Same pattern as the CG variant but calls setTradePrinted, and the bean keeps its default
        // title.
        ServiceHub.getInstance().getMessageApi().setTradePrinted(wifiPrintBean.getTradeDTO().getTradeId(), null, new ZCallback() {
            @Override
            public void onResponse(Object obj) {
            }
        });
    }

    /**
     * Builds a new bean on each call with the shop's fhd title as default, and callers may
     * overwrite it. Shop info is dereferenced without a check, so DataCache must already hold it.
     */
    private WifiPrintBean creatData() {
        // 商铺信息
        ShopInfoDTO shopInfoDTO = DataCache.getShopInfoDTO();

        WifiPrintBean wifiPrintBean = new WifiPrintBean();
        wifiPrintBean.setTitle(shopInfoDTO.getFhdTitle());
        wifiPrintBean.setTradeDTO(this.tradeDTO);
        wifiPrintBean.setShopInfo(shopInfoDTO);
        return wifiPrintBean;
    }

    /**
     * The loop body runs exactly once, so a CG print on 110 paper yields a single copy whatever
     * printNum is.
     */
    private void printCGTrade110() {
        WifiPrintBean wifiPrintBean = creatData();
        wifiPrintBean.setTitle(DataCache.getShopName() + "采购单");
        // Differs from the 80 CG builder only in the numeric arguments and the first flag;
        // endPrint runs once, after the loop.
        PrintCGTrade110 commands = new PrintCGTrade110(bluetoothSocket, wifiPrintBean, 20, 200, 0, true, true, showColorAndSize, showGoodDivider);
        for (int i = 0; i < 1; i++) {
            commands.printTitleDistance();
            commands.printTitle();
            commands.printTime();
            commands.printItemTitle();
            commands.printItem();
            commands.printTradeTotal();
            commands.printRealTotal();
            commands.printReturn();
            commands.printPayedFeeInfo();
            commands.printBlance();
            commands.printShopInfo();
            commands.printDistance();
            commands.cutPaper();
        }
        commands.endPrint();
    }

    /**
     * ifPortPrint only chooses the transport, the caller's OutputStream or the Bluetooth socket;
     * the section sequence is identical.
     */
    private void printCGTrade80(boolean ifPortPrint) {
        WifiPrintBean wifiPrintBean = creatData();
        wifiPrintBean.setTitle(DataCache.getShopName() + "采购单");
        PrintCGTrade commands;
        if (ifPortPrint) {
            commands = new PrintCGTrade(socketOutputStream, wifiPrintBean, 0, 0, 0, false, true, showColorAndSize, showGoodDivider);
        } else {
            commands = new PrintCGTrade(bluetoothSocket, wifiPrintBean, 0, 0, 0, false, true, showColorAndSize, showGoodDivider);
        }
        for (int i = 0; i < 1; i++) {
            commands.printTitleDistance();
            commands.printTitle();
            commands.printTime();
            commands.printItemTitle();
            commands.printItem();
            commands.printTradeTotal();
            commands.printRealTotal();
            commands.printReturn();
            commands.printPayedFeeInfo();
            commands.printBlance();
            commands.printShopInfo();
            commands.printDistance();
            commands.cutPaper();
        }
        commands.endPrint();
    }

    /**
     * Prints printNum copies; when the barcode flag is set, the barcode comes before the title
     * spacing rather than replacing it.
     */
    private void printTrade110(PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO) {
        WifiPrintBean wifiPrintBean = creatData();
        PrintTrade110 commands = new PrintTrade110(bluetoothSocket, wifiPrintBean, 20, 200, 0, true, false, showColorAndSize, showGoodDivider);
        for (int i = 0; i < printNum; i++) {
            if (printTitleAndQRCodeDTO.isIfPrintTradeBarcode()) commands.printTradeBarCode();
            commands.printTitleDistance();
            commands.printTitle();
            commands.printTime();
            commands.printItemTitle();
            commands.printItem();
            commands.printTradeTotal();
            commands.printRealTotal();
            commands.printReturn();
            commands.printPayedFeeInfo();
            commands.printBlance();
            commands.printShopInfo();
            // The second argument is true on this 110 path and false on the 80 paths.
            commands.printQRCode(printTitleAndQRCodeDTO, true, printQrCodeWithImg);
            commands.printDistance();
            commands.cutPaper();
        }
        commands.endPrint();
    }

    /**
     * Unlike the 110 version, the trade barcode here takes the place of the title spacing instead
     * of preceding it.
     */
    private void printTrade80(PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO, Boolean ifPortPrint) {
        WifiPrintBean wifiPrintBean = creatData();
        PrintTradeTemplete commands;
        if (ifPortPrint) {
            commands = new PrintTradeTemplete(socketOutputStream, wifiPrintBean, 0, 0, 0, false, false, showColorAndSize, showGoodDivider);
        } else {
            commands = new PrintTradeTemplete(bluetoothSocket, wifiPrintBean, 0, 0, 0, false, false, showColorAndSize, showGoodDivider);
        }
        for (int i = 0; i < printNum; i++) {
            if (printTitleAndQRCodeDTO.isIfPrintTradeBarcode()) {
                commands.printTradeBarCode();
            } else {
                commands.printTitleDistance();
            }
            commands.printTitle();
            commands.printTime();
            commands.printItemTitle();
            commands.printItem();
            commands.printTradeTotal();
            commands.printRealTotal();
            commands.printReturn();
            commands.printPayedFeeInfo();
            commands.printBlance();
            commands.printShopInfo();
            commands.printQRCode(printTitleAndQRCodeDTO, false, printQrCodeWithImg);
            commands.printDistance();
            commands.cutPaper();
        }
        commands.endPrint();
    }

    /**
     * Always uses the 80 layout over the supplied stream and never calls endPrint, so AB devices
     * get no post-print wait here. Status is marked after the command sequence returns.
     */
    public void portPrint(OutputStream socketOutputStream, boolean isCGPrint, TradeDTO tradeDTO, PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO) {
        this.tradeDTO = tradeDTO;
        this.socketOutputStream = socketOutputStream;
        if (isCGPrint) {
            printCGTrade80(true);
            this.changeTradeCGPrintStatus();
        } else {
            printTrade80(printTitleAndQRCodeDTO, true);
            this.changeTradePrintStatus();
        }
    }

    /**
     * is110 picks the paper width and isCGPrint picks the template and status call. For example,
     * is110=false with isCGPrint=true runs printCGTrade80 over Bluetooth and then setItemPrinted.
     */
    public void print(boolean is110, boolean isCGPrint, TradeDTO tradeDTO, PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO) {
        this.tradeDTO = tradeDTO;
        if (is110) {
            if (isCGPrint) {
                printCGTrade110();
                changeTradeCGPrintStatus();
            } else {
                printTrade110(printTitleAndQRCodeDTO);
                changeTradePrintStatus();
            }
        } else {
            if (isCGPrint) {
                printCGTrade80(false);
                changeTradeCGPrintStatus();
            } else {
                printTrade80(printTitleAndQRCodeDTO, false);
                changeTradePrintStatus();
            }
        }
        // Runs after the status request is issued, so the 15-second wait for AB devices applies to
        // every width and type.
        endPrint();
    }

    /**
     * Prints mock data and does no status update. If the socket is null nothing prints, but the
     * loading dialog is still dismissed and endPrint still runs.
     */
    public void printTestTrade110(PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO) {
        WifiPrintBean wifiPrintBean = new PrintTestData().createMockData();
        if (bluetoothSocket != null) {
            PrintTrade110 commands = new PrintTrade110(bluetoothSocket, wifiPrintBean, 20, 200, 0, true, false, showColorAndSize, showGoodDivider);
            for (int i = 0; i < printNum; i++) {
                commands.printTitleDistance();
                commands.printTitle();
                commands.printTime();
                commands.printItemTitle();
                commands.printItem();
                commands.printTradeTotal();
                commands.printRealTotal();

                commands.printReturn();
                commands.printPayedFeeInfo();
                commands.printBlance();
                commands.printShopInfo();
                commands.printQRCode(printTitleAndQRCodeDTO, true, printQrCodeWithImg);
                commands.printDistance();
                commands.cutPaper();
            }
            commands.endPrint();
        }
        LoadingDialog.dismiss();
        endPrint();
    }

    /**
     * Unlike printTrade80, each copy starts directly with the title and has no barcode or title
     * spacing.
     */
    public void printTestTrade80(PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO) {
        WifiPrintBean wifiPrintBean = new PrintTestData().createMockData();

        if (bluetoothSocket != null) {
            PrintTradeTemplete commands = new PrintTradeTemplete(bluetoothSocket, wifiPrintBean, 0, 0, 0, false, false, showColorAndSize, showGoodDivider);
            for (int i = 0; i < printNum; i++) {
                commands.printTitle();
                commands.printTime();
                commands.printItemTitle();
                commands.printItem();
                commands.printTradeTotal();
                commands.printRealTotal();

                commands.printReturn();
                commands.printPayedFeeInfo();
                commands.printBlance();
                commands.printShopInfo();
                commands.printQRCode(printTitleAndQRCodeDTO, false, printQrCodeWithImg);
                commands.printDistance();
                commands.cutPaper();
            }
            commands.endPrint();
        }
        LoadingDialog.dismiss();
        endPrint();
    }

    /**
     * Leaves bluetoothSocket and deviceName null, so test prints output nothing and endPrint never
     * waits. QR codes always print with an image.
     */
    public PrintTradeFactory(int printNum, boolean showColorAndSize, boolean showGoodDivider) {
        if (printNum >= 1) {
            this.printNum = printNum;
        } else {
            this.printNum = 1;
        }
        this.printQrCodeWithImg = true;
        this.showColorAndSize = showColorAndSize;
        this.showGoodDivider = showGoodDivider;
    }

    /**
     * Blocks the calling thread; for example, a deviceName of "AB-1" waits 15000 ms, while "CS-1"
     * or null returns at once.
     */
    private void endPrint() {
        // 设备名以 AB 开头时打印后等待 15 秒
        if (StringUtils.isNotBlank(deviceName)) {
            if (deviceName.startsWith("AB")) {
                try {
                    Thread.sleep(15000);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }
            }
        }

    }

}
