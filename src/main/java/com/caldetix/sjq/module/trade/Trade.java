/*
 * Serializable record of a single trade: its parties, counts, money totals, per-channel paid and
 * returned amounts, and balance history. Most members just store and return a field.
 * getAllFeeHistory, getFeeLeft, getShouldPay, getPayedFee and the per-channel getPayed methods
 * instead compute their result from other fields on every call, so the setters for those inputs
 * change the results. Because these values are computed at read time, the inputs can be set in any
 * order. Primitive fields default to 0 or false; wrapper fields default to null unless they are
 * initialized.
 */
package com.caldetix.sjq.module.trade;

import java.io.Serializable;
import java.util.Date;

public class Trade implements Serializable {

    private String lsh;
    private Long userId;
    private Long shopId;
    private String shopName;
    private Long companyId;
    private String company;
    private Long customerId;
    private String customer;
    private Long payTradeId;
    private Long shopToId;
    /**
     * sentCount is an Integer, so it reads null until set, unlike the int counts below, which read
     * 0.
     */
    private Integer sentCount;
    private String toShopName;
    private Long salerId;
    private String salerName;
    /**
     * These counts are int and the amounts double, so unset values read 0 and 0.0, never null.
     */
    private int totalCount;
    private int totalBuy;
    private int totalReturn;
    private double totalMoney;
    /**
     * totalMoney feeds getShouldPay; totalMoneyBuy, totalMoneyReturn and totalProfit are only
     * stored and returned.
     */
    private double totalMoneyBuy;
    private double totalMoneyReturn;
    private double totalProfit;
    private double checkedFee; //结账金额
    private double shouldPay;
    private Double payedFee;
    private Integer receiveStatus; //收货情况
    /**
     * Amounts paid through each channel; each matching getPayed method adds the same channel's
     * returned amount before returning.
     */
    private double payedCash;
    private double payedWeixin;
    private double payedZhifubao;
    private double payedCard;
    private double payedRemit;
    /**
     * returnedFee is a single figure kept apart from the per-channel returned amounts below. It is
     * subtracted in getFeeLeft, while the channel amounts feed only the getPayed and getReturned
     * getters.
     */
    private double returnedFee;
    private double returnedCash;
    private double returnedWeixin;
    private double returnedZhifubao;
    private double returnedCard;
    private double returnedRemit;
    /**
     * Starts at 0.0, so getTotalItemSale gives zero rather than null on a new trade.
     */
    private Double totalItemSale = 0.0;
    private int tradePoint;
    private int source; //交易来源
    private int status; //交易状态
    private Long customerShopId;
    private Long customerShopName;
    private String memo; //备注.
    /**
     * The trade time is kept as a String; nothing here parses it or checks its format.
     */
    private String tradeDate; //交易时间
    private int tradeType; //交易类型
    private Long customerOrderId;
    private Long companyOrderId;
    /**
     * deleted and printed have no default and read null until set, so test them with
     * Boolean.TRUE.equals rather than by unboxing.
     */
    private Boolean deleted;
    private Date deleteDate;
    private Boolean printed;
    private boolean modified;
    /**
     * checked and accounted start as Boolean.FALSE, so they are non-null on a new object unless a
     * caller sets null.
     */
    private Boolean checked = Boolean.FALSE;
    private Boolean accounted = Boolean.FALSE; //是否记账
    private double totalOtherFee = 0.00d; //其他费用
    private double ownedFeeHistory; //本次交易时，欠货款
    private double balanceFeeHistory;
    private double allFeeHistory;
    private double unpayedThis;
    private double balanceThis;
    private double feeLeft;

    public Boolean getAccounted() {
        return accounted;
    }

    public double getAllFeeHistory() {
        // Computed as owned history minus balance history: 500 owed and a balance of 100 give 400.
        return getOwnedFeeHistory() - getBalanceFeeHistory();
    }

    public double getBalanceFeeHistory() {
        return balanceFeeHistory;
    }

    public double getBalanceThis() {
        return balanceThis;
    }

    public Boolean getChecked() {
        return checked;
    }

    public double getCheckedFee() {
        return checkedFee;
    }

