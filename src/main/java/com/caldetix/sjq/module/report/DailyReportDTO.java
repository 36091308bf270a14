/*
 * Carries one shop's figures for a report period: stock, amounts to pay and collect, sales,
 * returns, purchases, expenses, per-channel payment totals and two customer lists. Each figure is
 * stored exactly as set, and no method adds, checks or derives one value from another. Totals
 * therefore never follow on their own from the fields they seem to sum. DailyReportPage holds a
 * list of these next to its own cross-shop sums.
 */
package com.caldetix.sjq.module.report;

import com.caldetix.sjq.module.customer.CustomerSimpleDTO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializable puts every non-transient field, including both lists and the Date fields, into the
 * serialized form. Any List and CustomerSimpleDTO objects stored here must therefore be
 * serializable themselves, or writing the report fails with NotSerializableException.
 */
public class DailyReportDTO implements Serializable {
    private Long shopId;
    private String shopName;
    /**
     * reportDate is a Date while beginDate and endDate below are Strings; nothing here converts
     * between them or checks that they agree.
     */
    private Date reportDate;
    private String memo;

    /**
     * A double, so fractional stock quantities can be stored, unlike the int counts further down.
     */
    private double numberInStock;
    private double moneyInStock;
    private double sumTotal;

    /**
     * Both balances are stored on their own; no getter recomputes them from the paid, owed or
     * purchase fields.
     */
    private double moneyShouldPay;
    private double moneyShouldGather;

    /**
     * Independent of returnedFeeSum and the returned* channel amounts; setting one leaves the
     * others unchanged.
     */
    private double returnGoodsFee; //退货

    /**
     * Two separate counts; the class never subtracts tradeNumDeleted from tradeNum.
     */
    private int tradeNum;
    private int tradeNumDeleted;

    private int saledCount;
    /**
     * Every money field is a binary double, so sums taken outside this class can show rounding,
     * for example 0.1 + 0.2 gives 0.30000000000000004. Round before display or comparison.
     */
    private double saledFee; //销售收入
    private double saledTotalFee; //销售总额
    private double saledTotalItemFee; //商品总额
    private double saledProfit; //销售利润

    /**
     * returnedFeeSum is not computed from the five channel fields. A caller that sets returnedCash
     * to 30 and returnedCard to 20 must also call setReturnedFeeSum(50), or the sum stays 0.0.
     */
    private int returnedCount;
    private double returnedFeeSum;
    private double returnedCash;
    private double returnedZhifubao;
    private double returnedCard;
    private double returnedWeixin;
    private double returnedRemit;
    private double ownedFeeSum; //欠款合计

    private double expenseSum;//运营支出
    /**
     * purchaseCount, purchaseCountReturn and purchaseCountBuy are set separately. purchaseCountBuy
     * + purchaseCountReturn equals purchaseCount only if whoever fills the report makes it so.
     */
    private double purchaseFee;
    private int purchaseCount;
    /**
     * Neither purchasePayedFee nor purchaseOwnFee is derived from purchaseFee; each keeps whatever
     * value was last set.
     */
    private double purchasePayedFee;
    private double purchaseOwnFee; //产生欠款合计
    private int purchaseCountReturn;
    private int purchaseCountBuy;

    /**
     * The five payed*Sum fields are stored apart from the returned* channels. An unset one reads
     * 0.0 rather than null, so "no data" and "zero" look the same.
     */
    private double payedCashSum;
    private double payedZhifubaoSum;
    private double payedWeixinSum;
    private double payedCardSum;
    private double payedRemitSum;

    /**
     * Both lists are null until set, so callers must check for null before iterating. The setters
     * keep the given list itself, so later changes to it show through the getters.
     */
    private List<CustomerSimpleDTO> returnedCustomers;
    private List<CustomerSimpleDTO> ownedCustomers;

    private Date createdOn;
    /**
     * Range bounds held as plain text with no format enforced; parsing them and keeping begin
     * before end are left to the caller.
     */
    private String beginDate;
    private String endDate;

    public String getBeginDate() {
        return beginDate;
    }

    public Date getCreatedOn() {
        return createdOn;
    }

    public String getEndDate() {
        return endDate;
    }

    public double getExpenseSum() {
        return expenseSum;
    }

    public String getMemo() {
        return memo;
    }

    public double getMoneyInStock() {
        return moneyInStock;
    }

    public double getMoneyShouldGather() {
        return moneyShouldGather;
    }

    public double getMoneyShouldPay() {
        return moneyShouldPay;
    }

    public double getNumberInStock() {
        return numberInStock;
    }

    public List<CustomerSimpleDTO> getOwnedCustomers() {
        return ownedCustomers;
    }

    /**
     * Not computed from ownedCustomers; the list and this sum are set separately and can disagree.
     */
    public double getOwnedFeeSum() {
        return ownedFeeSum;
    }

    public double getPayedCardSum() {
        return payedCardSum;
    }

    public double getPayedCashSum() {
        return payedCashSum;
    }

    public double getPayedRemitSum() {
        return payedRemitSum;
    }

    public double getPayedWeixinSum() {
        return payedWeixinSum;
    }

    public double getPayedZhifubaoSum() {
        return payedZhifubaoSum;
    }

    public int getPurchaseCount() {
        return purchaseCount;
    }

    public int getPurchaseCountBuy() {
        return purchaseCountBuy;
    }

    public int getPurchaseCountReturn() {
        return purchaseCountReturn;
    }

    public double getPurchaseFee() {
        return purchaseFee;
    }

    public double getPurchaseOwnFee() {
        return purchaseOwnFee;
    }

    public double getPurchasePayedFee() {
        return purchasePayedFee;
    }

