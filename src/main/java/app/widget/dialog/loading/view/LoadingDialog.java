package app.widget.dialog.loading.view;

import android.app.Dialog;
import android.content.Context;

import com.alnorio.widget.loading.R;

/**
 * Modal spinner with the default "loading" message. Only one shows at a time: the current one is
 * kept in a static field so that dismiss(), hide() and dismissLoading(), the same operation under
 * three names, can close it from anywhere (also from a background thread).
 */
public class LoadingDialog {
    private static LoadingDialog current;

    private final Dialog dialog;

    private LoadingDialog(Context context) {
        dialog = new Dialog(context, R.style.Dialog_AppCompat_Loading);
        dialog.setContentView(R.layout.loading_progressbar_vertical_material);
        dialog.setCanceledOnTouchOutside(false);
    }

    /** Closes any dialog still open and prepares a new one on context (an Activity). */
    public static synchronized LoadingDialog create(Context context) {
        dismiss();
        current = new LoadingDialog(context);
        return current;
    }

    public static LoadingDialog with(Context context) {
        return create(context);
    }

    public void show() {
        dialog.show();
    }

    public void showLoading() {
        show();
    }

    public static synchronized void dismiss() {
        if (current != null) {
            current.dialog.dismiss();
            current = null;
        }
    }

    public static void hide() {
        dismiss();
    }

    public static void dismissLoading() {
        dismiss();
    }
}
