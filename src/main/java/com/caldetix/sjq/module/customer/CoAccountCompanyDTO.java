/*
 * Holds one account record tied to a related company and a trade, with amounts owed, due and paid,
 * the paid part split into cash, card and transfer, plus a running balance and its history. It is
 * a plain mutable bean: each getter and setter stores or returns the value unchanged, and no
 * method computes one amount from another, so totals such as the paid fee must be kept consistent
 * by whoever fills the object. toString reads every field through its getter, so it shows whatever
 * the setters last stored.
 */
package com.caldetix.sjq.module.customer;

import java.util.Date;

public class CoAccountCompanyDTO {
    /**
     * Boxed, so it stays null until set rather than defaulting to 0.
     */
    private Long coAccountId;
    //关联公司id
    private Long itemCompanyId;

    //单据id
    private Long tradeId;

    //备注
    private String memo;
    //新建日期
    private Date createdOn;

    //供货商商家编码
    private String name;

    //供应商联系人
    private String contactName;

    //商家电话
    private String telephone;

    //货款未结算总额
    private Double ownedFee;

    //应付款
    private Double shouldPay;

    //已付款
    private Double payedFee;

    //付款方式：现金、银联、转账
    private Double payedCash = 0.0;
    /**
     * Together with payedCash just above, the card and transfer amounts start at 0.0 instead of
     * null, so a fresh object can be summed or printed safely; the other Double amounts here start
     * null and would throw a NullPointerException if unboxed before being set.
     */
    private Double payedCard = 0.0;
    private Double payedRemit = 0.0;

    //未付款余额
    private Double unpayStill;

    //余额
    private double balanceFee;
    //余额历史记录
    private double balanceFeeHistory;
    /**
     * Lists the fields in declaration order; Double and Date values never set print as null, while
     * the two primitive balances print 0.0.
     */
    @Override
    public String toString() {
        return "CoAccountCompanyDTO(coAccountId=" + this.getCoAccountId() + ", itemCompanyId=" + this.getItemCompanyId() + ", tradeId=" + this.getTradeId() + ", memo=" + this.getMemo() + ", createdOn=" + this.getCreatedOn() + ", name=" + this.getName() + ", contactName=" + this.getContactName() + ", telephone=" + this.getTelephone() + ", ownedFee=" + this.getOwnedFee() + ", shouldPay=" + this.getShouldPay() + ", payedFee=" + this.getPayedFee() + ", payedCash=" + this.getPayedCash() + ", payedCard=" + this.getPayedCard() + ", payedRemit=" + this.getPayedRemit() + ", unpayStill=" + this.getUnpayStill() + ", balanceFee=" + this.getBalanceFee() + ", balanceFeeHistory=" + this.getBalanceFeeHistory() + ")";
    }

    public double getBalanceFee() {
        return this.balanceFee;
    }

    public double getBalanceFeeHistory() {
        return this.balanceFeeHistory;
    }

    public Long getCoAccountId() {
        return this.coAccountId;
    }

    public String getContactName() {
        return this.contactName;
    }

    public Date getCreatedOn() {
        return this.createdOn;
    }

    public Long getItemCompanyId() {
        return this.itemCompanyId;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getName() {
        return this.name;
    }

    public Double getOwnedFee() {
        return this.ownedFee;
    }

    public Double getPayedCard() {
        return this.payedCard;
    }

    public Double getPayedCash() {
        return this.payedCash;
    }

    public Double getPayedFee() {
        return this.payedFee;
    }

    public Double getPayedRemit() {
        return this.payedRemit;
    }

    public Double getShouldPay() {
        return this.shouldPay;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public Long getTradeId() {
        return this.tradeId;
    }

    public Double getUnpayStill() {
        return this.unpayStill;
    }

    /**
     * Takes a primitive double, so null cannot be stored and a missing balance reads as 0.0.
     */
    public void setBalanceFee(double balanceFee) {
        this.balanceFee = balanceFee;
    }

    public void setBalanceFeeHistory(double balanceFeeHistory) {
        this.balanceFeeHistory = balanceFeeHistory;
    }

    public void setCoAccountId(Long coAccountId) {
        this.coAccountId = coAccountId;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public void setItemCompanyId(Long itemCompanyId) {
        this.itemCompanyId = itemCompanyId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Stores the value as given, including null or a negative amount; no check links it to
     * shouldPay or payedFee.
     */
    public void setOwnedFee(Double ownedFee) {
        this.ownedFee = ownedFee;
    }

    public void setPayedCard(Double payedCard) {
        this.payedCard = payedCard;
    }

    public void setPayedCash(Double payedCash) {
        this.payedCash = payedCash;
    }

    public void setPayedFee(Double payedFee) {
        this.payedFee = payedFee;
    }

    public void setPayedRemit(Double payedRemit) {
        this.payedRemit = payedRemit;
    }

    public void setShouldPay(Double shouldPay) {
        this.shouldPay = shouldPay;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTradeId(Long tradeId) {
        this.tradeId = tradeId;
    }

    public void setUnpayStill(Double unpayStill) {
        this.unpayStill = unpayStill;
    }
}
