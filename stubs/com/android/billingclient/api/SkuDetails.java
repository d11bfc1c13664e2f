// Stand-in for Google Play Billing's SkuDetails: one product as a query answers it. The stand-in
// has no Play Console catalogue, so it knows the product id and type only.
package com.android.billingclient.api;

public final class SkuDetails {

    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    String type() {
        return type;
    }
}
