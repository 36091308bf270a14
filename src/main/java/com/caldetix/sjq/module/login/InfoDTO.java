/*
 * Plain record of an entry with a type code, a used flag, a row id, two timestamps, a picture URL
 * and an HTML body. Values move only through the setters and getters, and nothing is checked or
 * derived.
 */
package com.caldetix.sjq.module.login;

import java.util.Date;

public class InfoDTO  {
    private boolean used;
    private int type;
    /**
     * Primitive long, so an unset row id reads 0 rather than null.
     */
    private long rowid;
    private Date updatedOn;
    private Date createdOn;
    private String picUrl;
    private String webHtml;

    public Date getCreatedOn() {
        return createdOn;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getRowid() {
        return rowid;
    }

    public int getType() {
        return type;
    }

    public Date getUpdatedOn() {
        return updatedOn;
    }

    public String getWebHtml() {
        return webHtml;
    }

    public boolean isUsed() {
        return used;
    }

    /**
     * Keeps the Date reference as given, not a copy, so the caller's later changes to that Date
     * show through getCreatedOn.
     */
    public void setCreatedOn(Date createdOn) {
        this.createdOn = createdOn;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setRowid(long rowid) {
        this.rowid = rowid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedOn(Date updatedOn) {
        this.updatedOn = updatedOn;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public void setWebHtml(String webHtml) {
        this.webHtml = webHtml;
    }
}
