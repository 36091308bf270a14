/*
 * Holds one account record for a customer and a trade: the amount to be repaid, what has been
 * received by cash, card or transfer, refunds, the unpaid rest and the balance. Every field is set
 * and read directly through its accessor pair with no checks or derived values, so callers own the
 * arithmetic between the amounts. Unlike the company record in this package it has no toString, so
 * printing it shows only the class name and hash code.
 */
package com.caldetix.sjq.module.customer;

import java.util.Date;

public class CoAccountCustomerDTO {
    private Long coAccountId;

    //单据id
    private Long tradeId;
    //关联客户id
    private Long customerId;

    //单据类型
    private int tradeType;
    //备注
    private String memo;
    //新建日期
    private Date createdOn;

    //客户简称
    private String name;

    //商家电话
    private String telephone;

    //货款未结算总额
    private Double shouldRepay;

    //已收款
    private Double payedFee;

    //付款方式：现金、银联、转账
    private Double payedCash = 0.0;
    /**
     * Like cash, the card, transfer and refund amounts start at 0.0 so they can be added without a
     * null check; shouldRepay, payedFee and unpayStill start null.
     */
    private Double payedCard = 0.0;
    private Double payedRemit = 0.0;
    private Double refundFee = 0.0;
    //未付款余额
    private Double unpayStill;

    //余额
    private double balanceFee;
    //余额历史记录
    private double balanceFeeHistory;


    public double getBalanceFee() {
        return this.balanceFee;
    }

    public double getBalanceFeeHistory() {
        return this.balanceFeeHistory;
    }

    public Long getCoAccountId() {
        return this.coAccountId;
    }

    public Date getCreatedOn() {
        return this.createdOn;
    }

    public Long getCustomerId() {
        return this.customerId;
    }

    public String getMemo() {
        return this.memo;
    }

    public String getName() {
        return this.name;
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

    public Double getRefundFee() {
        return this.refundFee;
    }

    public Double getShouldRepay() {
        return this.shouldRepay;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public Long getTradeId() {
        return this.tradeId;
    }

    /**
     * Returns a primitive int, so an unset type reads as 0 and cannot be told apart from a type
     * really stored as 0.
     */
    public int getTradeType() {
        return this.tradeType;
    }

    public Double getUnpayStill() {
        return this.unpayStill;
    }

    /**
     * Balance and its history are primitive doubles defaulting to 0.0; passing a null Double here
     * fails on unboxing before the setter body runs.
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

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Overwrites the 0.0 default with the argument as is, so passing null makes the field null.
     */
    public void setRefundFee(Double refundFee) {
        this.refundFee = refundFee;
    }

    public void setShouldRepay(Double shouldRepay) {
        this.shouldRepay = shouldRepay;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTradeId(Long tradeId) {
        this.tradeId = tradeId;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setUnpayStill(Double unpayStill) {
        this.unpayStill = unpayStill;
    }
}
