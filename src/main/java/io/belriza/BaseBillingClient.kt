/*
 * Connects the reflected Play Billing client to the event pipeline. Construction builds the client
 * with a proxy purchases listener; start() connects, and on the first successful setup ever it
 * marks every historical purchase token as known. Each purchase update then drops known tokens,
 * prices the rest from product details, publishes them through the SDK and marks them known.
 * Subclasses supply the version-specific queries and the record conversion.
 */
package io.belriza

import android.content.Context
import androidx.core.util.Consumer
import io.belriza.async.ProductDetails
import io.belriza.async.ProductType
import io.belriza.async.PurchaseRecord
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Tracks the app's in-app purchases through Play Billing, reached by reflection: the purchases
 * Play reports go out as purchase events (product or subscription) with their price. Purchases in
 * the history when tracking starts are taken as already known and not sent.
 */
internal abstract class BaseBillingClient(
    private val sdk: BaseBelriZaSdk,
    private val context: Context,
    val logger: Logger
) {
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Keys are purchase tokens plus the HISTORY_READ flag; a token stored here is filtered out of
     * every later update.
     */
    private val knownTokens = context.getSharedPreferences("belriza-purchases", Context.MODE_PRIVATE)

    /** The Play BillingClient, built with this client's purchases listener. */
    val billingClient: Any = run {
        val api = "com.android.billingclient.api."
        // Throws ClassNotFoundException at construction when the billing library is absent.
        val listenerClass = Class.forName(api + "PurchasesUpdatedListener")
        val listener = proxy(listenerClass) { name, args ->
            if (name == "onPurchasesUpdated") onPurchasesUpdated(args[0], args[1] as List<*>?)
        }
        var builder = Class.forName(api + "BillingClient").getMethod("newBuilder", Context::class.java).invoke(null, context)
        builder = builder.javaClass.getMethod("setListener", listenerClass).invoke(builder, listener)
        builder = builder.javaClass.getMethod("enablePendingPurchases").invoke(builder)
        builder.javaClass.getMethod("build").invoke(builder)
    }

    /**
     * Only the first element of each pair is read here, as the purchase token.
     */
    abstract suspend fun queryPurchaseHistory(productType: String): List<Pair<String, String>>?

    abstract fun querySkuDetails(productType: ProductType, purchases: List<PurchaseRecord>, consumer: Consumer<List<ProductDetails>?>)

    abstract fun toPurchaseRecords(purchases: MutableList<Any>): List<PurchaseRecord>

    fun start() {
        val stateListenerClass = Class.forName("com.android.billingclient.api.BillingClientStateListener")
        // Only a setup that answers with response code 0 starts the history read; other callbacks
        // are ignored.
        val stateListener = proxy(stateListenerClass) { name, args ->
            if (name == "onBillingSetupFinished" && responseCode(args[0]) == 0) {
                scope.launch { rememberHistory() }
            }
        }
        billingClient.javaClass.getMethod("startConnection", stateListenerClass).invoke(billingClient, stateListener)
    }

    fun close() {
        billingClient.javaClass.getMethod("endConnection").invoke(billingClient)
    }

    private suspend fun rememberHistory() {
        // The flag persists, so history is read once per install, not once per start; the tokens
        // and the flag are written in a single apply.
        if (knownTokens.getBoolean(HISTORY_READ, false)) return
        val editor = knownTokens.edit()
        for (type in ProductType.values()) {
            queryPurchaseHistory(type.skuType)?.forEach { (token, _) -> editor.putBoolean(token, true) }
        }
        editor.putBoolean(HISTORY_READ, true).apply()
    }

    private fun onPurchasesUpdated(result: Any?, purchases: List<*>?) {
        // A failed or null result, or a null list, sends nothing.
        if (result == null || responseCode(result) != 0 || purchases == null) return
        @Suppress("UNCHECKED_CAST")
        val records = toPurchaseRecords(purchases.filterNotNull().toMutableList() as MutableList<Any>)
            .filter { !knownTokens.contains(it.token) }
        if (records.isNotEmpty()) track(ProductType.INAPP, records)
    }

    /** Sends the records whose products are of this type; the rest are tried as subscriptions. */
    private fun track(type: ProductType, records: List<PurchaseRecord>) {
        querySkuDetails(type, records) { details ->
            val prices = details.orEmpty().associateBy { it.sku }
            val rest = ArrayList<PurchaseRecord>()
            for (record in records) {
                // The first sku of the record that has details decides the product; records with
                // no match are kept for the next type.
                val sku = record.skus.firstOrNull { it in prices }
                if (sku == null) {
                    rest.add(record)
                    continue
                }
                val price = prices.getValue(sku).price
                // Example: a price of 0.99 with quantity 3 gives 2.97 in the product's currency.
                val value = Money(price.value * record.quantity, price.currency)
                sdk.publishEvent(
                    if (type == ProductType.INAPP) ItemPurchaseEvent(sku, record.token, value, Date()).build()
                    else ItemRefundEvent(sku, record.token, value, Date()).build()
                )
                // A record is marked known only after it is published, so a record without details
                // is not filtered out of a later update.
                knownTokens.edit().putBoolean(record.token, true).apply()
            }
            // Subscriptions are the last try; records that match neither type are neither sent nor
            // marked known.
            if (type == ProductType.INAPP && rest.isNotEmpty()) track(ProductType.SUBS, rest)
        }
    }

    /**
     * Gives -1 when the result is null, which never equals the success code 0.
     */
    private fun responseCode(result: Any?): Int =
        result?.javaClass?.getMethod("getResponseCode")?.invoke(result) as Int? ?: -1

    /** A listener proxy: the named callback goes to the action; Object's methods answer as an object's would. */
    private fun proxy(listenerClass: Class<*>, action: (String, Array<out Any?>) -> Any?): Any =
        Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args?.get(0)
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> "BelriZa ${listenerClass.simpleName}"
                else -> {
                    // The action's return value is discarded, and every forwarded callback answers
                    // null, which fits void listener methods.
                    action(method.name, args ?: emptyArray())
                    null
                }
            }
        }

    private companion object {
        const val HISTORY_READ = "history_read"
    }
}
