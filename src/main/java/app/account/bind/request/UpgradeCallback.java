package app.account.bind.request;

import app.loading.RequestHelper.Callback;
import app.net.ApiCallback;

/**
 * Passes ApiCallback results on to a Callback: the message on failure, the raw data string on
 * success.
 */
public class UpgradeCallback extends ApiCallback {

    public final Callback listener;

    public UpgradeCallback(BindPresenter presenter, Callback listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onError(String message) {
        listener.onError(message);
    }

    @Override
    public void onSuccess(String data) {
        listener.onSuccess(data);
    }
}
