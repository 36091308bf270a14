/*
 * Mutable holder for one size-type record, with plain getters and setters that store and return
 * values unchanged and a toString printing all five fields.
 */
package com.caldetix.sjq.module.setting;

public class ItemSizeTypeDTO {
    private Long rowid;
    private String name;
    /**
     * Stored and returned unchanged; nothing here derives it from name.
     */
    private String namepy;
    private String sizeTypeCode;
    /**
     * Boxed, so it is null until set and unboxing it can throw NullPointerException.
     */
    private Boolean used;

    public String getName() {
        return name;
    }

    public String getNamepy() {
        return namepy;
    }

    public Long getRowid() {
        return rowid;
    }

    public String getSizeTypeCode() {
        return sizeTypeCode;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamepy(String namepy) {
        this.namepy = namepy;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setSizeTypeCode(String sizeTypeCode) {
        this.sizeTypeCode = sizeTypeCode;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    /**
     * Lists fields in declaration order, so any new field must be added here by hand.
     */
    public String toString() {
        return "ItemSizeTypeDTO(rowid=" + getRowid() + ", name=" + getName() + ", namepy=" + getNamepy() + ", sizeTypeCode=" + getSizeTypeCode() + ", used=" + getUsed() + ")";
    }
}
