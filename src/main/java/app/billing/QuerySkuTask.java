/*
 * Looks up the details of one in-app product. Once they are found, it queues a purchase flow for
 * each returned detail. A failed query or an empty result goes to the error dialog instead.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.hl.sdk.api.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询商品详情，然后发起购买
 */
public class QuerySkuTask implements Runnable {

    public final GooglePlayManager manager;
    public final String sku;
    public final String accountId;

    public QuerySkuTask(GooglePlayManager manager, String sku, String accountId) {
        this.manager = manager;
        this.sku = sku;
        this.accountId = accountId;
    }

    @Override
    public void run() {
        // The query asks for this single sku, and only as an in-app product.
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        // manager.client is used directly, so this task must itself run through runWhenReady, as
        // ConnectAndQueryTask does.
        manager.client.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list != null && list.size() > 0) {
                        // One launch is queued per returned detail, each through runWhenReady in
                        // case the client has dropped.
                        for (SkuDetails skuDetails : list) {
                            // 查询到商品详情了，接着定向充值
                            manager.runWhenReady(new LaunchPurchaseFlow(manager, accountId, skuDetails));
                        }
                    } else {
                        // A null or empty list shows the app's query_sku_failure string resource.
                        String errorMessage = manager.context.getApplicationContext().getString(R.string.query_sku_failure);
                        GooglePlayManager.showErrorDialog(manager, errorMessage);
                    }
                } else {
                    // The code and the debug text are joined with no separator. For example, code
                    // 6 with text "x" shows "responseCode : 6x".
                    GooglePlayManager.showErrorDialog(manager, "responseCode : " + billingResult.getResponseCode() + billingResult.getDebugMessage());
                }
            }
        });
    }
}
