/*
 * Sets up the image preview library at process start by giving ZoomMediaLoader a Glide-based
 * loader before any activity runs.
 */
package com.caldetix.sjq;

import android.app.Application;

import com.previewlibrary.ZoomMediaLoader;
import app.media.GlideImageLoader2;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ZoomMediaLoader imagePicker = ZoomMediaLoader.getInstance();
        imagePicker.init(new GlideImageLoader2());
    }
}
