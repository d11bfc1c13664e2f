// Stand-in for Google Play Billing's BillingClient: the app's connection to "the Play account".
// It connects at once; a product query answers one detail per requested id; a purchase flow answers
// USER_CANCELED (the player did not pay) unless a test called deliverNextPurchase() first, in which
// case it delivers one PURCHASED purchase for the flow's product and account id, which is then owned
// until consumed. queryPurchases lists owned purchases, consumeAsync removes them. The owned
// purchases and the deliver flag are static: shared by every client, like one Play account.
// Answers to listeners are posted to the main looper, as the library delivers them on the UI thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BillingClient {

    private static final String TAG = "BillingClient";

    private static final Object LOCK = new Object();
    /** Bought but not yet consumed, across all clients and apps. */
    private static final List<Purchase> OWNED = new ArrayList<>();
    /** Set only by deliverNextPurchase(); the next purchase flow then pays and clears it. */
    private static boolean deliverNext;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        Log.i(TAG, "connected");
        post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            // The library's PurchasesResult here also carries SERVICE_DISCONNECTED as its response
            // code; this stub's result has no response code at all, only the null list.
            return new Purchase.PurchasesResult(null);
        }
        List<Purchase> owned = new ArrayList<>();
        synchronized (LOCK) {
            for (Purchase purchase : OWNED) {
                if (purchase.skuType().equals(skuType) && purchase.getPackageName().equals(packageName())) {
                    owned.add(purchase);
                }
            }
        }
        return new Purchase.PurchasesResult(owned);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        if (!ready) {
            post(() -> responseListener.onSkuDetailsResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready"), null));
            return;
        }
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus()) {
            details.add(new SkuDetails(sku, params.type()));
        }
        post(() -> responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /**
     * The activity is ignored: the library shows Play's purchase screen over it, while this stub
     * answers with no screen at all.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready");
        }
        SkuDetails sku = params.skuDetails();
        Purchase purchase = null;
        synchronized (LOCK) {
            // The library answers ITEM_ALREADY_OWNED while an unconsumed in-app purchase of the
            // same product is owned; this stub never checks OWNED first, so one product can be
            // owned twice.
            if (deliverNext) {
                deliverNext = false;
                purchase = new Purchase(packageName(), sku.getSku(), params.obfuscatedAccountId(), sku.type());
                OWNED.add(purchase);
            }
        }
        if (purchase != null) {
            Log.i(TAG, "purchase flow for " + sku.getSku() + ": paid, " + purchase.getOriginalJson());
            final List<Purchase> bought = new ArrayList<>(Collections.singletonList(purchase));
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), bought));
        } else {
            Log.i(TAG, "purchase flow for " + sku.getSku() + ": user canceled");
            post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null));
        }
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        final String token = params.purchaseToken();
        if (!ready) {
            post(() -> responseListener.onConsumeResponse(
                    result(BillingResponseCode.SERVICE_DISCONNECTED, "Client is not ready"), token));
            return;
        }
        boolean removed = false;
        synchronized (LOCK) {
            for (Iterator<Purchase> it = OWNED.iterator(); it.hasNext(); ) {
                if (it.next().getPurchaseToken().equals(token)) {
                    it.remove();
                    removed = true;
                    break;
                }
            }
        }
        Log.i(TAG, "consume " + token + (removed ? ": consumed" : ": not owned"));
        final BillingResult answer = removed
                ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
        post(() -> responseListener.onConsumeResponse(answer, token));
    }

    // ---- test hooks: the only ways to make the stand-in pay ----

    /** Makes the next purchase flow (of any client) deliver a paid purchase instead of a cancel. */
    public static void deliverNextPurchase() {
        synchronized (LOCK) {
            deliverNext = true;
        }
    }

    /** Adds an owned, unconsumed purchase, as if an earlier purchase's consume had failed. */
    public static Purchase ownPurchase(Context ctx, String productId, String obfuscatedAccountId) {
        Purchase purchase = new Purchase(ctx.getPackageName(), productId, obfuscatedAccountId, SkuType.INAPP);
        synchronized (LOCK) {
            OWNED.add(purchase);
        }
        return purchase;
    }

    /** Clears the static "Play account": owned purchases and the deliver flag. */
    public static void resetForTest() {
        synchronized (LOCK) {
            OWNED.clear();
            deliverNext = false;
        }
    }

    // ---- internals ----

    private String packageName() {
        return context.getPackageName();
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * There is no check here, while the library's build() throws IllegalArgumentException when
         * no purchases-updated listener was set; this stub builds the client anyway.
         */
        public BillingClient build() {
            Context app = context.getApplicationContext();
            return new BillingClient(app != null ? app : context, listener);
        }
    }

    /** The library's response codes. */
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /** The library's product types. */
    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }
}
