// Stand-in for Google Play Billing Library (v4 API), which is not served here and which the analytics SDK reaches only
// by reflection. Not part of the SDK's jar. Only the members the SDK calls; it answers unpaid (no purchases) unless a
// test calls BillingClient.completePurchase.
package com.android.billingclient.api;

/**
 * Declares no onBillingServiceDisconnected, which the library's interface also has.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);
}
