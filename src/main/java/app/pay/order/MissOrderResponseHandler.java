/*
 * Handles the reissue reply and only writes log lines; it shows the user nothing.
 */
package app.pay.order;

import app.log.Logger;
import app.net.ApiCallback;
import app.util.AppUtils;

/**
 * Logs the reissue's outcome: code 1 is a delivered order, any other an order the server had
 * already delivered or does not know.
 */
public class MissOrderResponseHandler extends ApiCallback {
    public final MissOrderRequest request;

    public MissOrderResponseHandler(MissOrderRequest request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String data) {
        // The code is compared as the string "1", so a missing code counts as failure.
        if ("1".equals(AppUtils.getJsonValue(data, "code"))) {
            Logger.trackLog("补单成功 lpoint:" + AppUtils.getJsonValue(data, "lpoint"));
        } else {
            Logger.trackLog("补单失败 " + AppUtils.getJsonValue(data, "msg"));
        }
    }

    @Override
    public void onError(String message) {
        // Transport errors are logged the same way as refusals.
        Logger.trackLog("补单失败 " + message);
    }
}
