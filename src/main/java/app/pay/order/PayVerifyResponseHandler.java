package app.pay.order;

import app.billing.GooglePlayManager;
import app.net.ApiCallback;

/**
 * A confirmed purchase goes to PaySuccessCallback; a refused one to the payment error dialog,
 * whose confirm ends the pay screen.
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
        GooglePlayManager.showErrorDialog(GooglePlayManager.instance, message);
    }
}
