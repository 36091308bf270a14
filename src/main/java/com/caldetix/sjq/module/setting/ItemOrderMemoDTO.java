/*
 * Mutable holder for one order memo entry (an id, a content string and a used flag) with plain
 * accessors and a toString.
 */
package com.caldetix.sjq.module.setting;

public class ItemOrderMemoDTO {
    private Long rowid;
    private String content;
    /**
     * Boxed, so it is null until set rather than false.
     */
    private Boolean used;

    public String getContent() {
        return content;
    }

    public Long getRowid() {
        return rowid;
    }

    public Boolean getUsed() {
        return used;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }

    public void setUsed(Boolean used) {
        this.used = used;
    }

    public String toString() {
        return "ItemOrderMemoDTO(rowid=" + getRowid() + ", content=" + getContent() + ", used=" + getUsed() + ")";
    }
}
