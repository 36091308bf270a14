/*
 * Builds printer command bytes for a receipt printer in an in-memory list and sends them in one
 * write when the job ends. Callers construct it with a Bluetooth socket or a raw stream, and
 * construction queues a printer reset. They then append text, font sizes, alignment, absolute
 * horizontal positions, printer-generated QR codes or a raster image, and each of these only adds
 * bytes to the shared contents list. For the raster path, up to three ZXing QR bitmaps are drawn
 * with titles onto one white canvas and thresholded into 24-dot column bands. endPrint writes and
 * flushes the buffer, waits six seconds, and closes the socket if one was given.
 */
package com.caldetix.sjq.printer;

import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.common.text.util.CharUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ReMinPrinter {
    /**
     * Null when the object is built from a raw stream; endPrint only closes the connection when
     * this is set.
     */
    private BluetoothSocket bluetoothSocket;
    //构造函数
    public ReMinPrinter(BluetoothSocket bluetoothSocket, boolean bigTradePrint) {
        this.bigTradePrint = bigTradePrint;
        this.bluetoothSocket = bluetoothSocket;
        // If the socket cannot supply a stream, mOutputStream stays null, so endPrint writes
        // nothing but still waits and closes the socket.
        try {
            this.mOutputStream = bluetoothSocket.getOutputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        initPrinter();
    }

    /**
     * Every printText call encodes with GBK, while QR payloads in printQr and doSetCode use the
     * platform default charset instead.
     */
    private static final String charsetName = "GBK";

    /**
     * Pending command bytes. Nothing reaches the device until endPrint, and initPrinter replaces
     * this list.
     */
    private List<Byte> contents;

    //输出设备
    private OutputStream mOutputStream = null;

    /**
     * Values for the GS ! size byte, where the high nibble widens and the low nibble heightens
     * characters. So 17 (0x11) doubles both, 34 (0x22) triples both, and 1 doubles height only.
     */
    public static final int FONT_SMALL = 1;

    public static final int FONT_MIDDLE = 17;

    public static final int FONT_BIG = 34;

    /**
     * Arguments for printAlignment.
     */
    public static final int HLTextAlignmentLeft = 0;

    public static final int HLTextAlignmentCenter = 1;

    public static final int HLTextAlignmentRight = 2;

    /**
     * Side length requested from ZXing for each QR bitmap before the combine methods rescale it.
     */
    public static final int QRCODE_SIZE = 200;
    /**
     * Scratch command arrays shared by the whole instance; each printQr call rewrites all three
     * through doSetQrSize, setQRCodeErrorCorrection and doSetCode before copying them out.
     */
    public byte[] setCodeSize = new byte[8];
    public byte[] setCodeLevel = new byte[8];
    public byte[] setCode = new byte[8];
    public byte[] printCode = new byte[]{0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30};
    /**
     * Trailing command that printQr appends after the stored QR data.
     */
    public byte[] printCode2 = new byte[]{0x1d, 0x28, 0x6b, 0x03, 0x00, 0x31, 0x51, 0x30};
    /**
     * When set, printDashLine queues the longer dash line.
     */
    public boolean bigTradePrint;

    /**
     * Without a socket, endPrint flushes to this stream but never closes it, so closing is left to
     * the caller.
     */
    public ReMinPrinter(OutputStream mOutputStream, boolean bigTradePrint) {
        this.bigTradePrint = bigTradePrint;
        this.mOutputStream = mOutputStream;
        initPrinter();
    }

    /**
     * 初始化打印机
     */
    public void initPrinter() {
        // Replaces the list rather than appending to it, so calling this in the middle of a job
        // discards everything queued and starts again with the reset command.
        contents = new ArrayList<>();
        contents.add((byte) 0x1B);
        contents.add((byte) 0x40);
    }

    /**
     * 关闭蓝牙通讯
     */
    public void endPrint() {
        if (mOutputStream != null) {
            try {
                // An empty buffer skips the write. Both constructors queue the reset bytes, so the
                // list is only empty once an earlier write has cleared it.
                if (contents.size() > 0) {
                    byte[] bytes = toPrimitive(contents.toArray(new Byte[contents.size()]));
                    mOutputStream.write(bytes);
                    mOutputStream.flush();
                    contents.clear();
                    cutPaper();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //延时后关闭蓝牙连接
        try {
            // Blocks the calling thread for six seconds. An interrupt only cuts the wait short,
            // and the socket is still closed afterwards.
            Thread.sleep(6000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (bluetoothSocket != null) {
            try {
                bluetoothSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 换行
     */
    public void printLine() {
        // Queues a line feed followed by a carriage return.
        contents.add((byte) 0x0a);
        contents.add((byte) 0x0d);
    }


    /**
     * 切纸
     */
    public void cutPaper() {
        byte[] byte1 = new byte[]{0x1B, 0x64, 0x01};
        byte[] byte2 = new byte[]{0x1B, 0x6d};
        // The two commands are copied into a 100-byte array, so the remaining 95 zero bytes are
        // queued after them.
        final byte[] byte3 = new byte[100];
        System.arraycopy(byte1, 0, byte3, 0, byte1.length);
        System.arraycopy(byte2, 0, byte3, byte1.length, byte2.length);
        print(byte3);
    }

    /***
     * 打印文字
     * **/
    public void printText(String content, int fontSize) {

        // GS ! with the requested size; an int outside 0–255 is truncated to its low byte.
        contents.add((byte) 0x1D);
        contents.add((byte) 0x21);
        contents.add((byte) fontSize);
        try {
            byte[] bt = content.getBytes(charsetName);
            for (byte b : bt) {
                contents.add(b);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //取消字体放大
        contents.add((byte) 0x1D);
        contents.add((byte) 0x21);
        contents.add((byte) 0x00);
    }

    /***
     * 打印文字
     * **/
    public void printText(String content) {
        // Prints at whatever size and alignment the printer currently has. An encoding failure
        // only logs and queues nothing.
        try {
            byte[] bt = content.getBytes(charsetName);
            for (byte b : bt) {
                contents.add(b);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /***
     * 打印文字
     * **/
    public void printTitleAndContent(String title, int titleFont, String content, int contentFont) {
        // A font value of 0 sends no size commands, so the current size is kept.
        if (titleFont == 0) {
            printText(title);
        } else {
            printText(title, titleFont);
        }
        if (contentFont == 0) {
            printText(content);
        } else {
            printText(content, contentFont);
        }
    }

    /**
     * Renders all QR codes and titles as one raster image. When no URL yields a bitmap, only the
     * line break is queued.
     */
    public void printBitmap(PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO, boolean printBarCode) {
        Bitmap bitmap = printAllQrImg(printTitleAndQRCodeDTO, printBarCode);
        if (bitmap != null) {
            printRawBytes(draw2PxPoint(bitmap));
        }
        printLine();
    }

    /**
     * Prints the non-empty URLs as printer-generated QR codes side by side, packed from the left,
     * so an empty slot is skipped rather than left blank. With printBarCode false the second code
     * starts at dot 220 and the third at 420; with it true, they start at 320 and 590.
     */
    public void printAllQr(PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO, boolean printBarCode) {
        String bitmapUrl1 = printTitleAndQRCodeDTO.getBitmapUrl1();
        String bitmapUrl2 = printTitleAndQRCodeDTO.getBitmapUrl2();
        String bitmapUrl3 = printTitleAndQRCodeDTO.getBitmapUrl3();
        String bitmapTitle1 = printTitleAndQRCodeDTO.getBitmapTitle1();
        String bitmapTitle2 = printTitleAndQRCodeDTO.getBitmapTitle2();
        String bitmapTitle3 = printTitleAndQRCodeDTO.getBitmapTitle3();
        int codeSize;
        int codeOffsetFirst;
        int codeOffsetSecond;
        if (printBarCode) {
            codeSize = 5;
            codeOffsetFirst = 270;
            codeOffsetSecond = 50;
        } else {
            codeSize = 4;
            codeOffsetFirst = 200;
            codeOffsetSecond = 20;
        }
        // Titles whose URL is empty are blanked, so the title row packs left in the same way as
        // the codes below it.
        printCodeTitle(
                StringUtils.isNotEmpty(bitmapUrl1) ? bitmapTitle1 : ""
                , StringUtils.isNotEmpty(bitmapUrl2) ? bitmapTitle2 : ""
                , StringUtils.isNotEmpty(bitmapUrl3) ? bitmapTitle3 : ""
                , codeSize);
        if (StringUtils.isNotEmpty(bitmapUrl1)) {
            printQr(bitmapUrl1, codeSize);
            pintBlankOffset(codeOffsetFirst + codeOffsetSecond);
            if (StringUtils.isNotEmpty(bitmapUrl2)) {
                printQr(bitmapUrl2, codeSize);
                pintBlankOffset(codeOffsetFirst + codeOffsetSecond + codeOffsetFirst);
                if (StringUtils.isNotEmpty(bitmapUrl3)) {
                    printQr(bitmapUrl3, codeSize);
                }
            } else if (StringUtils.isNotEmpty(bitmapUrl3)) {
                printQr(bitmapUrl3, codeSize);
            }
        } else if (StringUtils.isNotEmpty(bitmapUrl2)) {
            printQr(bitmapUrl2, codeSize);
            pintBlankOffset(codeOffsetFirst + codeOffsetSecond);
            if (StringUtils.isNotEmpty(bitmapUrl3)) {
                printQr(bitmapUrl3, codeSize);
            }
        } else if (StringUtils.isNotEmpty(bitmapUrl3)) {
            printQr(bitmapUrl3, codeSize);
        }
        printLine();
        printLine();
    }

    /**
     * Lays out up to three titles on one line using the same left-packing as printAllQr. codeSize
     * 4 places them at dots 210 and 390; any other value places them at 320 and 590.
     */
    public void printCodeTitle(String title1, String title2, String title3, int codeSize) {
        int codeOffsetFirst;
        int codeOffsetSecond;
        if (codeSize == 4) {
            codeOffsetFirst = 180;
            codeOffsetSecond = 30;
        } else {
            codeOffsetFirst = 270;
            codeOffsetSecond = 50;
        }
        printAlignment(HLTextAlignmentLeft);
        if (StringUtils.isNotEmpty(title1)) {
            printAlignment(HLTextAlignmentLeft);
            printText(title1);
            pintBlankOffset(codeOffsetFirst + codeOffsetSecond);
            if (StringUtils.isNotEmpty(title2)) {
                printText(title2);
                pintBlankOffset(codeOffsetFirst + codeOffsetSecond + codeOffsetFirst);
                if (StringUtils.isNotEmpty(title3)) {
                    printText(title3);
                }
            } else if (StringUtils.isNotEmpty(title3)) {
                printText(title3);
            }
        } else if (StringUtils.isNotEmpty(title2)) {
            printText(title2);
            pintBlankOffset(codeOffsetFirst + codeOffsetSecond);
            if (StringUtils.isNotEmpty(title3)) {
                printText(title3);
            }
        } else if (StringUtils.isNotEmpty(title3)) {
            printText(title3);
        }
        printLine();
    }

    /**
     * Builds a QR bitmap for each non-empty URL and merges the ones present with their titles. A
     * URL that fails to encode counts as absent, and the result is null only when no bitmap could
     * be built.
     */
    public Bitmap printAllQrImg(PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO, boolean printBarCode) {
        String bitmapUrl1 = printTitleAndQRCodeDTO.getBitmapUrl1();
        String bitmapUrl2 = printTitleAndQRCodeDTO.getBitmapUrl2();
        String bitmapUrl3 = printTitleAndQRCodeDTO.getBitmapUrl3();
        String bitmapTitle1 = printTitleAndQRCodeDTO.getBitmapTitle1();
        String bitmapTitle2 = printTitleAndQRCodeDTO.getBitmapTitle2();
        String bitmapTitle3 = printTitleAndQRCodeDTO.getBitmapTitle3();
        Bitmap bitmap1 = null;
        Bitmap bitmap2 = null;
        Bitmap bitmap3 = null;
        if (StringUtils.isNotEmpty(bitmapUrl1)) {
            bitmap1 = createQRCode(bitmapUrl1);
        }
        if (StringUtils.isNotEmpty(bitmapUrl2)) {
            bitmap2 = createQRCode(bitmapUrl2);
        }
        if (StringUtils.isNotEmpty(bitmapUrl3)) {
            bitmap3 = createQRCode(bitmapUrl3);
        }
        if (bitmap1 == null && bitmap2 == null && bitmap3 == null) {
            return null;
        }

        // This branch also covers a single code in slot 1 or slot 2, because combineTwoImg falls
        // back to combineSingleImg when one of its bitmaps is null.
        if (bitmap3 == null) {
            Bitmap bitmap = combineTwoImg(bitmap1, bitmapTitle1, bitmap2, bitmapTitle2, printBarCode);
            if (bitmap != null) {
                return bitmap;
            }
        } else if (bitmap2 == null) {
            // Handles slots 1 and 3 together, or slot 3 alone when bitmap1 is also null.
            Bitmap bitmap = combineTwoImg(bitmap1, bitmapTitle1, bitmap3, bitmapTitle3, printBarCode);
            if (bitmap != null) {
                return bitmap;
            }
        } else if (bitmap1 == null) {
            Bitmap bitmap = combineTwoImg(bitmap2, bitmapTitle2, bitmap3, bitmapTitle3, printBarCode);
            if (bitmap != null) {
                return bitmap;
            }
        } else {
            Bitmap bitmap = combineThreeImg(bitmap1, bitmapTitle1, bitmap2, bitmapTitle2, bitmap3, bitmapTitle3, printBarCode);
            if (bitmap != null) {
                return bitmap;
            }
        }
        return null;
    }


    /**
     * Draws one QR code with its title on a white canvas 300 high and 600 or 700 wide. The code is
     * scaled to a 180 or 230 square, and the title baseline sits 5 px below it.
     */
    public Bitmap combineSingleImg(Bitmap bitmap1, String title1, boolean printBarCode) {
        int w = 600;
        if (printBarCode) {
            w = 700;
        }
        // Only queues an alignment command into the buffer; it has no effect on the drawn bitmap.
        printAlignment(HLTextAlignmentLeft);
        Bitmap newB = Bitmap.createBitmap(w, 300, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newB);
        cv.drawColor(Color.WHITE);
        int w2 = 180;
        int h2 = 180;
        int titleOffset = 20;
        if (printBarCode) {
            w2 = 230;
            h2 = 230;
        }

        Paint paint = new Paint();
        paint.setTextSize(25);

        if (bitmap1 != null) {
            cv.drawBitmap(Bitmap.createScaledBitmap(bitmap1, w2, h2, false), 0, 0, null);
            cv.drawText(title1, titleOffset, h2 + 5, paint);
        } else {
            newB = Bitmap.createBitmap(w, 80, Bitmap.Config.ARGB_8888);
            cv = new Canvas(newB);
            cv.drawColor(Color.WHITE);
        }
        cv.drawText(title1, titleOffset, h2 + 5, paint);
        return newB;
    }

    /**
     * 合并三张图片到一张图片中
     */
    public Bitmap combineThreeImg(Bitmap bitmap1, String title1, Bitmap bitmap2, String title2,
                                  Bitmap bitmap3, String title3, boolean printBarCode) {
        // Three 180 px codes with 10 px gaps end at x 560 of 600. With printBarCode, three 230 px
        // codes with 30 px gaps end at x 750 of 780.
        int margin = 10;
        int w = 600;
        if (printBarCode) {
            margin = 30;
            w = 780;
        }
        printAlignment(HLTextAlignmentLeft);
        Bitmap newB = Bitmap.createBitmap(w, 300, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newB);
        cv.drawColor(Color.WHITE);
        int w2 = 180;
        int h2 = 180;
        int titleOffset = 20;
        if (printBarCode) {
            w2 = 230;
            h2 = 230;
        }

        Paint paint = new Paint();
        paint.setTextSize(25);
        cv.drawBitmap(Bitmap.createScaledBitmap(bitmap1, w2, h2, false), 0, 0, null);
        cv.drawText(title1, titleOffset, h2 + 5, paint);
        // Drawing into a destination Rect scales the second and third codes to the same w2 by h2
        // square as the first.
        cv.drawBitmap(bitmap2, null, new Rect(w2 + margin, 0, w2 + margin + w2, h2), null);
        cv.drawText(title2, w2 + titleOffset + margin, h2 + 5, paint);
        cv.drawBitmap(bitmap3, null, new Rect(w2 + margin + w2 + margin, 0, w2 + margin + w2 + margin + w2, h2), null);
        cv.drawText(title3, w2 + titleOffset + margin + w2 + margin, h2 + 5, paint);
        return newB;
    }

    /**
     * 合并两张图片到一张图片中
     */
    public Bitmap combineTwoImg(Bitmap bitmap1, String title1, Bitmap bitmap2, String title2, boolean printBarCode) {
        // Either bitmap may be null; with one missing, this returns a single-image canvas instead.
        if (bitmap1 == null) {
            return combineSingleImg(bitmap2, title2, printBarCode);
        }
        if (bitmap2 == null) {
            return combineSingleImg(bitmap1, title1, printBarCode);
        }
        // The second code starts at w2 + margin, which is x 190 normally and 260 with
        // printBarCode. Its title starts at 215 or 285.
        int margin = 10;
        int w = 600;
        if (printBarCode) {
            margin = 30;
            w = 750;
        }
        printAlignment(HLTextAlignmentLeft);
        Bitmap newB = Bitmap.createBitmap(w, 300, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newB);
        cv.drawColor(Color.WHITE);
        int w2 = 180;
        int h2 = 180;
        int titleOffset = 25;
        if (printBarCode) {
            w2 = 230;
            h2 = 230;
        }

        Paint paint = new Paint();
        paint.setTextSize(25);
        cv.drawBitmap(Bitmap.createScaledBitmap(bitmap1, w2, h2, false), 0, 0, null);
        cv.drawText(title1, titleOffset, h2 + 5, paint);
        cv.drawBitmap(bitmap2, null, new Rect(w2 + margin, 0, w2 + margin + w2, h2), null);
        cv.drawText(title2, w2 + titleOffset + margin, h2 + 5, paint);
        return newB;
    }

    /**
     * 打印二维码
     */
    public void printQr(String url, int codeSize) {
        // Fills the shared scratch arrays with the size, error-level and data-header commands. It
        // then concatenates them, the payload and printCode2 into one queued block.
        doSetQrSize(codeSize);
        //设置二维码的容错性
        setQRCodeErrorCorrection(48);
        this.doSetCode(url);
        //复制行打印所需要的byte值
        byte[] qrData = url.getBytes();
        // Padded with zero bytes to 256 as before; only a longer URL makes the buffer larger.
        byte[] printBytes = new byte[Math.max(256, this.setCodeSize.length + this.setCodeLevel.length
                + this.setCode.length + qrData.length + this.printCode2.length)];
        System.arraycopy(this.setCodeSize, 0, printBytes, 0, this.setCodeSize.length);
        int distPos = this.setCodeSize.length;
        System.arraycopy(this.setCodeLevel, 0, printBytes, distPos, this.setCodeLevel.length);
        distPos = distPos + this.setCodeLevel.length;
        System.arraycopy(this.setCode, 0, printBytes, distPos, this.setCode.length);
        distPos = distPos + this.setCode.length;
        System.arraycopy(qrData, 0, printBytes, distPos, qrData.length);
        distPos = distPos + qrData.length;
        System.arraycopy(this.printCode2, 0, printBytes, distPos, this.printCode2.length);
        print(printBytes);
    }

    /**
     * 打印二维码
     */
    public void printTradeUrlCode(String url, int codeSize) {
        this.printQr(url, codeSize);
    }

    /**
     * 打印原始字节码
     */
    public void printRawBytes(final byte[] rawBytes) {
        // Queues the bytes unchanged, so the caller must supply complete commands.
        for (byte b : rawBytes) {
            contents.add(b);
        }
    }

    //创建二维码位图
    public Bitmap createQRCode(final String str) {
        Bitmap bitmap;
        BitMatrix matrix = null;
        // Null or empty input and a ZXing encoding failure all return null, which callers treat as
        // no code.
        if (str == null || str.equals("")) {
            return null;
        }
        try {
            matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, QRCODE_SIZE, QRCODE_SIZE);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // The bitmap takes the matrix's own dimensions, not QRCODE_SIZE.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] data = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Unset modules stay 0, which is fully transparent. px2Byte ignores alpha, so
                    // these pixels only read as white after the combine methods draw the code onto
                    // their white canvas.
                    data[y * width + x] = 0xff000000;
                }
            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(data, 0, width, 0, 0, width, height);
        return bitmap;
    }

    //生成点阵位图
    private byte[] draw2PxPoint(Bitmap bitmap) {
        //用来存储转换后的 bitmap 数据。多加的3000字节用于存放指令字节，
        //以及图片高度无法被24整除时多输出的最后一行。
        int size = bitmap.getWidth() * bitmap.getHeight() / 8 + 3000;
        byte[] data = new byte[size];
        int k = 0;
        //设置行距为0
        data[k++] = 0x1B;
        data[k++] = 0x33;
        data[k++] = (byte) 0x00;

        //居中打印
        data[k++] = 0x1B;
        data[k++] = 0x61;
        data[k++] = 1;

        // Rounds the band count up: a height of 300 gives 12.5, so j runs from 0 to 12. The last
        // band reads rows 288 to 311, and rows past the bottom come back as 0 from px2Byte.
        for (int j = 0; j < bitmap.getHeight() / 24f; j++) {
            data[k++] = 0x1B;
            data[k++] = 0x2A;   //its image mode
            data[k++] = 33;    //24点双密度
            // Width is sent low byte first, then high byte; a width of 780 gives nL 12 and nH 3.
            data[k++] = (byte) (bitmap.getWidth() % 256); //nL  这个控制宽度
            data[k++] = (byte) (bitmap.getWidth() / 256);  //nH
            for (int i = 0; i < bitmap.getWidth(); i++) {
                // Each column takes three bytes covering 24 vertical dots.
                for (int m = 0; m < 3; m++) {
                    for (int n = 0; n < 8; n++) {
                        byte b = px2Byte(i, j * 24 + m * 8 + n, bitmap);
                        // Doubles the byte and adds the new dot, shifting the earlier dots left,
                        // so the topmost dot of each group of 8 ends up in the high bit.
                        data[k] += data[k] + b;
                    }
                    k++;
                }
            }
            data[k++] = 10;//换行
        }

        //恢复默认行距
        data[k++] = 0x1B;
        data[k++] = 50;
        // Trims the buffer to the bytes actually written.
        byte[] vl = new byte[k];
        System.arraycopy(data, 0, vl, 0, k);
        return vl;
    }

    //计算字符串的打印像素宽度
    private int getStringPixLength(String str) {
        // Counts 24 dots per Chinese character and 12 per other character, so "标题A" gives 24 + 24
        // + 12 = 60.
        int pixLength = 0;
        for (int i = 0; i < str.length(); i++) {
            if (CharUtils.isChinese(str.charAt(i))) {
                pixLength += 24;
            } else {
                pixLength += 12;
            }
        }
        return pixLength;
    }

    //灰度图片黑白化，黑色是1，白色是0
    private byte px2Byte(int x, int y, Bitmap bit) {
        // Coordinates past the right or bottom edge count as white.
        if (x < bit.getWidth() && y < bit.getHeight()) {
            byte b;
            int pixel = bit.getPixel(x, y);
            int red = (pixel & 0x00ff0000) >> 16; // 取高两位
            int green = (pixel & 0x0000ff00) >> 8; // 取中两位
            int blue = pixel & 0x000000ff; // 取低两位
            int gray = RGB2Gray(red, green, blue);
            // A gray value below 128 prints a dot. For example, pure red gives 76 and prints,
            // while pure green gives 149 and does not.
            if (gray < 128) {
                b = 1;
            } else {
                b = 0;
            }
            return b;
        }
        return 0;
    }

    private int RGB2Gray(int r, int g, int b) {
        int gray = (int) (0.29900 * r + 0.58700 * g + 0.11400 * b);  //灰度转化公式
        return gray;
    }

    //二维码数据存储指令头
    public void doSetCode(String url) {
        // The length counts the three bytes 0x31 0x50 0x30 plus the payload: 20 characters give pL
        // 23 and pH 0, and 300 characters give 303, so pL 47 and pH 1. Non-ASCII characters count
        // by their encoded bytes.
        int pL = (url.getBytes().length + 3) % 256;
        int pH = (url.getBytes().length + 3) / 256;
        this.setCode[0] = 0x1d;
        this.setCode[1] = 0x28;
        this.setCode[2] = 0x6b;
        this.setCode[3] = (byte) pL;
        this.setCode[4] = (byte) pH;
        this.setCode[5] = 0x31;
        this.setCode[6] = 0x50;
        this.setCode[7] = 0x30;
    }

    //二维码模块的大小（单位：点）
    public void doSetQrSize(int size) {
        // printAllQr passes 4 or 5 here; the value is truncated to one byte.
        this.setCodeSize[0] = 0x1d;
        this.setCodeSize[1] = 0x28;
        this.setCodeSize[2] = 0x6b;
        this.setCodeSize[3] = 0x03;
        this.setCodeSize[4] = 0x00;
        this.setCodeSize[5] = 0x31;
        this.setCodeSize[6] = 0x43;
        this.setCodeSize[7] = (byte) size;
    }

    /**
     * 设置二维码的容错性
     *
     * @param type 容错等级
     */
    public void setQRCodeErrorCorrection(int type) {
        // Only the last byte varies, and printQr always passes 48.
        this.setCodeLevel[0] = 0x1d;
        this.setCodeLevel[1] = 0x28;
        this.setCodeLevel[2] = 0x6b;
        this.setCodeLevel[3] = 0x03;
        this.setCodeLevel[4] = 0x00;
        this.setCodeLevel[5] = 0x31;
        this.setCodeLevel[6] = 0x45;
        //48 L  7%
        //49 M 15%
        //50 Q 25%
        //51 H 30%
        this.setCodeLevel[7] = (byte) type;
    }

    /**
     * 对齐方式
     * 0:左对齐
     * 1:居中
     * 2:右对齐
     */
    public void printAlignment(int type) {
        // Applies to everything queued after it until the next alignment command. draw2PxPoint
        // sets centring inside its own bytes.
        contents.add((byte) 0x1B);
        contents.add((byte) 0x61);
        contents.add((byte) type);
    }

    public void print(final byte[] str) {
        // Appends every byte, including any zero padding the caller left in the array.
        for (byte b : str) {
            contents.add(b);
        }
    }

    public void printDashLine() {
        if (bigTradePrint) {
            printText("---------------------------------------------------------------------");
        } else {
            printText("------------------------------------------------");
        }
    }

    /**
     * 设置绝对打印位置
     */
    public void pintBlankOffset(int space) {
        // The 4-byte position command is copied into a 100-byte array, so 96 zero bytes are queued
        // after it.
        byte[] b = new byte[100];
        byte[] bt = this.setOffset(space);
        System.arraycopy(bt, 0, b, 0, bt.length);
        print(b);
    }

    /**
     * Moves to an absolute dot position, then prints; a fontSize of 0 leaves the current size
     * unchanged.
     */
    public void printOffsetAndText(int space, String title, int fontSize) {
        pintBlankOffset(space);
        if (fontSize == 0) {
            printText(title);
        } else {
            printText(title, fontSize);
        }
    }

    public byte[] setOffset(int offset) {
        byte[] setSize = new byte[4];
        setSize[0] = 0x1B;
        setSize[1] = 0x24;
        // Sends the absolute position low byte first, then high byte; 590 gives 78 and 2.
        setSize[2] = (byte) (offset % 256);
        setSize[3] = (byte) (offset / 256);
        return setSize;
    }

    private static byte[] toPrimitive(Byte[] byteArray) {
        // Null gives null, and an empty array gives a new empty array. Every element is unboxed,
        // which works because only byte values are ever added to contents.
        if (byteArray == null) {
            return null;
        } else if (byteArray.length == 0) {
            return new byte[0];
        }
        byte[] result = new byte[byteArray.length];
        for (int i = 0; i < byteArray.length; i++) {
            result[i] = byteArray[i];
        }
        return result;
    }
}
