// Stand-in for Google Play Billing Library (v4 API), which is not served here and which the analytics SDK reaches only
// by reflection. Not part of the SDK's jar. Only the members the SDK calls; it answers unpaid (no purchases) unless a
// test calls BillingClient.completePurchase.
package com.android.billingclient.api;

/**
 * Built from fields rather than from JSON as in the library, and with no getType or getPrice.
 */
public class SkuDetails {
    private final String sku;
    final String type;
    private final long priceAmountMicros;
    private final String currency;

    SkuDetails(String sku, String type, long priceAmountMicros, String currency) {
        this.sku = sku;
        this.type = type;
        this.priceAmountMicros = priceAmountMicros;
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return currency;
    }
}
