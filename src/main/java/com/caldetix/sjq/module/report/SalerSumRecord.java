/*
 * Per-salesperson summary for one shop: job number, id, name and shop id, plus counts and money
 * totals for sales, returns and trades. Every value is stored as set with no arithmetic or checks.
 * Any relation between the fields depends on whoever fills the record.
 */
package com.caldetix.sjq.module.report;

public class SalerSumRecord {
    private String jobNumber;
    private Long salerId;
    private String salerName;
    private Long shopId;
    /**
     * Counts are boxed Integers and stay null until set, while the money fields are primitive
     * doubles that default to 0.0. An absent count therefore reads null, but an absent amount
     * reads 0.0.
     */
    private Integer totalCount;
    private Integer totalTradeCount;
    /**
     * As an Integer, it holds only whole numbers, while pricePerTrade beside it is a double.
     */
    private Integer numberPerTrade;
    /**
     * Stored, not derived from totalMoney or totalTradeCount; it reads 0.0 until setPricePerTrade
     * is called.
     */
    private double pricePerTrade;
    private double totalMoney;
    private double totalProfit;
    private Integer totalSaledCount;
    /**
     * totalSaledMoney, totalReturnMoney and totalMoney are three separate doubles. Setting sales
     * of 500 and returns of 100 leaves totalMoney at 0.0 until it is set too.
     */
    private double totalSaledMoney;
    private Integer totalReturnCount;
    private double totalReturnMoney;

    public String getJobNumber() {
        return jobNumber;
    }

    public Integer getNumberPerTrade() {
        return numberPerTrade;
    }

    public double getPricePerTrade() {
        return pricePerTrade;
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

    /**
     * Returns the boxed value, so getTotalCount() + 1 on an unset record throws
     * NullPointerException while unboxing instead of giving 1.
     */
    public Integer getTotalCount() {
        return totalCount;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public Integer getTotalReturnCount() {
        return totalReturnCount;
    }

    public double getTotalReturnMoney() {
        return totalReturnMoney;
    }

    public Integer getTotalSaledCount() {
        return totalSaledCount;
    }

    public double getTotalSaledMoney() {
        return totalSaledMoney;
    }

    /**
     * Also boxed and possibly null; compare with equals or unbox only after a null check, since ==
     * on two Integers above the small cached range compares identity.
     */
    public Integer getTotalTradeCount() {
        return totalTradeCount;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setNumberPerTrade(Integer numberPerTrade) {
        this.numberPerTrade = numberPerTrade;
    }

    public void setPricePerTrade(double pricePerTrade) {
        this.pricePerTrade = pricePerTrade;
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

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setTotalReturnCount(Integer totalReturnCount) {
        this.totalReturnCount = totalReturnCount;
    }

    public void setTotalReturnMoney(double totalReturnMoney) {
        this.totalReturnMoney = totalReturnMoney;
    }

    public void setTotalSaledCount(Integer totalSaledCount) {
        this.totalSaledCount = totalSaledCount;
    }

    public void setTotalSaledMoney(double totalSaledMoney) {
        this.totalSaledMoney = totalSaledMoney;
    }

    /**
     * Stores the Integer as given, null included, with no check against totalCount or the sale and
     * return counts.
     */
    public void setTotalTradeCount(Integer totalTradeCount) {
        this.totalTradeCount = totalTradeCount;
    }
}
