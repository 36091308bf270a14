/*
 * Collects the full profile of one customer: identity and contact data, address parts, trade
 * statistics, fee amounts, the assigned saler, points, a courier link and timestamps. It is a
 * mutable bean with a plain getter and setter per field and no logic, equality or toString, so
 * each value comes back exactly as last stored. Field types decide the empty state: boxed ids and
 * counts start null, primitive ones start 0 or false, and the four Double fees start at 0.0.
 */
package com.caldetix.sjq.module.customer;

import java.util.Date;

public class CustomerDetailDTO {
    /**
     * Boxed, so an unset id is null, while shopSalerId and kuaidiId below are primitive longs that
     * read 0 when unset.
     */
    private Long customerId;
    /**
     * Kept as a string, like syncTime, unlike updatedOn and lastestTradeTime which are Date
     * values; the format is whatever the caller stores.
     */
    private String created;
    private String namesxpy;
    private String name;
    private String memo;
    private String telephone;
    /**
     * Boxed Integer that is null until set, so unboxing it for arithmetic needs a prior check.
     */
    private Integer tradeCount;
    private Date lastestTradeTime;
    /**
     * These four fee amounts start at 0.0 so a fresh object can be totalled without null checks;
     * no code here keeps shouldPayFee equal to payedFee plus unpayedFee.
     */
    private Double shouldPayFee = 0.0;
    private Double unpayedFee = 0.0;
    private Double payedFee = 0.0;
    private Double balanceFee = 0.0;
    private long shopSalerId;
    private String salerName;
    private Date updatedOn;
    /**
     * Primitive double separate from unpayedFee; it defaults to 0.0 and no code here relates the
     * two.
     */
    private double unpayedFeeFirst;
    private int customerPoint;
    private long kuaidiId;
    /**
     * Boxed, unlike kuaidiId, so a missing link is null rather than 0.
     */
    private Long mallUserId;
    private String kuaiDiName;
    /**
     * Primitive flag read through isUsed; it starts false.
     */
    private boolean used;
    private String province;
    private String city;
    private String area;
    private String address;
    private String syncTime;

    public String getAddress() {
        return this.address;
    }

    public String getArea() {
        return this.area;
    }

    public Double getBalanceFee() {
        return this.balanceFee;
    }

    public String getCity() {
        return this.city;
    }

    public String getCreated() {
        return this.created;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public int getCustomerPoint() {
        return this.customerPoint;
    }

    public String getKuaiDiName() {
        return this.kuaiDiName;
    }

    public long getKuaidiId() {
        return this.kuaidiId;
    }

    public Date getLastestTradeTime() {
        return this.lastestTradeTime;
    }

    public Long getMallUserId() {
        return this.mallUserId;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getName() {
        return this.name;
    }

    public String getNamesxpy() {
        return this.namesxpy;
    }

    public Double getPayedFee() {
        return this.payedFee;
    }

    public String getProvince() {
        return this.province;
    }

    public String getSalerName() {
        return this.salerName;
    }

    public long getShopSalerId() {
        return this.shopSalerId;
    }

    public Double getShouldPayFee() {
        return this.shouldPayFee;
    }

    public String getSyncTime() {
        return this.syncTime;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public Integer getTradeCount() {
        return this.tradeCount;
    }

    public Double getUnpayedFee() {
        return this.unpayedFee;
    }

    public double getUnpayedFeeFirst() {
        return this.unpayedFeeFirst;
    }

    public Date getUpdatedOn() {
        return this.updatedOn;
    }

    public boolean isUsed() {
        return this.used;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Replaces the 0.0 default with the argument as is, so a null argument makes getBalanceFee
     * return null.
     */
    public void setBalanceFee(Double balanceFee) {
        this.balanceFee = balanceFee;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerPoint(int customerPoint) {
        this.customerPoint = customerPoint;
    }

    public void setKuaiDiName(String kuaiDiName) {
        this.kuaiDiName = kuaiDiName;
    }

    public void setKuaidiId(long kuaidiId) {
        this.kuaidiId = kuaidiId;
    }

    public void setLastestTradeTime(Date lastestTradeTime) {
        this.lastestTradeTime = lastestTradeTime;
    }

    public void setMallUserId(Long mallUserId) {
        this.mallUserId = mallUserId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamesxpy(String namesxpy) {
        this.namesxpy = namesxpy;
    }

    public void setPayedFee(Double payedFee) {
        this.payedFee = payedFee;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public void setShopSalerId(long shopSalerId) {
        this.shopSalerId = shopSalerId;
    }

    public void setShouldPayFee(Double shouldPayFee) {
        this.shouldPayFee = shouldPayFee;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTradeCount(Integer tradeCount) {
        this.tradeCount = tradeCount;
    }

    public void setUnpayedFee(Double unpayedFee) {
        this.unpayedFee = unpayedFee;
    }

    public void setUnpayedFeeFirst(double unpayedFeeFirst) {
        this.unpayedFeeFirst = unpayedFeeFirst;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
