/*
 * A popup that wraps its content and has a transparent background. It closes on outside touches
 * and dims a window to half opacity while shown, restoring full opacity on dismiss.
 */
package app.popup2;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import app.media.UiUtils;

public class DimmedPopupWindow extends PopupWindow {
    public DimmedPopupWindow(final Window win) {
        // -2 is WRAP_CONTENT for both the width and the height.
        super(-2,-2);
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOutsideTouchable(true);
        this.setClippingEnabled(true);
        this.setFocusable(true);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                UiUtils.setWindowAlpha(1.0F, win);
            }
        });
    }
    public void showDimmed(View paramView, Window window) {
        showAtLocation(paramView, Gravity.CENTER, 0, 0);
        UiUtils.setWindowAlpha(0.5F, window);
    }
}
