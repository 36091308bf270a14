/*
 * Carries an expense line item in flat form, with its own rowid, trade and expense ids, name,
 * prices, counts, a created string and the expense date, but without a shop id or a linked
 * ItemExpense. The price and total are boxed Doubles that start at 0.0 and become null only if a
 * caller sets null.
 */
package com.caldetix.sjq.module.shop;

import java.util.Date;

public class ExpenseRecordSubExpDTO {
    /**
     * The creation time is held as a String, while expenseDate is a Date.
     */
    private String created;
    private Integer disCount;
    private Date expenseDate;
    private Long expenseId;
    private String name;
    /**
     * Only this form has a rowid; ExpenseRecordSubExp identifies a line by its shop, trade and
     * expense ids.
     */
    private Long rowid;
    private Integer totalCount;
    private Long tradeId;

    public String getCreated() {
        return this.created;
    }

    public Integer getDisCount() {
        return this.disCount;
    }

    public Date getExpenseDate() {
        return this.expenseDate;
    }

    public Long getExpenseId() {
        return this.expenseId;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it after setItemPrice(null) gets a
     * NullPointerException.
     */
    public Double getItemPrice() {
        return this.itemPrice;
    }

    public String getName() {
        return this.name;
    }

    public Long getRowid() {
        return this.rowid;
    }

    public Double getTotal() {
        return this.total;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public Long getTradeId() {
        return this.tradeId;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setDisCount(Integer disCount) {
        this.disCount = disCount;
    }

    public void setExpenseDate(Date expenseDate) {
        this.expenseDate = expenseDate;
    }

    public void setExpenseId(Long expenseId) {
        this.expenseId = expenseId;
    }

    public void setItemPrice(Double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setTradeId(Long tradeId) {
        this.tradeId = tradeId;
    }

    @Override
    public String toString() {
        // The output lists rowid and created but no shop id, which this form does not carry.
        return "ExpenseRecordSubExpDTO(rowid=" + getRowid() + ", tradeId=" + getTradeId() + ", expenseId="
                + getExpenseId() + ", name=" + getName() + ", itemPrice=" + getItemPrice() + ", total=" + getTotal()
                + ", disCount=" + getDisCount() + ", totalCount=" + getTotalCount() + ", created=" + getCreated()
                + ", expenseDate=" + getExpenseDate() + ")";
    }

    /**
     * Starting both at 0.0 means a freshly built instance never reports null for these two until a
     * caller sets null.
     */
    private Double itemPrice = 0.0D;
    private Double total = 0.0D;
}
