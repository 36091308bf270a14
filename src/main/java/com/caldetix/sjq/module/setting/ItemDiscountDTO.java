/*
 * Mutable holder for one discount entry, with plain getters and setters and a toString that prints
 * its four fields.
 */
package com.caldetix.sjq.module.setting;

public class ItemDiscountDTO {
    private Long rowid;
    /**
     * Stored as given with no range check; null until set.
     */
    private Integer discount;
    private Boolean used;
    /**
     * Boxed like used, so both read null until set and can throw NullPointerException when
     * unboxed.
     */
    private Boolean system;

    public Integer getDiscount() {
        return discount;
    }

    public Long getRowid() {
        return rowid;
    }

    public Boolean getSystem() {
        return system;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setSystem(Boolean system) {
        this.system = system;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public String toString() {
        return "ItemDiscountDTO(rowid=" + getRowid() + ", discount=" + getDiscount() + ", used=" + getUsed() + ", system=" + getSystem() + ")";
    }
}
