/*
 * Wraps a PayPayment so it can serve as a DialogHelper.DialogCallback.
 */
package app.pay.order;

import ui.dialog.DialogHelper;

public class PurchaseHolder implements DialogHelper.DialogCallback {
    public final PayPayment payment;

    public PurchaseHolder(PayPayment payment) {
        this.payment = payment;
    }
}
