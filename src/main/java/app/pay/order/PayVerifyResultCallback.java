/*
 * Ends a verify request. It always hides the loading and calls finish, and on error it also shows
 * the message as a toast first.
 */
package app.pay.order;

import app.loading.RequestHelper;
import app.pay.callback.PayFinishListener;
import app.util.AppUtils;

public class PayVerifyResultCallback implements RequestHelper.Callback {
    public final PayHelper helper;
    public final PayFinishListener finishCallback;

    public PayVerifyResultCallback(PayHelper helper, PayFinishListener finishCallback) {
        this.helper = helper;
        this.finishCallback = finishCallback;
    }

    /**
     * Both outcomes hide the loading indicator and call finish, so the caller closes either way.
     */
    @Override
    public void onError(String errorMsg) {
        // The toast comes before loading is dismissed, so the message appears while the indicator
        // is still up.
        AppUtils.showToast(errorMsg);
        helper.dismissLoading();
        finishCallback.finish();
    }

    @Override
    public void onSuccess(Object result) {
        helper.dismissLoading();

        // A fixed message; nothing is read from the result.
        AppUtils.showToast("Purchase complete!");
        finishCallback.finish();
    }
}
