/*
 * Holds two strings, an image file value and its title, through plain getters and setters; nothing
 * here encodes, decodes or validates the content, so callers supply it ready to use.
 */
package com.caldetix.sjq.request.report;

/**
 * Package : com.caldetix.sjq.request.report
 * File :  ImageBase64.java
 */
public class ImageBase64 {
    private String billImageFile;
    private String title;

    public ImageBase64() {
    }

    public String getBillImageFile() {
        return this.billImageFile;
    }

    public String getTitle() {
        return this.title;
    }

    public void setBillImageFile(String billImageFile) {
        this.billImageFile = billImageFile;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