    public Date getReportDate() {
        return reportDate;
    }

    public double getReturnGoodsFee() {
        return returnGoodsFee;
    }

    public double getReturnedCard() {
        return returnedCard;
    }

    public double getReturnedCash() {
        return returnedCash;
    }

    public int getReturnedCount() {
        return returnedCount;
    }

    public List<CustomerSimpleDTO> getReturnedCustomers() {
        return returnedCustomers;
    }

    public double getReturnedFeeSum() {
        return returnedFeeSum;
    }

    public double getReturnedRemit() {
        return returnedRemit;
    }

    public double getReturnedWeixin() {
        return returnedWeixin;
    }

    public double getReturnedZhifubao() {
        return returnedZhifubao;
    }

    public int getSaledCount() {
        return saledCount;
    }

    public double getSaledFee() {
        return saledFee;
    }

    public double getSaledProfit() {
        return saledProfit;
    }

    public double getSaledTotalFee() {
        return saledTotalFee;
    }

    public double getSaledTotalItemFee() {
        return saledTotalItemFee;
    }

    /**
     * Returns null for a report whose shop id was never set; assigning that to a long unboxes it
     * and throws NullPointerException.
     */
    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public double getSumTotal() {
        return sumTotal;
    }

    public int getTradeNum() {
        return tradeNum;
    }

    public int getTradeNumDeleted() {
        return tradeNumDeleted;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExpenseSum(double expenseSum) {
        this.expenseSum = expenseSum;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMoneyInStock(double moneyInStock) {
        this.moneyInStock = moneyInStock;
    }

    public void setMoneyShouldGather(double moneyShouldGather) {
        this.moneyShouldGather = moneyShouldGather;
    }

    public void setMoneyShouldPay(double moneyShouldPay) {
        this.moneyShouldPay = moneyShouldPay;
    }

    public void setNumberInStock(double numberInStock) {
        this.numberInStock = numberInStock;
    }

    public void setOwnedCustomers(List<CustomerSimpleDTO> ownedCustomers) {
        this.ownedCustomers = ownedCustomers;
    }

    public void setOwnedFeeSum(double ownedFeeSum) {
        this.ownedFeeSum = ownedFeeSum;
    }

    public void setPayedCardSum(double payedCardSum) {
        this.payedCardSum = payedCardSum;
    }

    public void setPayedCashSum(double payedCashSum) {
        this.payedCashSum = payedCashSum;
    }

    public void setPayedRemitSum(double payedRemitSum) {
        this.payedRemitSum = payedRemitSum;
    }

    public void setPayedWeixinSum(double payedWeixinSum) {
        this.payedWeixinSum = payedWeixinSum;
    }

    public void setPayedZhifubaoSum(double payedZhifubaoSum) {
        this.payedZhifubaoSum = payedZhifubaoSum;
    }

    public void setPurchaseCount(int purchaseCount) {
        this.purchaseCount = purchaseCount;
    }

    public void setPurchaseCountBuy(int purchaseCountBuy) {
        this.purchaseCountBuy = purchaseCountBuy;
    }

    public void setPurchaseCountReturn(int purchaseCountReturn) {
        this.purchaseCountReturn = purchaseCountReturn;
    }

    public void setPurchaseFee(double purchaseFee) {
        this.purchaseFee = purchaseFee;
    }

    public void setPurchaseOwnFee(double purchaseOwnFee) {
        this.purchaseOwnFee = purchaseOwnFee;
    }

    public void setPurchasePayedFee(double purchasePayedFee) {
        this.purchasePayedFee = purchasePayedFee;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so mutating it afterwards changes this
     * report's reportDate.
     */
    public void setReportDate(Date reportDate) {
        this.reportDate = reportDate;
    }

    public void setReturnGoodsFee(double returnGoodsFee) {
        this.returnGoodsFee = returnGoodsFee;
    }

    public void setReturnedCard(double returnedCard) {
        this.returnedCard = returnedCard;
    }

    public void setReturnedCash(double returnedCash) {
        this.returnedCash = returnedCash;
    }

    public void setReturnedCount(int returnedCount) {
        this.returnedCount = returnedCount;
    }

    public void setReturnedCustomers(List<CustomerSimpleDTO> returnedCustomers) {
        this.returnedCustomers = returnedCustomers;
    }

    public void setReturnedFeeSum(double returnedFeeSum) {
        this.returnedFeeSum = returnedFeeSum;
    }

    public void setReturnedRemit(double returnedRemit) {
        this.returnedRemit = returnedRemit;
    }

    public void setReturnedWeixin(double returnedWeixin) {
        this.returnedWeixin = returnedWeixin;
    }

    public void setReturnedZhifubao(double returnedZhifubao) {
        this.returnedZhifubao = returnedZhifubao;
    }

    public void setSaledCount(int saledCount) {
        this.saledCount = saledCount;
    }

    public void setSaledFee(double saledFee) {
        this.saledFee = saledFee;
    }

    public void setSaledProfit(double saledProfit) {
        this.saledProfit = saledProfit;
    }

    public void setSaledTotalFee(double saledTotalFee) {
        this.saledTotalFee = saledTotalFee;
    }

    public void setSaledTotalItemFee(double saledTotalItemFee) {
        this.saledTotalItemFee = saledTotalItemFee;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSumTotal(double sumTotal) {
        this.sumTotal = sumTotal;
    }

    /**
     * Any int is stored as given, with no check against negatives or against tradeNumDeleted.
     */
    public void setTradeNum(int tradeNum) {
        this.tradeNum = tradeNum;
    }

    public void setTradeNumDeleted(int tradeNumDeleted) {
        this.tradeNumDeleted = tradeNumDeleted;
    }
}
