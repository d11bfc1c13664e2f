package app.pay.order;

import app.billing.GooglePlayManager;
import app.pay.callback.PayFinishListener;

/**
 * Receives Play purchase results. PayInitCallback passes activity.param as orderId and the
 * activity as finishCallback.
 */
public class PayPayment implements GooglePlayManager.PurchaseCallback {
    public final PayHelper helper;
    public final String orderId;
    public final PayFinishListener finishCallback;

    public PayPayment(PayHelper helper, String orderId, PayFinishListener finishCallback) {
        this.helper = helper;
        this.orderId = orderId;
        this.finishCallback = finishCallback;
    }
}
