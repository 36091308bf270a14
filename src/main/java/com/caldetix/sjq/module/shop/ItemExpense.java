/*
 * Describes one expense item a shop can use: its name, two pinyin-style name fields kept as given,
 * a price, a rowid, the shop id, and flags for whether it is in use and whether it is a system
 * item. It has no equals or hashCode of its own, so two instances are equal only when they are the
 * same object, and ExpenseRecordSubExp relies on that identity when it compares line items.
 */
package com.caldetix.sjq.module.shop;

public class ItemExpense {
    private String name;
    private String namepy;
    private String namesxpy;
    /**
     * Starts at 0.0 when not set.
     */
    private double price;
    private Long rowid;
    private Long shopId;
    /**
     * A new item starts as in use and as not a system item.
     */
    private boolean used = true;

    private boolean system = false;

    public String getName() {
        return this.name;
    }

    public String getNamepy() {
        return this.namepy;
    }

    public String getNamesxpy() {
        return this.namesxpy;
    }

    public double getPrice() {
        return this.price;
    }

    public Long getRowid() {
        return this.rowid;
    }

    public Long getShopId() {
        return this.shopId;
    }

    public boolean isSystem() {
        return this.system;
    }

    public boolean isUsed() {
        return this.used;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamepy(String namepy) {
        this.namepy = namepy;
    }

    public void setNamesxpy(String namesxpy) {
        this.namesxpy = namesxpy;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setSystem(boolean system) {
        this.system = system;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
