/*
 * Mutable holder for one category record, with getters and setters that store and return values
 * unchanged and a toString listing all six fields.
 */
package com.caldetix.sjq.module.setting;

public class ItemCategoryDTO {
    private Long rowid;
    private String name;
    /**
     * Boxed and null until set, so unboxing it into a boolean can throw NullPointerException.
     */
    private Boolean used;
    private String catCode;
    /**
     * Primitive int, unlike the other fields, so it is never null and reads 0 until a setter call.
     */
    private int sizeType;
    private Long shopId;

    public String getCatCode() {
        return catCode;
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

    public int getSizeType() {
        return sizeType;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setCatCode(String catCode) {
        this.catCode = catCode;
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

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    /**
     * Prints sizeType as a number even when it was never set, because it defaults to 0.
     */
    public String toString() {
        return "ItemCategoryDTO(rowid=" + getRowid() + ", name=" + getName() + ", used=" + getUsed() + ", catCode=" + getCatCode() + ", sizeType=" + getSizeType() + ", shopId=" + getShopId() + ")";
    }
}
