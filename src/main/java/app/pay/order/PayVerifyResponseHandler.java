package app.pay.order;

import app.net.ApiCallback;

/**
 * Hands the server's answer on to PaySuccessCallback: a confirmed purchase to its onSuccess2, a
 * refused one (or an unreachable server) to its onFailure2, which ends the pay screen.
 */
public class PayVerifyResponseHandler extends ApiCallback {
    public final PayVerifyRequest request;
    public final PaySuccessCallback successCallback;

    public PayVerifyResponseHandler(PayVerifyRequest request, PaySuccessCallback successCallback) {
        this.request = request;
        this.successCallback = successCallback;
    }

    @Override
    public void onSuccess2(String data) {
        successCallback.onSuccess2(data);
    }

    @Override
    public void onFailure2(String message) {
        successCallback.onFailure2(message);
    }
}
