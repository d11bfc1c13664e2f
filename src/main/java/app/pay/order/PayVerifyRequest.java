/*
 * Request helper for the purchase-verify call.
 */
package app.pay.order;

import android.content.Context;

import app.loading.RequestHelper;

/**
 * Sends Play's purchase to the server for verification.
 */
public class PayVerifyRequest extends RequestHelper {
    /**
     * Where each order's verify payload is kept until the server has confirmed it.
     */
    public static final String CACHE_NAME = MissOrderStore.missOrderDir;

    /**
     * Only the context is taken; the cache location is fixed by CACHE_NAME.
     */
    public PayVerifyRequest(Context context) {
        super(context);
    }
}
