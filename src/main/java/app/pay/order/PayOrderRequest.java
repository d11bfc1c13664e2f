package app.pay.order;

import android.content.Context;

import app.loading.RequestHelper;

public class PayOrderRequest extends RequestHelper {
    /**
     * Set by ProductInfoCallback before init and read back by PayInitCallback.
     */
    public PayStateListener state;

    public PayOrderRequest(Context activity) {
        super(activity);
    }

    public interface PayResultListener { }

    public interface PayStateListener { }
}
