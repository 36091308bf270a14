/*
 * Holds a shop's membership payment state: a force-pay flag, a pay token and URL, a remaining-time
 * count, the shop id and a shop type code. Every member is a direct field accessor with no checks.
 */
package com.caldetix.sjq.module.login;

public class ShopMembershipDTO {
    /**
     * Reads false until setForcePayNow(true) is called.
     */
    private boolean forcePayNow;
    private String payShopToken;
    private String payURL;
    /**
     * Plain int with no unit or range enforced; an unset value reads 0.
     */
    private int remainTime;
    /**
     * Boxed Long, so it stays null until set; unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long shopId;
    private int shopType;

    public String getPayShopToken() {
        return payShopToken;
    }

    public String getPayURL() {
        return payURL;
    }

    public int getRemainTime() {
        return remainTime;
    }

    public Long getShopId() {
        return shopId;
    }

    public int getShopType() {
        return shopType;
    }

    public boolean isForcePayNow() {
        return forcePayNow;
    }

    public void setForcePayNow(boolean forcePayNow) {
        this.forcePayNow = forcePayNow;
    }

    public void setPayShopToken(String payShopToken) {
        this.payShopToken = payShopToken;
    }

    public void setPayURL(String payURL) {
        this.payURL = payURL;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }
}
