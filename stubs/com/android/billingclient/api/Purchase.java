// Stand-in for Google Play Billing Library (v4 API), which is not served here and which the analytics SDK reaches only
// by reflection. Not part of the SDK's jar. Only the members the SDK calls; it answers unpaid (no purchases) unless a
// test calls BillingClient.completePurchase.
package com.android.billingclient.api;

import java.util.ArrayList;

public class Purchase {
    private final String sku;
    final String type;
    private final String token;

    Purchase(String sku, String type, String token) {
        this.sku = sku;
        this.type = type;
        this.token = token;
    }

    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public String getPurchaseToken() {
        return token;
    }

    /**
     * Always 1 here, where the library reads the quantity from the purchase JSON.
     */
    public int getQuantity() {
        return 1;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"quantity\":1}";
    }
}
