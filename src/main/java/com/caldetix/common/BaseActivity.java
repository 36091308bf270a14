/*
 * Activity base that drops repeated launches: startActivityForResult proceeds only while clickable
 * is true and then clears it, and onResume sets it again, so a second tap before this activity
 * resumes does nothing. It also tracks whether onDestroy has run.
 */
package com.caldetix.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class BaseActivity extends Activity {

    private boolean clickable = true;
    /**
     * False after onCreate, true after onDestroy.
     */
    private boolean isDestory;

    public boolean isClickable() {
        return this.clickable;
    }

    public void lockClick() {
        this.clickable = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isDestory = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.isDestory = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.clickable = true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (isClickable()) {
            lockClick();
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
