/*
 * Opens the Play purchase screen for one queried product on the manager's current client, tagging
 * it with the account id when one is given.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

public class LaunchPurchaseFlow implements Runnable {
    public final GooglePlayManager manager;
    public final String accountId;
    public final SkuDetails skuDetails;

    public LaunchPurchaseFlow(GooglePlayManager manager, String accountId, SkuDetails skuDetails) {
        this.manager = manager;
        this.accountId = accountId;
        this.skuDetails = skuDetails;
    }

    @Override
    public void run() {
        // The account id is attached only when non-empty. A null or "" id launches the flow
        // without it. In both branches manager.context must be an Activity.
        if (!TextUtils.isEmpty(accountId)) {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .setObfuscatedAccountId(accountId)
                    .build();
            // client is read from the manager when this runs, so this task is queued through
            // runWhenReady, as QuerySkuTask does. The flow's outcome arrives later in the
            // manager's purchaseListener, not here.
            manager.client.launchBillingFlow((Activity) manager.context, billingFlowParams);
        } else {
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            manager.client.launchBillingFlow((Activity) manager.context, billingFlowParams);
        }
    }
}
