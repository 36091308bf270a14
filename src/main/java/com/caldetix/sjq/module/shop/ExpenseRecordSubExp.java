/*
 * Models one line item of an expense record: ids for the shop, trade and expense, a name, an item
 * price, a total, disCount and totalCount values, a date and the linked ItemExpense. equals and
 * hashCode compare every one of these fields, handle nulls, and use canEqual so that a subclass
 * that overrides canEqual can refuse equality with this class. Because every field is mutable and
 * feeds the hash, changing one after the object is placed in a hash-based set or map leaves it
 * filed under its old hash.
 */
package com.caldetix.sjq.module.shop;

import java.util.Date;

public class ExpenseRecordSubExp {
    private Integer disCount;
    private Date expenseDate;
    private Long expenseId;
    private ItemExpense itemExpense;
    private String name;
    private Long shopId;
    private double total;
    private Integer totalCount;
    private Long tradeId;

    /**
     * Lets equals confirm that the other object also accepts this one; a subclass that overrides
     * it to demand its own type breaks equality with plain instances in both directions.
     */
    public boolean canEqual(Object o) {
        return o instanceof ExpenseRecordSubExp;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this)
            return true;
        if (!(o instanceof ExpenseRecordSubExp))
            return false;
        ExpenseRecordSubExp exp = (ExpenseRecordSubExp)o;
        // Asking the other side as well keeps equals symmetric when the other object is a subclass
        // with a stricter canEqual.
        if (!exp.canEqual(this))
            return false;
        // Double.compare treats two NaN values as equal and treats 0.0 and -0.0 as different,
        // which matches the doubleToLongBits values used in hashCode.
        if (Double.compare(getItemPrice(), exp.getItemPrice()) != 0)
            return false;
        if (Double.compare(getTotal(), exp.getTotal()) != 0)
            return false;
        // For each boxed field, two nulls count as equal, while a null against any non-null value
        // counts as unequal.
        Long thisId = getShopId(), otherId = exp.getShopId();
        if (thisId != null) {
            if (!thisId.equals(otherId))
                return false;
        } else if (otherId != null)
            return false;
        thisId = getTradeId();
        otherId = exp.getTradeId();
        if (thisId != null) {
            if (!thisId.equals(otherId))
                return false;
        } else if (otherId != null)
            return false;
        thisId = getExpenseId();
        otherId = exp.getExpenseId();
        if (thisId != null) {
            if (!thisId.equals(otherId))
                return false;
        } else if (otherId != null)
            return false;
        Integer thisCount = getDisCount(), otherCount = exp.getDisCount();
        if (thisCount != null) {
            if (!thisCount.equals(otherCount))
                return false;
        } else if (otherCount != null)
            return false;
        thisCount = getTotalCount();
        otherCount = exp.getTotalCount();
        if (thisCount != null) {
            if (!thisCount.equals(otherCount))
                return false;
        } else if (otherCount != null)
            return false;
        String thisName = getName(), otherName = exp.getName();
        if (thisName != null) {
            if (!thisName.equals(otherName))
                return false;
        } else if (otherName != null)
            return false;
        Date thisDate = getExpenseDate(), otherDate = exp.getExpenseDate();
        if (thisDate != null) {
            if (!thisDate.equals(otherDate))
                return false;
        } else if (otherDate != null)
            return false;
        // ItemExpense does not override equals, so this comparison succeeds only when both sides
        // hold the very same ItemExpense object.
        ItemExpense thisItem = getItemExpense(), otherItem = exp.getItemExpense();
        if (thisItem != null) {
            if (!thisItem.equals(otherItem))
                return false;
        } else if (otherItem != null)
            return false;
        return true;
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

    public ItemExpense getItemExpense() {
        return this.itemExpense;
    }

    public double getItemPrice() {
        return this.itemPrice;
    }

    public String getName() {
        return this.name;
    }

    public Long getShopId() {
        return this.shopId;
    }

    public double getTotal() {
        return this.total;
    }

    public Integer getTotalCount() {
        return this.totalCount;
    }

    public Long getTradeId() {
        return this.tradeId;
    }

    @Override
    public int hashCode() {
        // Any null field contributes 43 in place of a hash code.
        int nullHash = 43;
        long bits = Double.doubleToLongBits(getItemPrice());
        // Folds the 64 bits of the price into an int by XOR-ing the high half onto the low half,
        // as Double.hashCode does.
        int hash = (int)(bits ^ bits >>> 32L);
        bits = Double.doubleToLongBits(getTotal());
        // For example, with itemPrice 0.0 and total 0.0 both folds are 0, so hash becomes (0 + 59)
        // * 59 = 3481, and a null shopId then gives 3481 * 59 + 43 = 205422.
        hash = (hash + 59) * 59 + (int)(bits >>> 32L ^ bits);
        Long id = getShopId();
        hash = hash * 59 + (id == null ? nullHash : id.hashCode());
        id = getTradeId();
        hash = hash * 59 + (id == null ? nullHash : id.hashCode());
        id = getExpenseId();
        hash = hash * 59 + (id == null ? nullHash : id.hashCode());
        Integer count = getDisCount();
        hash = hash * 59 + (count == null ? nullHash : count.hashCode());
        count = getTotalCount();
        hash = hash * 59 + (count == null ? nullHash : count.hashCode());
        String name = getName();
        hash = hash * 59 + (name == null ? nullHash : name.hashCode());
        Date date = getExpenseDate();
        hash = hash * 59 + (date == null ? nullHash : date.hashCode());
        ItemExpense item = getItemExpense();
        // This uses the identity hash of ItemExpense, which stays consistent with the identity
        // comparison made in equals.
        hash = hash * 59 + (item == null ? nullHash : item.hashCode());
        return hash;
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

    public void setItemExpense(ItemExpense itemExpense) {
        this.itemExpense = itemExpense;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setTotal(double total) {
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
        // Prints every field, including the linked ItemExpense, which has no toString of its own
        // and so prints as its class name and identity hash.
        return "ExpenseRecordSubExp(shopId=" + getShopId() + ", tradeId=" + getTradeId() + ", expenseId="
                + getExpenseId() + ", name=" + getName() + ", itemPrice=" + getItemPrice() + ", total=" + getTotal()
                + ", disCount=" + getDisCount() + ", totalCount=" + getTotalCount() + ", expenseDate="
                + getExpenseDate() + ", itemExpense=" + getItemExpense() + ")";
    }

    /**
     * Declared after the methods, but like every field initializer it runs when an instance is
     * built, so the price is 0.0 before any setter is called.
     */
    private double itemPrice = 0.0D;
}
