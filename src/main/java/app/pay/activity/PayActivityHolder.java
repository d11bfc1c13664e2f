package app.pay.activity;

import app.pay.order.PayOrderRequest;

import com.hl.businesspay.activity.BusinessPayActivity;

/**
 * Stored as PayOrderRequest.state so that PayInitCallback can recover the activity later.
 */
public class PayActivityHolder implements PayOrderRequest.PayStateListener {
    public final BusinessPayActivity activity;

    public PayActivityHolder(BusinessPayActivity activity) {
        this.activity = activity;
    }
}
