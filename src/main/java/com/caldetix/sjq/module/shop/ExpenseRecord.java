/*
 * Holds one shop expense record as a mutable bean: the shop id, the expense date, the lsh and memo
 * strings, the list of line items, a count, the money total, the amounts paid by fee, cash, card
 * and remit, the unpaid amount, and printed and accounted flags. No method derives one field from
 * another; each setter stores exactly what it is given, so callers must keep the totals and
 * payment amounts consistent themselves.
 */
package com.caldetix.sjq.module.shop;

import java.util.Date;
import java.util.List;

public class ExpenseRecord {
    private String created;
    /**
     * The getter returns this same Date object, so changing it from outside also changes the
     * record.
     */
    private Date expenseDate;
    private String lsh;
    private String memo;
    private Long shopId;
    /**
     * The line items of the record; this is null until set, and getSubExps returns the stored list
     * itself.
     */
    private List<ExpenseRecordSubExp> subExps;
    /**
     * A boxed Integer that stays null until set, unlike the double amounts, which start at 0.0.
     */
    private Integer totalCount;
    /**
     * Nothing here sums the line items' totals into this value; it holds whatever the caller last
     * set.
     */
    private double totalMoney = 0.0D;

    /**
     * These four payment amounts and the unpaid amount start at 0.0, and no code here checks that
     * they add up to totalMoney.
     */
    private double payedFee = 0.0D;
    private double payedCash = 0.0D;
    private double payedCard = 0.0D;
    private double payedRemit = 0.0D;
    private double unpayed = 0.0D;
    /**
     * Both flags start false for a new record and change only through their setters.
     */
    private boolean printed = false;
    private boolean accounted = false;

    public String getCreated() {
        return this.created;
    }

    public Date getExpenseDate() {
        return this.expenseDate;
    }

    public String getLsh() {
        return this.lsh;
    }

    public String getMemo() {
        return this.memo;
    }

    public double getPayedCard() {
        return this.payedCard;
    }

    public double getPayedCash() {
        return this.payedCash;
    }

    public double getPayedFee() {
        return this.payedFee;
    }

    public double getPayedRemit() {
        return this.payedRemit;
    }

    public Long getShopId() {
        return this.shopId;
    }

    public List<ExpenseRecordSubExp> getSubExps() {
        return this.subExps;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public double getTotalMoney() {
        return this.totalMoney;
    }

    public double getUnpayed() {
        return this.unpayed;
    }

    public boolean isAccounted() {
        return this.accounted;
    }

    public boolean isPrinted() {
        return this.printed;
    }

    public void setAccounted(boolean accounted) {
        this.accounted = accounted;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setExpenseDate(Date expenseDate) {
        this.expenseDate = expenseDate;
    }

    public void setLsh(String lsh) {
        this.lsh = lsh;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPayedCard(double payedCard) {
        this.payedCard = payedCard;
    }

    public void setPayedCash(double payedCash) {
        this.payedCash = payedCash;
    }

    public void setPayedFee(double payedFee) {
        this.payedFee = payedFee;
    }

    public void setPayedRemit(double payedRemit) {
        this.payedRemit = payedRemit;
    }

    public void setPrinted(boolean printed) {
        this.printed = printed;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setSubExps(List<ExpenseRecordSubExp> subExps) {
        this.subExps = subExps;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public void setUnpayed(double unpayed) {
        this.unpayed = unpayed;
    }
}
