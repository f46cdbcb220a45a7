/*
 * Stand-in for Google Play Billing (com.android.billingclient, the v4 API), a billing service that
 * can't be had here. It holds only the classes and members that io.belriza reaches by reflection.
 * The store answers unpaid: no purchases and no products until a test's own call to
 * BillingClient.addPurchase gives one. Not part of the SDK's jar.
 */
package com.android.billingclient.api

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class BillingResult(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

interface PurchaseHistoryResponseListener {
    fun onPurchaseHistoryResponse(billingResult: BillingResult, purchaseHistoryRecordList: List<PurchaseHistoryRecord>?)
}

interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

/** A purchase as the store's JSON gives it. */
open class PurchaseHistoryRecord(val originalJson: String) {
    private val json = JSONObject(originalJson)
    val purchaseToken: String = json.getString("purchaseToken")
    val quantity: Int = json.optInt("quantity", 1)
    val skus: ArrayList<String> = json.getJSONArray("productIds").let { ids -> (0 until ids.length()).mapTo(ArrayList()) { ids.getString(it) } }
}

class Purchase(originalJson: String) : PurchaseHistoryRecord(originalJson)

class SkuDetails(val sku: String, val type: String, val priceAmountMicros: Long, val priceCurrencyCode: String)

class SkuDetailsParams(val skusList: List<String>, val skuType: String) {
    class Builder {
        private var skus: List<String> = emptyList()
        private var type = ""
        fun setSkusList(skusList: List<String>) = apply { skus = ArrayList(skusList) }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    private var connected = false

    fun startConnection(listener: BillingClientStateListener) {
        connected = true
        clients.add(this)
        listener.onBillingSetupFinished(BillingResult(OK))
    }

    fun endConnection() {
        connected = false
        clients.remove(this)
    }

    private fun result() = BillingResult(if (connected) OK else SERVICE_DISCONNECTED)

    fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(result(), if (connected) purchases.filter { it.first == skuType }.map { PurchaseHistoryRecord(it.second.originalJson) } else null)

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(result(), if (connected) products.filter { it.type == params.skuType && it.sku in params.skusList } else null)

    companion object {
        const val OK = 0
        const val SERVICE_DISCONNECTED = -1
        private val purchases = CopyOnWriteArrayList<Pair<String, Purchase>>()
        private val products = CopyOnWriteArrayList<SkuDetails>()
        private val clients = CopyOnWriteArrayList<BillingClient>()

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /** Test hook: the user buys one [sku] of [skuType] ("inapp" or "subs") at the given price; connected clients hear of it. */
        @JvmStatic
        fun addPurchase(sku: String, skuType: String, priceAmountMicros: Long, currency: String, token: String): Purchase {
            products.add(SkuDetails(sku, skuType, priceAmountMicros, currency))
            val json = JSONObject().put("productIds", JSONArray().put(sku)).put("purchaseToken", token)
                .put("quantity", 1).put("purchaseTime", System.currentTimeMillis())
            val purchase = Purchase(json.toString())
            purchases.add(skuType to purchase)
            clients.forEach { it.listener?.onPurchasesUpdated(BillingResult(OK), listOf(purchase)) }
            return purchase
        }

        /** Test hook: the store forgets every purchase and product. */
        @JvmStatic
        fun clearPurchases() {
            purchases.clear()
            products.clear()
        }
    }
}
