package com.caldetix.sjq;

import android.app.Application;

import b.h.b_2;
import app.media.GlideImageLoader2;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        b_2 imagePicker = b_2.a();
        imagePicker.c(new GlideImageLoader2());
    }
}
