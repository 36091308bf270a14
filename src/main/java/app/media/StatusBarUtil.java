/*
 * Recolours an activity's status bar from a colour resource and, where the platform allows,
 * chooses dark or light icons by toggling a single system-UI flag. The other names forward to
 * setStatusBarColor.
 */
package app.media;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the window's status bar. The four names are the same operation.
 */
public class StatusBarUtil {

    /**
     * Sets the status bar to colorRes (API 21+). darkIcons asks for dark status-bar icons, for a
     * light colour (API 23+); false gives light icons.
     */
    public static void setStatusBarColor(Activity activity, boolean darkIcons, @ColorRes int colorRes) {
        // Window.setStatusBarColor exists only from API 21, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The colour only shows when translucent status is off and the window draws the system bar
        // background, so both flags are set before the colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Only the light-status-bar bit is changed, so any other system-UI flags already set
            // on the decor view stay as they are.
            int flags = decor.getSystemUiVisibility();
            if (darkIcons) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the bit matters because an earlier call with darkIcons true may have
                // left it set.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    public static void setStatusBar(Activity activity, boolean darkIcons, @ColorRes int colorRes) {
        setStatusBarColor(activity, darkIcons, colorRes);
    }

    public static void setColor(Activity activity, boolean darkIcons, @ColorRes int colorRes) {
        setStatusBarColor(activity, darkIcons, colorRes);
    }

    public static void setStatusBarStyle(Activity activity, boolean darkIcons, @ColorRes int colorRes) {
        setStatusBarColor(activity, darkIcons, colorRes);
    }
}
