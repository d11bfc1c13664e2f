package app.pay.order;

import android.content.Context;

import app.loading.RequestHelper;

public class PayView extends RequestHelper {
    /**
     * Set by PayOrderRequest before init and read back by PayInitCallback.
     */
    public PayStateListener state;

    public PayView(Context activity) {
        super(activity);
    }

    public interface PayResultListener { }

    public interface PayStateListener { }
}
