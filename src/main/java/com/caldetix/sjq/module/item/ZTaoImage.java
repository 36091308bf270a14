/*
 * Pairs an image's two views with two URL strings, one for the shown image and one for upload. No
 * method ties the views to the URLs, so callers must keep them in step.
 */
package com.caldetix.sjq.module.item;

import android.widget.ImageView;

public class ZTaoImage {
    private ImageView imageView;
    /**
     * An ImageView kept beside imageView; this class never reads or changes either view.
     */
    private ImageView back;
    private String imageUrl;
    private String upLoadUrl;

    public ImageView getBack() {
        return back;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public String getUpLoadUrl() {
        return upLoadUrl;
    }

    public void setBack(ImageView back) {
        this.back = back;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public void setUpLoadUrl(String upLoadUrl) {
        this.upLoadUrl = upLoadUrl;
    }
}
