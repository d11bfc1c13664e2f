package app.account.request;

import app.loading.RequestHelper;
import app.net.ApiCallback;

/**
 * Passes the network outcome on to a Callback, always dismissing the request's loading indicator
 * first, on success and on failure alike.
 */
public class PasswordCallback extends ApiCallback {

    public final PasswordRequest request;
    public final RequestHelper.Callback callback;

    public PasswordCallback(PasswordRequest request, RequestHelper.Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        request.dismissLoading();
        callback.onError(error);
    }

    @Override
    public void onSuccess(String json) {
        request.dismissLoading();
        callback.onSuccess(json);
    }
}
