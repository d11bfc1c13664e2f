/*
 * Re-reports and re-consumes in-app purchases that Play still lists as owned. Each PURCHASED item
 * for this app's package is sent to the server's receipt endpoint with its JSON, its signature and
 * the current passport, server and role, but only when a PayPayment callback is set. Consumption
 * is then queued through the manager either way.
 */
package app.billing;

import app.constants.AppConstants;
import app.constants.SdkConstants;
import app.log.Logger;
import app.net.RetrofitClient;
import app.pay.api.PayApi;
import app.pay.order.PayPayment;
import app.pay.order.MissOrderRequest;
import app.pay.order.MissOrderResponseHandler;
import app.util.AppUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.List;

/**
 * 恢复未交付的商品
 */
public class RestorePurchasesTask implements Runnable {

    public final GooglePlayManager manager;

    public RestorePurchasesTask(GooglePlayManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // queryPurchases returns its result directly from the manager's client, which must be
        // connected. ConnectAndQueryTask ensures this by running this task through runWhenReady.
        Purchase.PurchasesResult result = manager.client.queryPurchases(BillingClient.SkuType.INAPP);
        // Both the result and its list are null-checked. An empty list does nothing.
        if (result != null && result.getPurchasesList() != null) {
            List<Purchase> purchases = result.getPurchasesList();
            if (purchases != null && purchases.size() > 0) {
                for (Purchase purchase : purchases) {
                    // Pending purchases are neither reported nor consumed.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Without a callback there is no helper context for the request, so the
                        // report is skipped but the consume below still runs.
                        if (manager.callback != null && purchase.getPackageName().equals(AppUtils.app.getPackageName())) {
                            // 查询到如果订单丢失则补单
                            String originalJson = purchase.getOriginalJson();
                            String signature = purchase.getSignature();
                            PayPayment payCallback = (PayPayment) manager.callback;
                            Logger.trackLog("消耗完成开始补单");
                            MissOrderRequest request = new MissOrderRequest(payCallback.helper.context);
                            HashMap<String, String> params = request.buildCommonParams();
                            params.put("purchaseData", originalJson);
                            params.put("dataSignature", signature);
                            params.put("passport", SdkConstants.passport);
                            params.put("serverCode", AppConstants.appWorldId);
                            params.put("roleid", AppConstants.appRoleId);
                            // Unlike normal verification, no order id or token params are sent and
                            // nothing is cached. MissOrderResponseHandler receives the reply.
                            request.sendRequest(RetrofitClient.getInstance().createPayApi(PayApi.class).setReceipt(params),
                                    new MissOrderResponseHandler(request));
                        }
                        // 之前查询到了商品，但是消耗的时候失败了，再次消耗
                        manager.consumePurchases(purchases);
                    }
                }
            }
        }
    }
}
