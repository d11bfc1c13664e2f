// Stand-in for Google Play Billing's Purchase: one bought product. Made by the BillingClient
// stand-in with a fresh order id and token; its original JSON carries the order, package, product,
// time, state, token and obfuscated account id, and its signature is a Base64 SHA-256 of that JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.List;

public final class Purchase {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String TOKEN_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final String packageName;
    private final String skuType;
    private final String purchaseToken;
    private final String originalJson;
    private final String signature;

    Purchase(String packageName, String productId, String obfuscatedAccountId, String skuType) {
        this.packageName = packageName;
        this.skuType = skuType;
        this.purchaseToken = randomToken();
        this.originalJson = buildJson(newOrderId(), packageName, productId, System.currentTimeMillis(),
                purchaseToken, obfuscatedAccountId);
        this.signature = sign(originalJson);
    }

    public String getSignature() {
        return signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPurchaseState() {
        // This is always PURCHASED here, while the library's purchases can also be in the PENDING
        // state.
        return PurchaseState.PURCHASED;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    String skuType() {
        return skuType;
    }

    private static String buildJson(String orderId, String packageName, String productId, long time,
                                    String token, String obfuscatedAccountId) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("packageName", packageName);
            json.put("productId", productId);
            json.put("purchaseTime", time);
            // In Play's JSON 0 means purchased (PurchaseState.PURCHASED is the library's own 1).
            json.put("purchaseState", 0);
            json.put("purchaseToken", token);
            if (obfuscatedAccountId != null) {
                json.put("obfuscatedAccountId", obfuscatedAccountId);
            }
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The library's signature is an RSA signature made with the app's Play key and checked against
     * its public key; this plain SHA-256 digest is no such signature, so that check fails on it.
     */
    private static String sign(String json) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String newOrderId() {
        return "GPA." + digits(4) + "-" + digits(4) + "-" + digits(4) + "-" + digits(5);
    }

    private static String digits(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append((char) ('0' + RANDOM.nextInt(10)));
        }
        return sb.toString();
    }

    private static String randomToken() {
        StringBuilder sb = new StringBuilder(48);
        for (int i = 0; i < 48; i++) {
            sb.append(TOKEN_CHARS.charAt(RANDOM.nextInt(TOKEN_CHARS.length())));
        }
        return sb.toString();
    }

    /** The library's purchase states. */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    /** What queryPurchases answers: the purchases owned (null when the client is not ready). */
    public static final class PurchasesResult {
        private final List<Purchase> purchasesList;

        PurchasesResult(List<Purchase> purchasesList) {
            this.purchasesList = purchasesList;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
