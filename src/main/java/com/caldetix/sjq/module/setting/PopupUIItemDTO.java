/*
 * Mutable holder for the values shown for one item in a popup: an id, a picture URL, two display
 * strings, two prices and two size-related fields. Each value is stored and returned unchanged by
 * plain accessors, and toString prints all eight.
 */
package com.caldetix.sjq.module.setting;

public class PopupUIItemDTO {
    /**
     * Primitive long, so it reads 0 until set and can never be null.
     */
    private long itemId;
    private String picUrl;
    private String displayString;
    private String contentString;
    /**
     * Both prices are boxed Doubles: null until set and subject to binary floating-point rounding.
     */
    private Double buyerPrice;
    private Double salePrice;
    /**
     * The accessor pair getIsFZItem/setIsFZItem makes the bean property name isFZItem, matching
     * the field; it is null until set.
     */
    private Boolean isFZItem;
    /**
     * Primitive int, so it reads 0 when unset, unlike the boxed fields.
     */
    private int temSizeType;

    public Double getBuyerPrice() {
        return buyerPrice;
    }

    public String getContentString() {
        return contentString;
    }

    public String getDisplayString() {
        return displayString;
    }

    public Boolean getIsFZItem() {
        return isFZItem;
    }

    public long getItemId() {
        return itemId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public Double getSalePrice() {
        return salePrice;
    }

    public int getTemSizeType() {
        return temSizeType;
    }

    public void setBuyerPrice(Double buyerPrice) {
        this.buyerPrice = buyerPrice;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    public void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    public void setIsFZItem(Boolean isFZItem) {
        this.isFZItem = isFZItem;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setSalePrice(Double salePrice) {
        this.salePrice = salePrice;
    }

    public void setTemSizeType(int temSizeType) {
        this.temSizeType = temSizeType;
    }

    /**
     * Uses the getters, so any override of them in a subclass changes this output too.
     */
    public String toString() {
        return "PopupUIItemDTO(itemId=" + getItemId() + ", picUrl=" + getPicUrl() + ", displayString=" + getDisplayString() + ", contentString=" + getContentString() + ", buyerPrice=" + getBuyerPrice() + ", salePrice=" + getSalePrice() + ", isFZItem=" + getIsFZItem() + ", temSizeType=" + getTemSizeType() + ")";
    }
}
