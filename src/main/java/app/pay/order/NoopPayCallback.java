/*
 * An ApiCallback whose success and error handlers do nothing, so the request's result is
 * discarded.
 */
package app.pay.order;

import app.net.ApiCallback;

public class NoopPayCallback extends ApiCallback {
    public NoopPayCallback(PayErrorView payErrorView) {
    }

    @Override
    public void onSuccess(String data) {
    }

    @Override
    public void onError(String errorMsg) {
    }
}
