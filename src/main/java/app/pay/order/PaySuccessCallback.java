/*
 * Handles a successful payment reply. It reads lpoint as the amount, logs a USD purchase to
 * Facebook with passport, world, role and order id in the bundle, and logs af_purchase to
 * AppsFlyer with the same revenue. It then deletes the order's file from the missing-order
 * directory, passes the data to the supplied callback and, if one is registered, tells the
 * exchange listener. Errors only go to the callback.
 */
package app.pay.order;

import android.content.Context;
import android.os.Bundle;

import app.attribution.EventTracker;
import app.constants.AppConstants;
import app.constants.OrderInfo;
import app.constants.SdkConstants;
import app.loading.RequestHelper;
import app.net.ApiCallback;
import app.util.AppUtils;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.hl.businesspay.listener.PayListenerManager;

import java.io.File;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.Map;

public class PaySuccessCallback extends ApiCallback {
    /**
     * Supplies the Context used for both analytics loggers.
     */
    public final MissOrderStore payContext;
    public final RequestHelper.Callback callback;

    public PaySuccessCallback(MissOrderStore payContext, RequestHelper.Callback callback) {
        this.payContext = payContext;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final String data) {
        final String lpoint = AppUtils.getJsonValue(data, "lpoint"); // 获取服务器返回的支付成功后的Lpoint
        final Context context = payContext.context;
        // 上报购买事件
        AppEventsLogger logger = AppEventsLogger.newLogger(context);
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_id", SdkConstants.passport);
        bundle.putString("fb_description", "NJYTX");
        bundle.putString("fb_search_string", AppConstants.appWorldId);
        bundle.putString("fb_max_rating_value", AppConstants.appRoleId);
        bundle.putString("fb_content_type", OrderInfo.getInstance().orderId);
        // new BigDecimal throws if lpoint is null or not a decimal string, and then none of the
        // later steps run.
        logger.logPurchase(new BigDecimal(lpoint), Currency.getInstance("USD"), bundle);
        Map<String, Object> eventValues = EventTracker.getInstance().buildEventParams();
        eventValues.put("af_revenue", lpoint);
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValues);
        // 移除missOrderDir下对应的订单文件
        String orderFileName = OrderInfo.getInstance().orderId;
        // The file is named by the current OrderInfo order id; if no such file exists, delete
        // returns false and the result is ignored.
        new File(MissOrderStore.missOrderDir + File.separator + orderFileName).delete();
        // 调用成功回调
        callback.onSuccess(data);
        // 通知成功
        PayListenerManager.IExchangeListener iExchangeListener = PayListenerManager.getInstance().getIExchangeListener();
        // The exchange listener is optional; null means nobody registered one.
        if (iExchangeListener != null) {
            iExchangeListener.paymentSuccess();
        }
    }

    @Override
    public void onError(String errorMsg) {
        callback.onError(errorMsg);
    }
}
