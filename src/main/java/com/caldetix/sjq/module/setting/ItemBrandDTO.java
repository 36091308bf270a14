/*
 * Mutable holder for one brand record: six private fields, each with a plain getter and setter
 * that store and return values as given, with no validation, plus a toString that prints every
 * field in declaration order.
 */
package com.caldetix.sjq.module.setting;

import java.util.Date;

public class ItemBrandDTO {
    private Long rowid;
    private String name;
    private String brandCode;
    /**
     * Boxed Boolean, so it is null until set; unboxing getUsed() into a plain boolean throws
     * NullPointerException in that case.
     */
    private Boolean used;
    /**
     * Date is mutable and the getter returns the stored reference, so a caller that changes it
     * changes this record too.
     */
    private Date updatedOn;
    private Long shopId;

    public String getBrandCode() {
        return brandCode;
    }

    public String getName() {
        return name;
    }

    public Long getRowid() {
        return rowid;
    }

    public Long getShopId() {
        return shopId;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setShopId(Long shopId) {
        this.shopId = shopId;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public String toString() {
        return "ItemBrandDTO(rowid=" + getRowid() + ", name=" + getName() + ", brandCode=" + getBrandCode() + ", used=" + getUsed() + ", updatedOn=" + getUpdatedOn() + ", shopId=" + getShopId() + ")";
    }
}
