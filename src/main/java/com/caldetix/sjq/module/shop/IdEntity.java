/*
 * Abstract base that gives subclasses a Long rowid, which is null until set and is also reachable
 * directly as a public field.
 */
package com.caldetix.sjq.module.shop;

public abstract class IdEntity {
    public Long rowid;

    public Long getRowid() {
        return this.rowid;
    }

    public void setRowid(Long rowid) {
        this.rowid = rowid;
    }
}
