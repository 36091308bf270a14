/*
 * Shows the GPreview library's image preview screen with this app's own layout, and colors the
 * status bar with colorWord5 after the base setup runs.
 */
package com.caldetix.common.view;

import android.os.Bundle;

import app.media.StatusBarUtil;

import com.previewlibrary.GPreviewActivity;
import com.caldetix.common.R;

public class ImageLookActivity extends GPreviewActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBar(this, true, R.color.colorWord5);
    }
    @Override
    public int setContentLayout() {
        return R.layout.activity_image_look;
    }
}
