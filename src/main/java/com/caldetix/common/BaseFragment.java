/*
 * Fragment base with the same launch lock as the activity base: startActivity and
 * startActivityForResult run only while clickable is true and then clear it. onResume and every
 * setUserVisibleHint call set it again, so launching is re-enabled when the fragment returns or
 * its visibility hint changes.
 */
package com.caldetix.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

    public boolean clickable = true;
    /**
     * Set to false in onCreate and true in onDestroy.
     */
    public boolean isDestory;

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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Unlocks for both true and false hints, since the argument is not checked.
        this.clickable = true;
    }

    @Override
    public void startActivity(Intent intent) {
        // Plain launches pass the same click guard as result requests.
        if (isClickable()) {
            lockClick();
            super.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if (isClickable()) {
            lockClick();
            super.startActivityForResult(intent, requestCode, options);
        }
    }
}