    public String getCompany() {
        return company;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public Long getCompanyOrderId() {
        return companyOrderId;
    }

    public String getCustomer() {
        return customer;
    }

    public Long getCustomerId() {
        return customerId;
    }

    public Long getCustomerOrderId() {
        return customerOrderId;
    }

    public Long getCustomerShopId() {
        return customerShopId;
    }

    public Long getCustomerShopName() {
        return customerShopName;
    }

    public Date getDeleteDate() {
        return deleteDate;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public double getFeeLeft() {
        // Adds the previously owed amount and the amount unpaid this time, then subtracts the
        // returned fee, the earlier balance and this trade's balance: 500 + 200 - 50 - 100 - 30
        // gives 520.
        return getOwnedFeeHistory() + getUnpayedThis() - getReturnedFee() - getBalanceFeeHistory() - getBalanceThis();
    }

    public String getLsh() {
        return lsh;
    }

    public String getMemo() {
        return memo;
    }

    public double getOwnedFeeHistory() {
        return ownedFeeHistory;
    }

    public Long getPayTradeId() {
        return payTradeId;
    }

    public double getPayedCard() {
        // Adds the returned card amount to the paid card amount, so payedCard 100 with
        // returnedCard 20 gives 120. getPayedCash, getPayedRemit, getPayedWeixin and
        // getPayedZhifubao follow the same rule for their own channels.
        return payedCard + this.returnedCard;
    }

    public double getPayedCash() {
        return payedCash + returnedCash;
    }

    public double getPayedFee() {
        // Sums only the five raw paid amounts and leaves out the returned ones. With payedCash 100
        // and returnedCash 20, this gives 100 while getPayedCash gives 120.
        return payedCard + payedCash + payedRemit+payedWeixin+payedZhifubao;
    }

    public double getPayedRemit() {
        return payedRemit + returnedRemit;
    }

    public double getPayedWeixin() {
        return payedWeixin + returnedWeixin;
    }

    public double getPayedZhifubao() {
        return payedZhifubao + returnedZhifubao;
    }

    public Boolean getPrinted() {
        return printed;
    }

    public Integer getReceiveStatus() {
        return receiveStatus;
    }

    public double getReturnedCard() {
        return returnedCard;
    }

    public double getReturnedCash() {
        return returnedCash;
    }

    public double getReturnedFee() {
        return returnedFee;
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

    public Long getSalerId() {
        return salerId;
    }

    public String getSalerName() {
        return salerName;
    }

    public Integer getSentCount() {
        return sentCount;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public Long getShopToId() {
        return shopToId;
    }

    public double getShouldPay() {
        // Adds the settled amount to the trade total: totalMoney 300 and checkedFee 20 give 320.
        return totalMoney + checkedFee;
    }

    public int getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public String getToShopName() {
        return toShopName;
    }

    public int getTotalBuy() {
        return totalBuy;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public Double getTotalItemSale() {
        return totalItemSale;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public double getTotalMoneyBuy() {
        return totalMoneyBuy;
    }

    public double getTotalMoneyReturn() {
        return totalMoneyReturn;
    }

    public double getTotalOtherFee() {
        return totalOtherFee;
    }

    public double getTotalProfit() {
        return totalProfit;
    }

    public int getTotalReturn() {
        return totalReturn;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public int getTradePoint() {
        return tradePoint;
    }

    public int getTradeType() {
        return tradeType;
    }

    public double getUnpayedThis() {
        return unpayedThis;
    }

    public Long getUserId() {
        return userId;
    }

    public boolean isModified() {
        return modified;
    }

    public void setAccounted(Boolean accounted) {
        // Accepts null, which replaces the FALSE default.
        this.accounted = accounted;
    }

    public void setAllFeeHistory(double allFeeHistory) {
        this.allFeeHistory = allFeeHistory;
    }

    public void setBalanceFeeHistory(double balanceFeeHistory) {
        // Changes both getAllFeeHistory and getFeeLeft, which subtract this value.
        this.balanceFeeHistory = balanceFeeHistory;
    }

    public void setBalanceThis(double balanceThis) {
        // Feeds getFeeLeft, where it is subtracted.
        this.balanceThis = balanceThis;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }

    public void setCheckedFee(double checkedFee) {
        // Also moves getShouldPay, which adds this value to totalMoney.
        this.checkedFee = checkedFee;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setCompanyOrderId(Long companyOrderId) {
        this.companyOrderId = companyOrderId;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerOrderId(Long customerOrderId) {
        this.customerOrderId = customerOrderId;
    }

    public void setCustomerShopId(Long customerShopId) {
        this.customerShopId = customerShopId;
    }

    public void setCustomerShopName(Long customerShopName) {
        this.customerShopName = customerShopName;
    }

    public void setDeleteDate(Date deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setFeeLeft(double feeLeft) {
        this.feeLeft = feeLeft;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setOwnedFeeHistory(double ownedFeeHistory) {
        // Feeds both getAllFeeHistory and getFeeLeft as their starting amount.
        this.ownedFeeHistory = ownedFeeHistory;
    }

    public void setPayTradeId(Long payTradeId) {
        this.payTradeId = payTradeId;
    }

    public void setPayedCard(double payedCard) {
        // Stores only the paid part: getPayedCard returns this plus returnedCard, while
        // getPayedFee uses this value alone.
        this.payedCard = payedCard;
    }

    public void setPayedCash(double payedCash) {
        this.payedCash = payedCash;
    }

    public void setPayedFee(Double payedFee) {
        this.payedFee = payedFee;
    }

    public void setPayedRemit(double payedRemit) {
        this.payedRemit = payedRemit;
    }

    public void setPayedWeixin(double payedWeixin) {
        this.payedWeixin = payedWeixin;
    }

    public void setPayedZhifubao(double payedZhifubao) {
        // Counts toward getPayedFee as well as getPayedZhifubao.
        this.payedZhifubao = payedZhifubao;
    }

    public void setPrinted(Boolean printed) {
        this.printed = printed;
    }

    public void setReceiveStatus(Integer receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setReturnedCard(double returnedCard) {
        // Changes getReturnedCard and also getPayedCard, which adds this value; getPayedFee is
        // unaffected.
        this.returnedCard = returnedCard;
    }

    public void setReturnedCash(double returnedCash) {
        this.returnedCash = returnedCash;
    }

    public void setReturnedFee(double returnedFee) {
        // Subtracted in getFeeLeft; the per-channel returned amounts are not.
        this.returnedFee = returnedFee;
    }

    public void setReturnedRemit(double returnedRemit) {
        this.returnedRemit = returnedRemit;
    }

    public void setReturnedWeixin(double returnedWeixin) {
        this.returnedWeixin = returnedWeixin;
    }

    public void setReturnedZhifubao(double returnedZhifubao) {
        // Like the other per-channel returned setters, this also moves getPayedZhifubao by the
        // same amount.
        this.returnedZhifubao = returnedZhifubao;
    }

    public void setSalerId(Long salerId) {
        this.salerId = salerId;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public void setSentCount(Integer sentCount) {
        this.sentCount = sentCount;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopToId(Long shopToId) {
        this.shopToId = shopToId;
    }

    public void setShouldPay(double shouldPay) {
        this.shouldPay = shouldPay;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToShopName(String toShopName) {
        this.toShopName = toShopName;
    }

    public void setTotalBuy(int totalBuy) {
        this.totalBuy = totalBuy;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalItemSale(Double totalItemSale) {
        // Null is accepted and then returned by getTotalItemSale, replacing the 0.0 default.
        this.totalItemSale = totalItemSale;
    }

    public void setTotalMoney(double totalMoney) {
        // Also changes getShouldPay, which adds checkedFee to this value.
        this.totalMoney = totalMoney;
    }

    public void setTotalMoneyBuy(double totalMoneyBuy) {
        this.totalMoneyBuy = totalMoneyBuy;
    }

    public void setTotalMoneyReturn(double totalMoneyReturn) {
        this.totalMoneyReturn = totalMoneyReturn;
    }

    public void setTotalOtherFee(double totalOtherFee) {
        this.totalOtherFee = totalOtherFee;
    }

    public void setTotalProfit(double totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setTotalReturn(int totalReturn) {
        this.totalReturn = totalReturn;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public void setTradePoint(int tradePoint) {
        this.tradePoint = tradePoint;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public void setUnpayedThis(double unpayedThis) {
        // Added in getFeeLeft, alongside ownedFeeHistory.
        this.unpayedThis = unpayedThis;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
