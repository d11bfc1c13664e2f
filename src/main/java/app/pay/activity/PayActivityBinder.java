/*
 * Wraps a BusinessPayActivity so it can be passed wherever a PayOrderRequest.PayResultListener is
 * expected.
 */
package app.pay.activity;

import app.pay.order.PayOrderRequest;

import com.hl.businesspay.activity.BusinessPayActivity;

public class PayActivityBinder implements PayOrderRequest.PayResultListener {
    public final BusinessPayActivity activity;

    public PayActivityBinder(BusinessPayActivity activity) {
        this.activity = activity;
    }
}
