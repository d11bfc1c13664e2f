/*
 * Handles the server reply to the game order request. On success it stores the returned order id
 * in OrderInfo, takes the activity from the request's state, creates the shared GooglePlayManager
 * if needed, gives it a PayPayment as purchase callback and queues a ConnectAndQueryTask for the
 * current item code and order id. On error it shows the message and closes the activity. Both
 * paths dismiss the request's loading UI first.
 */
package app.pay.order;

import android.content.Context;

import app.constants.OrderInfo;
import app.log.Logger;
import app.net.ApiCallback;
import app.pay.activity.PayActivityHolder;
import app.util.AppUtils;

import app.billing.ConnectAndQueryTask;
import app.billing.GooglePlayManager;

import com.hl.businesspay.activity.BusinessPayActivity;

public class PayInitCallback extends ApiCallback {
    public final PayOrderRequest orderRequest;

    public PayInitCallback(PayOrderRequest orderRequest) {
        this.orderRequest = orderRequest;
    }

    @Override
    public void onSuccess(final String data) {
        orderRequest.dismissLoading();
        String orderId = AppUtils.getJsonValue(data, "lunplayOrderId"); //订单信息
        OrderInfo.getInstance().orderId = orderId;
        // The cast requires state to be a PayActivityHolder; any other type throws
        // ClassCastException.
        BusinessPayActivity activity = ((PayActivityHolder) orderRequest.state).activity;
        // 开始支付
        PayHelper payHelper = new PayHelper(activity);
        String param = activity.param;
        Logger.trackLog("开始谷歌支付");
        Context context = payHelper.context;
        // The manager is created once, under the class lock, from the activity context held by
        // PayHelper.
        if (GooglePlayManager.instance == null) {
            synchronized (GooglePlayManager.class) {
                if (GooglePlayManager.instance == null) {
                    GooglePlayManager.instance = new GooglePlayManager(context);
                }
            }
        }
        GooglePlayManager manager = GooglePlayManager.instance;
        String itemCode = OrderInfo.getInstance().itemCode;
        // The callback is set before the task is queued, so purchase results reach this payment.
        manager.callback = new PayPayment(payHelper, param, activity);
        manager.runWhenReady(new ConnectAndQueryTask(manager, itemCode, orderId));
    }

    @Override
    public void onError(String errorMsg) {
        orderRequest.dismissLoading();
        // state must still be the holder set by ProductInfoCallback.
        PayActivityHolder holder = (PayActivityHolder) orderRequest.state;
        AppUtils.showToast(errorMsg);
        holder.activity.finish();
    }
}
