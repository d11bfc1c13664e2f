// Stand-in for Google Play Billing's ConsumeResponseListener: receives the outcome of consuming the
// purchase with the given token.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
