/*
 * Records the last price and discount a customer got for an item in a shop, with the trade it came
 * from, a count, a memo and flags. It is a plain mutable bean: setters store values as given and
 * toString prints every field through its accessor.
 */
package com.caldetix.sjq.module.customer;

import java.util.Date;

public class CustomerItemPriceDTO {
    /**
     * Ids are primitive longs, so an unset id reads 0 rather than null.
     */
    private long itemId;
    private long customerId;
    private double lastPrice;
    private double lastDiscount;
    private long shopId;
    private long tradeId;
    /**
     * A double, so fractional counts are stored as given.
     */
    private double totalCount;
    private String memo;
    /**
     * Boxed Boolean, so used can be true, false or null, whereas deleted below is a primitive that
     * starts false; callers unboxing getUsed must handle null.
     */
    private Boolean used;
    private Date createdOn;
    private boolean deleted;
    /**
     * Prints used via getUsed, so an unset flag shows as null, and deleted via isDeleted.
     */
    @Override
    public String toString() {
        return "CustomerItemPriceDTO(itemId=" + this.getItemId() + ", customerId=" + this.getCustomerId() + ", lastPrice=" + this.getLastPrice() + ", lastDiscount=" + this.getLastDiscount() + ", shopId=" + this.getShopId() + ", tradeId=" + this.getTradeId() + ", totalCount=" + this.getTotalCount() + ", memo=" + this.getMemo() + ", used=" + this.getUsed() + ", createdOn=" + this.getCreatedOn() + ", deleted=" + this.isDeleted() + ")";
    }

    public Date getCreatedOn() {
        return this.createdOn;
    }

    public long getCustomerId() {
        return this.customerId;
    }

    public long getItemId() {
        return this.itemId;
    }

    public double getLastDiscount() {
        return this.lastDiscount;
    }

    public double getLastPrice() {
        return this.lastPrice;
    }

    public String getMemo() {
        return this.memo;
    }

    public long getShopId() {
        return this.shopId;
    }

    public double getTotalCount() {
        return this.totalCount;
    }

    public long getTradeId() {
        return this.tradeId;
    }

    public Boolean getUsed() {
        return this.used;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setLastDiscount(double lastDiscount) {
        this.lastDiscount = lastDiscount;
    }

    public void setLastPrice(double lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setTotalCount(double totalCount) {
        this.totalCount = totalCount;
    }

    public void setTradeId(long tradeId) {
        this.tradeId = tradeId;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }
}
