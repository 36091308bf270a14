/*
 * Serializable holder for one size entry, with plain getters and setters and a toString listing
 * all nine fields. The fields mix primitive and boxed types, which changes what an unset value
 * reads as: the long reads 0, while each boxed field reads null.
 */
package com.caldetix.sjq.module.setting;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; any field
 * change alters it and breaks reading older serialized forms.
 */
public class ItemSizeDTO implements Serializable {
    private Long rowid;
    /**
     * Primitive long, so it reads 0 when unset and cannot tell "no id" apart from an id of 0,
     * unlike rowid and parentId.
     */
    private long itemSizeTypeId;
    /**
     * Boxed Integer here, while ItemCategoryDTO keeps its sizeType as a primitive int, so only
     * this one can be null.
     */
    private Integer sizeType;
    private String size;
    private String sizeCode;
    /**
     * Stored and returned as given; nothing in this class sorts or checks by it.
     */
    private Integer sequency;
    private Integer sizeCount;
    private Long parentId;
    private Boolean used;

    public long getItemSizeTypeId() {
        return itemSizeTypeId;
    }

    public Long getParentId() {
        return parentId;
    }

    public Long getRowid() {
        return rowid;
    }

    public Integer getSequency() {
        return sequency;
    }

    public String getSize() {
        return size;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public Integer getSizeCount() {
        return sizeCount;
    }

    public Integer getSizeType() {
        return sizeType;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setItemSizeTypeId(long itemSizeTypeId) {
        this.itemSizeTypeId = itemSizeTypeId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setSequency(Integer sequency) {
        this.sequency = sequency;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public void setSizeCount(Integer sizeCount) {
        this.sizeCount = sizeCount;
    }

    public void setSizeType(Integer sizeType) {
        this.sizeType = sizeType;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    /**
     * Prints itemSizeTypeId as 0 when unset but the boxed fields as "null".
     */
    public String toString() {
        return "ItemSizeDTO(rowid=" + getRowid() + ", itemSizeTypeId=" + getItemSizeTypeId() + ", sizeType=" + getSizeType() + ", size=" + getSize() + ", sizeCode=" + getSizeCode() + ", sequency=" + getSequency() + ", sizeCount=" + getSizeCount() + ", parentId=" + getParentId() + ", used=" + getUsed() + ")";
    }
}
