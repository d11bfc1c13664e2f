package app.account.bind.request;

import app.loading.RequestHelper.Callback2;
import app.net.ApiCallback;

/**
 * Passes ApiCallback results on to a Callback2: the message on failure, the raw data string on
 * success.
 */
public class UpgradeCallback extends ApiCallback {

    public final Callback2 listener;

    public UpgradeCallback(BindPresenter presenter, Callback2 listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onFailure2(String message) {
        listener.onError(message);
    }

    @Override
    public void onSuccess2(String data) {
        listener.onSuccess(data);
    }
}
