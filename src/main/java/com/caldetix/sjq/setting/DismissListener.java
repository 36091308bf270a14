/*
 * Restores the activity window to full opacity when the expense popup closes, undoing the 0.5
 * dimming applied when it opened.
 */
package com.caldetix.sjq.setting;

import android.widget.PopupWindow;

import app.media.UiUtils;

class DismissListener implements PopupWindow.OnDismissListener {
    private final StoreSpendActivity activity;

    DismissListener(StoreSpendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        //设置背景色恢复
        UiUtils.setWindowAlpha(1.0f, activity.getWindow());
    }
}
