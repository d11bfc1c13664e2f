package app.account.request;

import app.loading.RequestHelper;
import app.net.ApiCallback;

/**
 * Passes the network outcome on to a Callback, always dismissing the request's loading indicator
 * first, on success and on failure alike.
 */
public class PasswordCallback extends ApiCallback {

    public final PasswordRequest dialog;
    public final RequestHelper.Callback callback;

    public PasswordCallback(PasswordRequest dialog, RequestHelper.Callback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        dialog.dismissLoading();
        callback.onError(error);
    }

    @Override
    public void onSuccess(String json) {
        dialog.dismissLoading();
        callback.onSuccess(json);
    }
}
