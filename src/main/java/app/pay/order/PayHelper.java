/*
 * RequestHelper over the payment activity; PayInitCallback creates one and hands it to PayPayment.
 */
package app.pay.order;

import android.content.Context;

import app.loading.RequestHelper;

public class PayHelper extends RequestHelper {
    public PayHelper(Context activity) {
        super(activity);
    }
}
