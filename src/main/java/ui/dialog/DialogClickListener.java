/*
 * Confirm handler for DialogHelper's dialog: it dismisses the dialog first, then finishes the
 * payment when the confirm listener is a PurchaseHolder.
 */
package ui.dialog;

import android.content.DialogInterface;

import app.pay.order.PurchaseHolder;

/**
 * Confirm button: closes the dialog and ends the payment held by the confirm listener.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    public final DialogHelper dialog;

    public DialogClickListener(DialogHelper dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        dialog.dismissDialog();
        // Any other kind of confirm listener, or none, only closes the dialog.
        if (dialog.confirmListener instanceof PurchaseHolder) {
            ((PurchaseHolder) dialog.confirmListener).payment.finishCallback.finish();
        }
    }
}
