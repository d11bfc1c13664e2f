/*
 * Thin adapter between ApiCallback and PaySuccessCallback. It adds no parsing or checks of its
 * own.
 */
package app.pay.order;

import app.net.ApiCallback;

/**
 * Hands the server's answer on to PaySuccessCallback: a confirmed purchase to its onSuccess, a
 * refused one (or an unreachable server) to its onError, which ends the pay screen.
 */
public class PayVerifyResponseHandler extends ApiCallback {
    /**
     * Kept on the handler; neither reply path uses it.
     */
    public final PayVerifyRequest request;
    public final PaySuccessCallback successCallback;

    public PayVerifyResponseHandler(PayVerifyRequest request, PaySuccessCallback successCallback) {
        this.request = request;
        this.successCallback = successCallback;
    }

    @Override
    public void onSuccess(String data) {
        // The raw body is passed on as is.
        successCallback.onSuccess(data);
    }

    @Override
    public void onError(String message) {
        successCallback.onError(message);
    }
}
