/*
 * Bundles what one print job needs: shop details, title and footer text, the order to render, and
 * a printer string. It only holds references, and the printed output is built by whatever reads
 * these getters.
 */
package com.caldetix.sjq.module.print;

import com.caldetix.sjq.module.shop.ShopInfoDTO;
import com.caldetix.sjq.module.trade.TradeDTO;

public class WifiPrintBean {
    private ShopInfoDTO shopInfo;//店铺信息
    private String title;//标题
    private String foot; //脚部信息
    private TradeDTO tradeDTO;//渲染订单数据
    /**
     * No other field refers to it; it holds whatever String the caller passes to setPrinter.
     */
    private String printer;

    public String getFoot() {
        return foot;
    }

    public String getPrinter() {
        return printer;
    }

    public ShopInfoDTO getShopInfo() {
        return shopInfo;
    }

    public String getTitle() {
        return title;
    }

    public TradeDTO getTradeDTO() {
        return tradeDTO;
    }

    public void setFoot(String foot) {
        this.foot = foot;
    }

    public void setPrinter(String printer) {
        this.printer = printer;
    }

    public void setShopInfo(ShopInfoDTO shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTradeDTO(TradeDTO tradeDTO) {
        this.tradeDTO = tradeDTO;
    }
}
