// Stand-in for Google Play Billing's BillingClientStateListener: told when a client's connection
// to Play is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    /**
     * The BillingClient stub never calls this, while the library does whenever the Play service
     * connection drops.
     */
    void onBillingServiceDisconnected();
}
