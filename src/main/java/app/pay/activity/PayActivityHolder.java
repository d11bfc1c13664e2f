package app.pay.activity;

import app.pay.order.PayView;

import com.hl.businesspay.activity.BusinessPayActivity;

/**
 * Stored as PayView.state so that PayInitCallback can recover the activity later.
 */
public class PayActivityHolder implements PayView.PayStateListener {
    public final BusinessPayActivity activity;

    public PayActivityHolder(BusinessPayActivity activity) {
        this.activity = activity;
    }
}
