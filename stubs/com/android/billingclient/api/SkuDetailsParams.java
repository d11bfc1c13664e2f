// Stand-in for Google Play Billing's SkuDetailsParams: which product ids of which type a query
// asks about.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SkuDetailsParams {

    private final List<String> skus;
    private final String type;

    private SkuDetailsParams(List<String> skus, String type) {
        this.skus = skus;
        this.type = type;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    List<String> skus() {
        return skus;
    }

    String type() {
        return type;
    }

    public static final class Builder {
        private List<String> skus;
        private String type;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skus = skusList == null ? null : new ArrayList<>(skusList);
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        /**
         * A null type passes and a null list throws NullPointerException here, while Play
         * Billing's build() throws IllegalArgumentException for either.
         */
        public SkuDetailsParams build() {
            return new SkuDetailsParams(Collections.unmodifiableList(skus), type);
        }
    }
}
