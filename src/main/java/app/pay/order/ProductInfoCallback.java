/*
 * Second step of a purchase. The product reply fills the shared OrderInfo with item, amount and
 * currency. The order-init request is then built from those fields plus role, server and game
 * params, and sent through the pay activity's own PayOrderRequest with PayInitCallback. The
 * listener must be a PayActivityBinder, because the activity is reached through it. On error the
 * activity closes.
 */
package app.pay.order;

import app.constants.OrderInfo;
import app.constants.SdkConstants;
import app.log.Logger;
import app.net.ApiCallback;
import app.net.RetrofitClient;
import app.pay.activity.PayActivityBinder;
import app.pay.activity.PayActivityHolder;
import app.pay.api.PayApi;
import app.util.AppUtils;

import com.hl.businesspay.activity.BusinessPayActivity;

import java.util.HashMap;

/**
 * Handles the product reply, fills the shared order info, then starts the game-order init request
 * on the activity's PayOrderRequest.
 */
public class ProductInfoCallback extends ApiCallback {
    /**
     * The request that fetched the product. Only its loading is ended here.
     */
    public final PayOrderRequest orderRequest;
    public final OrderInfo orderInfo;
    public final PayOrderRequest.PayResultListener callback;

    public ProductInfoCallback(PayOrderRequest orderRequest, OrderInfo orderInfo, PayOrderRequest.PayResultListener callback) {
        this.orderRequest = orderRequest;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final String data) {
        // Ends the product request's loading before the next request shows its own.
        orderRequest.dismissLoading();
        // Missing keys give whatever getJsonValue returns, and that value is stored and sent on.
        String itemCode = AppUtils.getJsonValue(data, "itemCode");

        // 订单数据设置
        this.orderInfo.itemCode = itemCode;
        this.orderInfo.amount = AppUtils.getJsonValue(data, "amount");
        this.orderInfo.currency = AppUtils.getJsonValue(data, "currency");
        // 请求支付初始化
        BusinessPayActivity activity = ((PayActivityBinder) callback).activity;
        // The next request runs on the activity's request object, which may be a different
        // instance from orderRequest.
        PayOrderRequest activityRequest = activity.orderRequest;
        // Wraps the activity so PayInitCallback can reach it through state.
        PayActivityHolder holder = new PayActivityHolder(activity);
        Logger.trackLog("请求初始化订单");
        activityRequest.showLoading();
        // PayInitCallback reads state back as a PayActivityHolder, so it is set before the request
        // goes out.
        activityRequest.state = holder;
        // The order fields were filled above, so the params carry this reply's item, amount and
        // currency.
        HashMap<String, String> params = activityRequest.buildCommonParams();
        params.put("payTag", "payGpointAndLpoint");
        params.put("passport", SdkConstants.passport);
        // Fields filled in earlier steps, such as roleId, serverCode and param, are sent as they
        // stand, even when null.
        params.put("itemCode", orderInfo.itemCode);
        params.put("money", orderInfo.amount);
        params.put("currency", orderInfo.currency);
        params.put("roleid", orderInfo.roleId);
        // Always sent as "0".
        params.put("payGameLpoint", "0");
        params.put("serverCode", orderInfo.serverCode);
        params.put("packageNameA", AppUtils.app.getPackageName());
        params.put("tokenParams", orderInfo.param);
        params.put("DeviceID", AppUtils.getAndroidId());
        // The trailing "9" is passed through to sendRequest unchanged.
        activityRequest.sendRequest(RetrofitClient.getInstance().createPayApi(PayApi.class).initPayToGameGooglePay(params),
                new PayInitCallback(activityRequest), "9");
    }

    @Override
    public void onError(String errorMsg) {
        orderRequest.dismissLoading();
        // Same cast as on success, with the same requirement on the listener.
        PayActivityBinder binder = (PayActivityBinder) callback;
        AppUtils.showToast(errorMsg);
        // On failure the activity is closed after the error toast.
        binder.activity.finish();
    }
}
