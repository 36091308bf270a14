/*
 * Runs on the thread that built it. Each message closes the popup, empties the activity's expense
 * list and loads it again from the service.
 */
package com.caldetix.sjq.setting;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
    private final StoreSpendActivity activity;

    UpdateHandler(StoreSpendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.popupWindow.dismiss();
        StoreSpendActivity.getExpenses(activity).clear();
        StoreSpendActivity.reloadExpenses(activity);
    }
}
