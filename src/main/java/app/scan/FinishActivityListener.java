/*
 * Dialog listener that finishes the wrapped Activity when the dialog is cancelled or when any of
 * its buttons is clicked, since the button index is ignored; both callbacks route through
 * finishActivity, so one place changes the behavior.
 */
package app.scan;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the given {@link Activity} when the dialog is clicked or cancelled.
 */
public final class FinishActivityListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    public final Activity activity;

    public FinishActivityListener(Activity activity) {
        this.activity = activity;
    }

    public final void finishActivity() {
        activity.finish();
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        finishActivity();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        finishActivity();
    }
}
