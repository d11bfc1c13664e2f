/*
 * Handles the end of a billing connection attempt. An OK result runs the task that was waiting on
 * it, and any other result shows the debug message in the manager's error dialog.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

public class BillingSetupListener implements BillingClientStateListener {
    public final GooglePlayManager purchaseManager;
    public final Runnable onSuccess;

    public BillingSetupListener(GooglePlayManager purchaseManager, Runnable onSuccess) {
        this.purchaseManager = purchaseManager;
        this.onSuccess = onSuccess;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // The task passed in by runWhenReady runs only after a successful setup. A null task is
        // skipped.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (onSuccess != null) {
                onSuccess.run();
            }
        } else {
            GooglePlayManager.showErrorDialog(purchaseManager, billingResult.getDebugMessage());
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
