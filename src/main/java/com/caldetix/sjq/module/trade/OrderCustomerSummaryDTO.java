/*
 * Holds one per-customer summary row: customer and saler ids and names, send, count, buy and
 * return totals, a memo, a shop id, two timestamps and a finished value. It is a plain bean with
 * no logic or defaults, so every field reads null until it is set.
 */
package com.caldetix.sjq.module.trade;

import java.util.Date;

public class OrderCustomerSummaryDTO {
    private Long customerId;
    private Long salerId;
    /**
     * The counts are Integer, not int, so an unset count is null and unboxing it in arithmetic
     * throws NullPointerException.
     */
    private Integer totalSend;
    private Integer totalCount;
    private Integer totalBuy;
    private Integer totalReturn;
    private String customerName;
    private String salerName;
    private String memo;
    private Long shopId;
    private Date createdOn;
    private Date updateOn;
    /**
     * finished is an Integer rather than a Boolean, so its meaning rests entirely on the values
     * callers store; this class checks none of them.
     */
    private Integer finished;

    public Date getCreatedOn() {
        return createdOn;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public Integer getFinished() {
        return finished;
    }

    public String getMemo() {
        return memo;
    }

    public Long getSalerId() {
        return salerId;
    }

    public String getSalerName() {
        return salerName;
    }

    public Long getShopId() {
        return shopId;
    }

    public Integer getTotalBuy() {
        return totalBuy;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Integer getTotalReturn() {
        return totalReturn;
    }

    public Integer getTotalSend() {
        return totalSend;
    }

    public Date getUpdateOn() {
        return updateOn;
    }

    /**
     * The Date is stored by reference, so changing the passed object afterwards also changes what
     * getCreatedOn returns; setUpdateOn behaves the same way.
     */
    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setFinished(Integer finished) {
        this.finished = finished;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setSalerId(Long salerId) {
        this.salerId = salerId;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setTotalBuy(Integer totalBuy) {
        this.totalBuy = totalBuy;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalReturn(Integer totalReturn) {
        this.totalReturn = totalReturn;
    }

    public void setTotalSend(Integer totalSend) {
        this.totalSend = totalSend;
    }

    public void setUpdateOn(Date updateOn) {
        this.updateOn = updateOn;
    }
}
