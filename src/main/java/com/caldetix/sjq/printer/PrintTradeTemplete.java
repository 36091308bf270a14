/*
 * Prints a sales receipt for one trade by turning the trade and shop data held in a WifiPrintBean
 * into text, offset, line and dash-line commands on a ReMinPrinter. That printer wraps either an
 * OutputStream or a BluetoothSocket, chosen by the constructor. Each public method writes one
 * self-contained section, so the receipt's layout is set by the order in which a caller invokes
 * them, typically title, header fields, item header, items, totals, shop info and codes, then
 * cutPaper and endPrint. Layout flags and offsets fixed at construction are shared by every
 * section, and no method checks which sections were printed before it.
 */
package com.caldetix.sjq.printer;

import android.bluetooth.BluetoothSocket;

import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.print.WifiPrintBean;
import com.caldetix.sjq.module.shop.ShopInfoDTO;
import com.caldetix.sjq.module.trade.Trade;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;

import lib.common.text.util.StringUtils;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PrintTradeTemplete {

    /**
     * When true, item prices come from the buyer price, but only if DataCache also allows showing
     * it; otherwise item totals are zeroed.
     */
    private boolean useBuyPrice ;
    /**
     * Passed to ReMinPrinter and also widens the summary offset in printTradeTotal, 350 instead of
     * 150.
     */
    private boolean bigTradePrint ;

    private int leftMargin = 0 ;
    private int rightOffset = 0 ;

    private int deviceOffset = 0 ;

    public ReMinPrinter reMinPrinter = null;

    private WifiPrintBean wifiPrintBean ;

    /**
     * Horizontal column positions in the printer's offset units, used for both the header row and
     * the item rows. POSITION_COLOR is 230 and POSITION_SIZE is 300.
     */
    private static final int POSITION_NAME = 100 ;
    private static final int POSITION_COLOR = 215+15 ;
    private static final int POSITION_SIZE = 285+15 ;

    /**
     * Switches the item layout between a plain one-line row and a row followed by per-color,
     * per-size lines, and shifts the count, price and total columns right by 30.
     */
    private boolean showColorAndSize ;
    private static final int POSITION_COUNT = 340 ;
    private static final int POSITION_PRICE = 400 ;
    private static final int POSITION_TOTAL = 470 ;
    private boolean showGoodDivider;

    /**
     * Creates the printer first and then copies the settings. Any exception is only logged, so if
     * ReMinPrinter's constructor throws, reMinPrinter stays null and every later field keeps its
     * default value. Only endPrint guards against that null; all other methods dereference the
     * printer directly.
     */
    public PrintTradeTemplete(OutputStream os, WifiPrintBean wifiPrintBean,
                              int leftMargin, int rightOffset, int deviceOffset, boolean bigTradePrint, boolean useBuyPrice , boolean showColorAndSize,
                              boolean showGoodDivider) {
        try{
            this.reMinPrinter = new ReMinPrinter(os, bigTradePrint);
            this.wifiPrintBean = wifiPrintBean;
            this.leftMargin = leftMargin;
            this.rightOffset = rightOffset;
            this.deviceOffset = deviceOffset;
            this.useBuyPrice = useBuyPrice ;
            this.bigTradePrint = bigTradePrint ;
            this.showColorAndSize = showColorAndSize ;
            this.showGoodDivider = showGoodDivider ;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same setup as the stream constructor but over a Bluetooth socket, with the same
     * swallow-and-log handling, so a failed printer creation leaves the object half initialised.
     */
    public PrintTradeTemplete(BluetoothSocket bluetoothSocket, WifiPrintBean wifiPrintBean,
                              int leftMargin, int rightOffset, int deviceOffset , boolean bigTradePrint , boolean useBuyPrice , boolean showColorAndSize, boolean showGoodDivider) {
        try{
            this.reMinPrinter = new ReMinPrinter(bluetoothSocket, bigTradePrint);
            this.wifiPrintBean = wifiPrintBean;
            this.leftMargin = leftMargin;
            this.rightOffset = rightOffset;
            this.deviceOffset = deviceOffset;
            this.useBuyPrice = useBuyPrice ;
            this.bigTradePrint = bigTradePrint ;
            this.showColorAndSize = showColorAndSize ;
            this.showGoodDivider = showGoodDivider ;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void cutPaper(){
        this.reMinPrinter.cutPaper();
    }

    /**
     * Tolerates a null printer, unlike the other methods, so it can be called even after
     * construction failed.
     */
    public void endPrint(){
        if(this.reMinPrinter!=null){
            this.reMinPrinter.endPrint();
        }
    }

    public void printTitle(){
        // Alignment mode 1 is set for the title only; printTime sets mode 0 again before the
        // left-aligned fields.
        this.reMinPrinter.printAlignment(1);
        String title = wifiPrintBean.getTitle() ;
        this.reMinPrinter.printText(title, 17);
        this.reMinPrinter.printLine();
        this.reMinPrinter.printLine();
    }


    /**
     * Prints a code for the trade's share URL with size argument 3, and prints nothing at all when
     * the URL is null or empty.
     */
    public void printTradeBarCode(){

        boolean canBack = bigTradePrint;
        String url = this.wifiPrintBean.getTradeDTO().getShareURL();
        if(StringUtils.isNotEmpty(url)) {
            this.reMinPrinter.printTradeUrlCode(url, 3);
            this.reMinPrinter.printLine();
        }
    }

    public void printTime(){
        this.reMinPrinter.printAlignment(0);

        // The first row pairs the date on the left with the order number moved right by
        // rightOffset+370. The second row does the same for customer and salesperson.
        String dateStr = "日期:" ;
        this.reMinPrinter.printTitleAndContent(dateStr, 0, this.wifiPrintBean.getTradeDTO().getTradeDate(), 0);
        this.reMinPrinter.pintBlankOffset(this.rightOffset+370) ;
        String lshStr = this.wifiPrintBean.getTradeDTO().getLsh() ;
        if(StringUtils.isNotEmpty(lshStr)){
            // Long order numbers keep only the characters from index 11 onward. For example, a
            // 20-character value prints its last 9 characters, while values of 12 or fewer
            // characters print unchanged.
            if(lshStr.length()>12){
                lshStr = lshStr.substring(11);
            }
        }else{
            // A single space stands in for a missing value so the label still prints followed by
            // blank content. The customer and salesperson fields get the same treatment.
            lshStr  = " " ;
        }
        this.reMinPrinter.printTitleAndContent("单号:", 0, lshStr, 0);
        this.reMinPrinter.printLine();

        String customerStr = this.wifiPrintBean.getTradeDTO().getCustomer() ;
        this.reMinPrinter.printAlignment(0);
        if(!StringUtils.isNotEmpty(customerStr)){
            customerStr = " " ;
        }
        // Customer and salesperson use style argument 1 for both label and content, unlike the
        // date and order number rows, which use 0.
        this.reMinPrinter.printTitleAndContent("客户:", 1, customerStr, 1);

        String salerStr = this.wifiPrintBean.getTradeDTO().getSalerName() ;
        this.reMinPrinter.pintBlankOffset(this.rightOffset+370) ;
        if(!StringUtils.isNotEmpty(salerStr)){
            salerStr = " " ;
        }
        this.reMinPrinter.printTitleAndContent("销售员:", 1, salerStr, 1);
        this.reMinPrinter.printLine();
        String address = this.wifiPrintBean.getTradeDTO().getCustomerAddress() ;
        // The customer address line is optional and indented by 15.
        if(StringUtils.isNotEmpty(address)){
            this.reMinPrinter.pintBlankOffset(15) ;
            this.reMinPrinter.printTitleAndContent("地址:", 0, address, 0);
            this.reMinPrinter.printLine();
        }
        this.reMinPrinter.printDashLine();
        this.reMinPrinter.printLine();
    }

    /**
     * Header positions must match the ones printItem uses for data. With color and size shown,
     * count, price and total headers sit at 370, 430 and 500; otherwise they sit at 340, 400 and
     * 470.
     */
    public void printItemTitle(){
        this.reMinPrinter.printAlignment(0);
        this.reMinPrinter.printOffsetAndText(10, "款号", 0);
        this.reMinPrinter.printOffsetAndText(POSITION_NAME, "名称", 0);
        if(this.showColorAndSize) {
            this.reMinPrinter.printOffsetAndText(POSITION_COLOR, "颜色", 0);
            this.reMinPrinter.printOffsetAndText(POSITION_SIZE, "尺码", 0);
            this.reMinPrinter.printOffsetAndText(POSITION_TOTAL-100, "数量", 0);
            this.reMinPrinter.printOffsetAndText(POSITION_TOTAL - 40, "单价", 0);
            this.reMinPrinter.printOffsetAndText(POSITION_TOTAL + 30, "小计", 0);
        }else{
            this.reMinPrinter.printOffsetAndText(POSITION_COUNT, "数量", 0);
            this.reMinPrinter.printOffsetAndText(POSITION_PRICE, "单价", 0);
            this.reMinPrinter.printOffsetAndText(POSITION_TOTAL, "小计", 0);
        }

        this.reMinPrinter.printLine();
        this.reMinPrinter.printDashLine();
        this.reMinPrinter.printLine();
    }

    /**
     * Each item starts with style number and name at offset 0. Count and price follow at
     * POSITION_COUNT+offset+10 and POSITION_PRICE+offset+10, so with color and size shown they
     * land at 380 and 440, close to their headers at 370 and 430.
     */
    public void printItem(){
        TradeDTO tradeDTO = this.wifiPrintBean.getTradeDTO();
        for(TradeItemDTO itemDTO : tradeDTO.getOrderDTOs()) {
            this.reMinPrinter.printAlignment(0);

            if(StringUtils.isNotEmpty(itemDTO.getName())) {
                String name = itemDTO.getName();
                this.reMinPrinter.printOffsetAndText(0, itemDTO.getKuanHao() + " " + StringUtils.formatName(name), 0);
            }else{
                this.reMinPrinter.printOffsetAndText(0, itemDTO.getKuanHao() , 0);
            }
            int offset = this.showColorAndSize ? 30 : 0 ;
            this.reMinPrinter.printOffsetAndText(POSITION_COUNT+offset+10, itemDTO.getTotalCount() + "", 0);

            // The price is truncated to an int before printing, so 59.9 prints as 59.
            double itemValue = this.useBuyPrice&& DataCache.canShowBuyerPrice() ? itemDTO.getBuyerPrice() : itemDTO.getItemPrice();
            int price = ((int) (itemValue)) ;
            this.reMinPrinter.printOffsetAndText(POSITION_PRICE+offset+10, price + "", 0);

            String memo =  StringUtils.isNotEmpty(itemDTO.getMemo())  ? itemDTO .getMemo()
                    : " " ;
            // When buyer prices are requested but not allowed, the item's total is set to 0.0 on
            // the DTO itself. Any later use of that same item object therefore also sees zero.
            if(this.useBuyPrice&&!DataCache.canShowBuyerPrice()){
                itemDTO.setTotal(0.0);
            }
            // The total is truncated to an int, and the item memo follows after a space; a single
            // space is used when there is no memo.
            this.reMinPrinter.printOffsetAndText(POSITION_TOTAL+offset, ((int) itemDTO.getTotal()) + " " + memo, 0);
            // Per-size counts print at lastPos-10, for example 340+30-10 = 360, slightly left of
            // the row's count column.
            int lastPos = POSITION_COUNT+offset;
            if(this.showColorAndSize) {
                this.reMinPrinter.printLine();
                // Groups the item's SKUs by color name, so the same color from several SKUs shares
                // one list.
                Map<String,List<SkuPropertyDTO>> skuPropertyListMap = new HashMap<String,List<SkuPropertyDTO>>();
                for (SkuPropertyDTO skuPropertyDTO : itemDTO.getSkuPropertyDTOs()) {
                    List<SkuPropertyDTO> temp = skuPropertyListMap.get(skuPropertyDTO.getItemColor());
                    if (temp == null) {
                        temp = new ArrayList<SkuPropertyDTO>();
                        skuPropertyListMap.put(skuPropertyDTO.getItemColor(), temp);
                    }
                    temp = skuPropertyListMap.get(skuPropertyDTO.getItemColor());

                    temp.add(skuPropertyDTO);
                    skuPropertyListMap.put(skuPropertyDTO.getItemColor(), temp);

                }

                Set<String> colorKeySet = skuPropertyListMap.keySet();
                // Color groups come out in HashMap key order, which is not tied to the order of
                // the SKUs.
                for (String key : colorKeySet) {
                    List<SkuPropertyDTO> temp = skuPropertyListMap.get(key);
                    // Within a color, SKUs are sorted ascending by size id. The comparator calls
                    // intValue(), so each SKU needs a non-null size id.
                    Collections.sort(temp, new Comparator<SkuPropertyDTO>() {
                        @Override
                        public int compare(SkuPropertyDTO lhs, SkuPropertyDTO rhs) {
                            int sizeIdLeft = lhs.getItemSizeId().intValue();
                            int sizeIdRight = rhs.getItemSizeId().intValue();
                            if (sizeIdLeft > sizeIdRight)
                                return 1;
                            else if (sizeIdLeft == sizeIdRight)
                                return 0;
                            else
                                return -1;
                        }
                    });

                    for (SkuPropertyDTO skuProperty : temp) {
                        this.reMinPrinter.printOffsetAndText(POSITION_COLOR, skuProperty.getItemColor(), 0);
                        this.reMinPrinter.printOffsetAndText(POSITION_SIZE+10, skuProperty.getItemSize(), 0);
                        this.reMinPrinter.printOffsetAndText(lastPos-10, skuProperty.getCount() + "", 0);
                        this.reMinPrinter.printLine();
                    }

                }
            }
            // With color and size shown, the SKU loop already ended each line, so only the plain
            // layout needs this line break.
            if(!this.showColorAndSize) {
                this.reMinPrinter.printLine();
            }
            if(this.showGoodDivider){
                this.reMinPrinter.printDashLine();
                this.reMinPrinter.printLine();
            }
        }

        //商品较少时补空行
        int max = 8 ;
        if(this.showColorAndSize){
            max = 4 ;
        }
        int remainCount = max - tradeDTO.getOrderDTOs().size();
        if(remainCount>0){
            for(int i = 0 ; i < remainCount ; i++){
                this.reMinPrinter.printLine();
            }
        }
    }
    /**
     * A nonzero paid fee prints as paid when positive, or as a refund label carrying the negative
     * value, such as -50. Only positive payment channels are appended, each truncated to an int. A
     * paid fee of exactly zero prints a fixed zero line instead.
     */
    public void printPayedFeeInfo(){
        StringBuffer payedFeeBuffer = new StringBuffer() ;
        Trade trade = this.wifiPrintBean.getTradeDTO();
        if(trade.getPayedFee()!=0){
            if(trade.getPayedFee()>0){
                payedFeeBuffer.append("实付:").append(((int)(trade.getPayedFee()))) ;
            }else{
                payedFeeBuffer.append("退款:").append(((int)(trade.getPayedFee()))) ;
            }

            if(trade.getPayedCash()>0){
                payedFeeBuffer.append(" 现金:").append(((int)(trade.getPayedCash()))) ;
            }
            if(trade.getPayedCard()>0){
                payedFeeBuffer.append(" 刷卡:").append(((int)(trade.getPayedCard()))) ;
            }
            if(trade.getPayedZhifubao()>0){
                payedFeeBuffer.append(" 支付宝:").append(((int)(trade.getPayedZhifubao()))) ;
            }
            if(trade.getPayedWeixin()>0){
                payedFeeBuffer.append(" 微信:").append(((int)(trade.getPayedWeixin()))) ;
            }
            if(trade.getPayedRemit()>0){
                payedFeeBuffer.append(" 汇款:").append(((int)(trade.getPayedRemit()))) ;
            }
        }else{
            payedFeeBuffer.append("实付:0") ;
        }

        // Style argument 1 is used for the payment summary line, as for the other money summaries
        // that follow.
        this.reMinPrinter.printOffsetAndText(0, payedFeeBuffer.toString(),1);
        this.reMinPrinter.printLine();
        this.reMinPrinter.printDashLine();
        this.reMinPrinter.printLine();
    }

    /**
     * Prints the buy and return summary starting at offset 350 or 150, depending on bigTradePrint.
     */
    public void printTradeTotal(){
        Trade trade = this.wifiPrintBean.getTradeDTO();
        int offset = bigTradePrint ? 350 : 150  ;
        // Skipped only when buy count, return count and the truncated other fee are all zero. An
        // other fee of 0.4 counts as zero here.
        if(!(trade.getTotalBuy()==0&& trade.getTotalReturn()==0&&((int)(trade.getTotalOtherFee()))==0)){
            StringBuffer payedFeeBuffer = new StringBuffer() ;
            // Counts are appended as returned, while money amounts are truncated to ints.
            payedFeeBuffer.append(" 购买:").append((trade.getTotalBuy()));
            payedFeeBuffer.append(" 计:").append(((int)(trade.getTotalMoneyBuy())));
            payedFeeBuffer.append(" 退:").append((trade.getTotalReturn()));
            payedFeeBuffer.append(" 计:").append(((int)(trade.getTotalMoneyReturn())));
            payedFeeBuffer.append(" 其他:").append(((int)(trade.getTotalOtherFee()))) ;
            this.reMinPrinter.printOffsetAndText(offset, payedFeeBuffer.toString(), 0);
            this.reMinPrinter.printLine();
            this.reMinPrinter.printDashLine();
            this.reMinPrinter.printLine();
        }
    }

    public void printRealTotal(){
        Trade trade = this.wifiPrintBean.getTradeDTO();
        // The grand total is checked after truncation, so a total of 0.5 prints nothing.
        if(((int)(trade.getTotalMoney()))!=0){
            StringBuffer totalBuffer = new StringBuffer() ;
            totalBuffer.append("总计:").append(((int)(trade.getTotalMoney()))) ;
            this.reMinPrinter.printOffsetAndText(0, totalBuffer.toString(), 1);
            this.reMinPrinter.printLine();
            this.reMinPrinter.printDashLine();
            this.reMinPrinter.printLine();
        }
    }

    public void printReturn(){
        this.reMinPrinter.printAlignment(0);
        Trade trade = this.wifiPrintBean.getTradeDTO();

        // Prints only when a checked fee exists. The amount due is added only when the untruncated
        // total money is nonzero.
        if(trade.getCheckedFee()!=0){
            StringBuffer returnBuffer = new StringBuffer();
            returnBuffer.append("核账:").append(((int) (trade.getCheckedFee())));
            if (trade.getTotalMoney() != 0) {
                returnBuffer.append("  应付:").append(((int) (trade.getShouldPay())));
            }
            this.reMinPrinter.printOffsetAndText(0, returnBuffer.toString(), 1);
            this.reMinPrinter.printLine();
            this.reMinPrinter.printDashLine();
            this.reMinPrinter.printLine();
        }
    }

    public void printBlance(){
        TradeDTO trade = this.wifiPrintBean.getTradeDTO();
        // Prints when there is positive prior debt or any nonzero new fee. A negative prior
        // balance with no new fee prints nothing. New debt appears only when nonzero, while
        // previous debt and remaining debt are always included.
        if(trade.getAllFeeHistory()>0||trade.getThisFee()!=0){
            StringBuffer yuqian = new StringBuffer();
            yuqian.append("上欠:").append(((int)(trade.getAllFeeHistory())));
            if(trade.getThisFee()!=0){
                yuqian.append("  新欠:").append((int)(trade.getThisFee()));
            }
            yuqian.append("  余欠:").append(((int)(trade.getFeeLeft())));
            this.reMinPrinter.printOffsetAndText(0, yuqian.toString(), 1);
            this.reMinPrinter.printLine();
            this.reMinPrinter.printDashLine();
            this.reMinPrinter.printLine();
        }
    }


    public void printShopInfo(){
        Trade trade = this.wifiPrintBean.getTradeDTO();
        ShopInfoDTO shopInfoDTO = this.wifiPrintBean.getShopInfo();

        // The trade memo comes first, then the shop fields. Each line appears only when its value
        // is non-empty.
        if(StringUtils.isNotEmpty(trade.getMemo())){
            this.reMinPrinter.printTitleAndContent("备注:", 0, trade.getMemo(), 0);
            this.reMinPrinter.printLine();
        }
        if(StringUtils.isNotEmpty(shopInfoDTO.getAddress())){
            this.reMinPrinter.printTitleAndContent("地址:", 0, shopInfoDTO.getAddress(), 0);
            this.reMinPrinter.printLine();
        }
        if(StringUtils.isNotEmpty(shopInfoDTO.getLxfs())){
            this.reMinPrinter.printTitleAndContent("电话:", 0, shopInfoDTO.getLxfs(), 0);
            // The second contact number is printed on the same line as the first, and only when
            // the first exists.
            if (StringUtils.isNotEmpty(shopInfoDTO.getLxfs2())) {
                this.reMinPrinter.printTitleAndContent("  手机:", 0, shopInfoDTO.getLxfs2(), 0);
            }
            this.reMinPrinter.printLine();
        }
        if(StringUtils.isNotEmpty(shopInfoDTO.getReceiveFeeType1())){
            this.reMinPrinter.printTitleAndContent("账户:", 0, shopInfoDTO.getReceiveFeeType1(), 0);
            this.reMinPrinter.printLine();
        }
        // Extra receiving accounts are printed without a label, indented by 50.
        if(StringUtils.isNotEmpty(shopInfoDTO.getReceiveFeeType2())){
            this.reMinPrinter.printOffsetAndText(50, shopInfoDTO.getReceiveFeeType2(), 0);
            this.reMinPrinter.printLine();
        }
        if(StringUtils.isNotEmpty(shopInfoDTO.getReceiveFeeType3())){
            this.reMinPrinter.printOffsetAndText(50, shopInfoDTO.getReceiveFeeType3(), 0);
            this.reMinPrinter.printLine();
        }
        if(StringUtils.isNotEmpty(shopInfoDTO.getReceiveFeeType4())){
            this.reMinPrinter.printOffsetAndText(50, shopInfoDTO.getReceiveFeeType4(), 0);
            this.reMinPrinter.printLine();
        }
        if(StringUtils.isNotEmpty(shopInfoDTO.getMemo())){
            this.reMinPrinter.printTitleAndContent("提示:", 0, shopInfoDTO.getMemo(), 0);
            this.reMinPrinter.printLine();
        }

        // Trailing blank line separates the shop block from whatever follows.
        this.reMinPrinter.printLine();
    }


    /**
     * printRemoteQR is a Boolean that gets unboxed, so it must not be null. True prints through
     * printBitmap; false prints through printAllQr.
     */
    public void printQRCode(PrintTitleAndQRCodeDTO shopInfoQR, boolean printShopInfoQRCode, Boolean
            printRemoteQR) {
        if (printRemoteQR) {
            this.reMinPrinter.printBitmap(shopInfoQR, printShopInfoQRCode);
        } else if (!printRemoteQR) {
            this.reMinPrinter.printAllQr(shopInfoQR, printShopInfoQRCode);
        }
    }



    /**
     * Two blank lines of spacing. printTitleDistance emits exactly the same output.
     */
    public void printDistance(){
        for(int i = 0 ; i < 2 ; i++){
            this.reMinPrinter.printLine();
        }

    }

    public void printTitleDistance(){
        for(int i = 0 ; i < 2 ; i++){
            this.reMinPrinter.printLine();
        }

    }

}
