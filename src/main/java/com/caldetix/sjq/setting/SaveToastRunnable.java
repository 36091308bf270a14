/*
 * Shows the update-succeeded toast; SaveCallback hands it to runOnUiThread so the toast is made on
 * the UI thread.
 */
package com.caldetix.sjq.setting;

import android.widget.Toast;

class SaveToastRunnable implements Runnable {
    private final StoreSpendActivity activity;

    SaveToastRunnable(StoreSpendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "更新成功", Toast.LENGTH_LONG).show();
    }
}
