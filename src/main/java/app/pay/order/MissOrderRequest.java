/*
 * Request helper for the reissue call, built on the given context.
 */
package app.pay.order;

import android.content.Context;

import app.loading.RequestHelper;

/**
 * Asks the server to deliver a purchase that Play still lists as owned.
 */
public class MissOrderRequest extends RequestHelper {
    public MissOrderRequest(Context context) {
        super(context);
    }
}
