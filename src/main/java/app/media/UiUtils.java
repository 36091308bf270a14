/*
 * Static, stateless helpers for window transparency, hint text size, screen size in pixels, and
 * the OS and app version strings.
 */
package app.media;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

public class UiUtils {
    /**
     * alpha runs from 0, fully transparent, to 1, opaque, and applies to the whole window. The
     * change takes effect only when the attributes are written back.
     */
    public static void setWindowAlpha(float alpha,Window window){
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha=alpha;
        window.setAttributes(layoutParams);
    }
    public static void setHintWithSize(EditText editText, String text, int size) {
        SpannableString str = new SpannableString(text);
        // The true flag makes size a dip value, so the hint keeps its physical size across screen
        // densities. The span covers the whole text.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(size, true);
        str.setSpan(sizeSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString ss = new SpannableString(str);
        editText.setHint(ss);
    }

    public static int getScreenHeight(WindowManager windowManager,DisplayMetrics displayMetrics) {
        Display display = windowManager.getDefaultDisplay();
        // Fills the caller's DisplayMetrics object, which keeps the other metrics after the call
        // as well.
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(WindowManager windowManager, DisplayMetrics outMetrics1) {
        Display display = windowManager.getDefaultDisplay();
        //获得手机屏幕信息
        display.getMetrics(outMetrics1);
        return outMetrics1.widthPixels;
    }

    /**
     * 获得系统版本
     */
    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }
    /**
     * 获得版本信息
     */
    public static String getAppVersionName(Context context) {
        String versionName;
        try {
            PackageManager pManager = context.getPackageManager();
            PackageInfo signinInfo = pManager.getPackageInfo(context.getPackageName(), 0);
            versionName = signinInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Callers get null when the package lookup fails.
            versionName = null;
        }
        return versionName;
    }
}
