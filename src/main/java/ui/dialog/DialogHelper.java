/*
 * Holds one AlertDialog.Builder and the dialog it yields. ShowDialogTask or ShowSizedDialogTask
 * fills in dialog on the main thread, and dismissDialog closes it.
 */
package ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Builds an AlertDialog; a ShowDialogTask posted on handler creates and shows it on the main
 * thread.
 */
public class DialogHelper {
    public AlertDialog.Builder builder;
    /**
     * Bound to the main looper, so tasks posted here run on the UI thread whichever thread posts
     * them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public DialogCallback confirmListener;
    public AlertDialog dialog;

    public DialogHelper(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public DialogHelper(Activity activity, int theme) {
        builder = new AlertDialog.Builder(activity, theme);
    }

    public void dismissDialog() {
        // dialog stays null until a show task has run, and it may already be closed, hence both
        // checks.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * What the dialog's confirm acts on.
     */
    public interface DialogCallback {
    }
}
