/*
 * Manages one Play Billing connection and the purchase results it delivers. runWhenReady is the
 * gate that billing tasks pass through: it runs a task on a ready client, or it builds and
 * connects a new client and leaves the task to BillingSetupListener. Successful purchase updates
 * are consumed. Those for this app's package are then sent for server verification along with
 * order and role data held in global constants, and the request is cached by order id. Failures
 * become a message in an error dialog built from the PayPayment stored in callback.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.constants.AppConstants;
import app.constants.OrderInfo;
import app.constants.SdkConstants;
import ui.dialog.DialogClickListener;
import ui.dialog.DialogHelper;
import ui.dialog.ShowDialogTask;
import app.loading.RequestHelper;
import app.log.Logger;
import app.net.RetrofitClient;
import app.pay.api.PayApi;
import app.pay.callback.PayFinishListener;
import app.pay.order.PayPayment;
import app.pay.order.MissOrderStore;
import app.pay.order.PurchaseHolder;
import app.pay.order.PayHelper;
import app.pay.order.PaySuccessCallback;
import app.pay.order.PayVerifyResultCallback;
import app.pay.order.PayVerifyRequest;
import app.pay.order.PayVerifyResponseHandler;
import app.util.AppUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * Google Play充值管理器
 */
public class GooglePlayManager extends RequestHelper {

    /**
     * Any callback assigned must be a PayPayment, because both purchase handling and
     * showErrorDialog cast it to that type.
     */
    public interface PurchaseCallback {
    }

    public static volatile GooglePlayManager instance;

    /**
     * This is replaced whenever runWhenReady finds it null or not ready. QuerySkuTask,
     * LaunchPurchaseFlow and RestorePurchasesTask read it directly, so they depend on running
     * through runWhenReady.
     */
    public BillingClient client;
    /**
     * When null, the purchase listener skips server verification and RestorePurchasesTask skips
     * its receipt report.
     */
    public PurchaseCallback callback;

    public GooglePlayManager(Context context) {
        super(context);
    }

    /**
     * 执行指定的任务
     */
    public final void runWhenReady(Runnable task) {
        // A ready client runs the task at once on the caller's thread. Otherwise the task runs
        // later from BillingSetupListener, and only if setup reports OK.
        if (client != null && client.isReady()) {
            task.run();
        } else {
            // The listener set here receives every purchase update from this client.
            client = BillingClient.newBuilder(context)
                    .setListener(purchaseListener)
                    .enablePendingPurchases()
                    .build();
            client.startConnection(new BillingSetupListener(this, task));
        }
    }

    public PurchasesUpdatedListener purchaseListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            Log.d("LQGooglePlayAction", "mPurchasesUpdatedListener");

            // Consuming lets the same in-app item be bought again. The consumes are queued
            // asynchronously, and verification below starts without waiting for them.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                //消耗商品
                consumePurchases(purchases);

                for (Purchase purchase : purchases) {
                    String signature = purchase.getSignature();
                    String data = purchase.getOriginalJson();

                    // A purchase is verified only if it belongs to this app's own package and a
                    // callback supplies the helper, token params and finish listener.
                    if (callback != null && purchase.getPackageName().equals(AppUtils.app.getPackageName())) {
                        PayPayment payCallback = (PayPayment) callback;
                        Logger.trackLog("谷歌支付成功");
                        PayHelper payHelper = payCallback.helper;
                        String tokenParams = payCallback.tokenParams;
                        PayFinishListener finishListener = payCallback.finishCallback;
                        Logger.trackLog("请求支付回调");
                        PayVerifyRequest request = new PayVerifyRequest(payHelper.context);
                        // The success path is assembled from the payment's own helper context and
                        // finish listener.
                        PaySuccessCallback successCallback = new PaySuccessCallback(new MissOrderStore(payHelper.context), new PayVerifyResultCallback(payHelper, finishListener));
                        // The common params are extended with the raw purchase JSON and its
                        // signature, plus the current server, role, order id and passport read
                        // from global state.
                        HashMap<String, String> params = request.buildCommonParams();
                        params.put("purchaseData", data);
                        params.put("dataSignature", signature);
                        params.put("tokenParams", tokenParams);
                        params.put("serverCode", AppConstants.appWorldId);
                        params.put("roleid", AppConstants.appRoleId);
                        params.put("orderID", OrderInfo.getInstance().orderId);
                        params.put("passport", SdkConstants.passport);
                        // The same map is both serialized for the cache and sent, so the cached
                        // JSON matches the request.
                        String json = new Gson().toJson(params);
                        // 保存订单数据，以便回调失败时补单
                        if (!TextUtils.isEmpty(OrderInfo.getInstance().orderId)) {
                            AppUtils.writeTextFile(PayVerifyRequest.CACHE_NAME, OrderInfo.getInstance().orderId, json);
                        }
                        request.sendRequest(RetrofitClient.getInstance().createPayApi(PayApi.class).googlePayFeedBack(params),
                                new PayVerifyResponseHandler(request, successCallback), "1");
                    }
                }
            } else {
                // Each listed failure code maps to a fixed message. ERROR and any unlisted code
                // show the library's debug text. For example, code -1 (SERVICE_DISCONNECTED) falls
                // to default and shows "responseCode : -1   " followed by that text.
                final int responseCode = billingResult.getResponseCode();
                final String debugMessage = billingResult.getDebugMessage();
                switch (responseCode) {
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        showErrorDialog(GooglePlayManager.this, "feature not supported");
                        break;
                    // A cancel uses the same error dialog as a real failure.
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        // 终止结算
                        showErrorDialog(GooglePlayManager.this, "user canceled");
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        showErrorDialog(GooglePlayManager.this, "service unavailable");
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        showErrorDialog(GooglePlayManager.this, "billing unavailable");
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        showErrorDialog(GooglePlayManager.this, "item unavailable");
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        showErrorDialog(GooglePlayManager.this, "developer unavailable");
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        showErrorDialog(GooglePlayManager.this, debugMessage);
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        showErrorDialog(GooglePlayManager.this, "item already owned");
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        showErrorDialog(GooglePlayManager.this, "item not owned");
                        break;
                    default:
                        showErrorDialog(GooglePlayManager.this, "responseCode : " + billingResult.getResponseCode() + "   " + billingResult.getDebugMessage());
                        break;
                }
            }
        }
    };

    /**
     * Only PURCHASED items are consumed, and pending ones are left alone. Each consume is its own
     * runWhenReady task, and it reads client when it runs, not when it is queued.
     */
    public void consumePurchases(List<Purchase> purchases) {
        for (final Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                        // Nothing is done with the consume result. An item left unconsumed is
                        // found again by RestorePurchasesTask, which re-queries owned purchases.
                        client.consumeAsync(consumeParams, new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Does nothing when manager.callback is null. helper.context must be an Activity. The
     * dialog is shown through the dialog's handler rather than directly.
     */
    public static void showErrorDialog(GooglePlayManager manager, String errorMessage) {
        PurchaseCallback callback = manager.callback;
        if (callback != null) {
            PayPayment payCallback = (PayPayment) callback;
            Logger.trackLog("谷歌支付失败 --> " + errorMessage);
            payCallback.helper.dismissLoading();
            DialogHelper dialog = new DialogHelper((Activity) payCallback.helper.context);
            dialog.builder.setMessage(errorMessage);
            // Confirming the dialog hands the pay callback to PurchaseHolder.
            dialog.confirmListener = new PurchaseHolder(payCallback);
            dialog.builder.setPositiveButton("confirm", new DialogClickListener(dialog));
            dialog.handler.post(new ShowDialogTask(dialog));
        }
    }
}
