/*
 * Completes a successful expense update: it posts an empty message so the handler closes the popup
 * and reloads, then shows a success toast on the UI thread.
 */
package com.caldetix.sjq.setting;

import android.os.Handler;
import android.os.Message;

import com.caldetix.sjq.common.ZCallback;

class SaveCallback implements ZCallback {
    private final Handler handler;
    private final StoreSpendActivity activity;

    SaveCallback(Handler handler, StoreSpendActivity activity) {
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void onResponse(Object data) {
        handler.sendMessage(new Message());

        activity.runOnUiThread(new SaveToastRunnable(activity));
    }
}
