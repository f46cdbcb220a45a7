// Stand-in for Google Play Billing Library (v4 API), which is not served here and which the analytics SDK reaches only
// by reflection. Not part of the SDK's jar. Only the members the SDK calls; it answers unpaid (no purchases) unless a
// test calls BillingClient.completePurchase.
package com.android.billingclient.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
    }

    private static final List<BillingClient> clients = new ArrayList<>();
    private static final List<Purchase> history = new ArrayList<>();
    private static final List<SkuDetails> catalogue = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds without a listener and without enablePendingPurchases, where the library's build
         * throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        synchronized (clients) {
            clients.add(this);
        }
        // Reports setup at once on the calling thread, where the library answers later, once it is
        // connected to Play.
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        synchronized (clients) {
            clients.remove(this);
        }
    }

    /**
     * Both queries here answer synchronously on the calling thread before they return, unlike the
     * library's asynchronous queries.
     */
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        synchronized (clients) {
            for (Purchase purchase : history) {
                if (purchase.type.equals(skuType)) {
                    records.add(new PurchaseHistoryRecord(purchase.getPurchaseToken(), purchase.getOriginalJson()));
                }
            }
        }
        listener.onPurchaseHistoryResponse(new BillingResult(BillingResponseCode.OK), records);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        synchronized (clients) {
            for (SkuDetails sku : catalogue) {
                if (sku.type.equals(params.type) && params.skus.contains(sku.getSku())) {
                    details.add(sku);
                }
            }
        }
        listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * A test's own purchase: the product joins the catalogue, and the purchase goes to the connected clients'
     * listeners as Play would report it.
     */
    public static Purchase completePurchase(String sku, String skuType, long priceAmountMicros, String currency) {
        Purchase purchase;
        List<BillingClient> connected;
        synchronized (clients) {
            catalogue.add(new SkuDetails(sku, skuType, priceAmountMicros, currency));
            purchase = new Purchase(sku, skuType, "token-" + (history.size() + 1));
            history.add(purchase);
            connected = new ArrayList<>(clients);
        }
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        for (BillingClient client : connected) {
            client.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
        }
        return purchase;
    }

    /** Forgets the purchases and products of earlier tests. */
    public static void reset() {
        synchronized (clients) {
            clients.clear();
            history.clear();
            catalogue.clear();
        }
    }
}
