/*
 * Serializable holder for one colour record, with plain getters and setters and a toString that
 * prints all eight fields. Every field is a String, Long or Boolean, all of which serialize by
 * themselves, so instances can be written whole.
 */
package com.caldetix.sjq.module.setting;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the runtime computes one from the class structure, so adding,
 * removing or retyping a field changes it and breaks reading data serialized before.
 */
public class ItemColorDTO implements Serializable {

    /**
     * Every field is a reference type, so each reads null until set, including used and parentId.
     */
    private Long rowid;
    private String color;
    private String colorCode;
    private String skuValue;
    private String imageURL;
    private Long parentId;
    private Boolean used;
    /**
     * Stored and returned unchanged; nothing in this class reads or derives it.
     */
    private String namesxpy;


    public String getColor() {
        return color;
    }

    public String getColorCode() {
        return colorCode;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getNamesxpy() {
        return namesxpy;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getRowid() {
        return rowid;
    }

    public String getSkuValue() {
        return skuValue;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setNamesxpy(String namesxpy) {
        this.namesxpy = namesxpy;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setSkuValue(String skuValue) {
        this.skuValue = skuValue;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    /**
     * Lists the fields in declaration order, so a new field has to be added here by hand to
     * appear.
     */
    public String toString() {
        return "ItemColorDTO(rowid=" + getRowid() + ", color=" + getColor() + ", colorCode=" + getColorCode() + ", skuValue=" + getSkuValue() + ", imageURL=" + getImageURL() + ", parentId=" + getParentId() + ", used=" + getUsed() + ", namesxpy=" + getNamesxpy() + ")";
    }
}
