package app.pay.order;

import app.billing.GooglePlayManager;
import app.pay.callback.PayFinishListener;

/**
 * Receives Play purchase results. PayInitCallback passes activity.param as tokenParams and the
 * activity as finishCallback.
 */
public class PayPayment implements GooglePlayManager.PurchaseCallback {
    public final PayHelper helper;
    public final String tokenParams;
    public final PayFinishListener finishCallback;

    public PayPayment(PayHelper helper, String tokenParams, PayFinishListener finishCallback) {
        this.helper = helper;
        this.tokenParams = tokenParams;
        this.finishCallback = finishCallback;
    }
}
