package io.belriza

import android.content.Context
import androidx.core.util.Consumer
import io.belriza.async.ProductDetails
import io.belriza.async.ProductType
import io.belriza.async.PurchaseRecord
import org.json.JSONObject
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Store prices are given in millionths of the currency unit. */
internal fun Long.fromMicros(): Double = this / 1_000_000.0

/**
 * Automatic in-app purchase tracking: connects to the app's Play Billing client, and sends each
 * purchase of its history and each new one, once, as ItemPurchaseEvent (products) or
 * ItemRefundEvent (subscriptions: that class sends purchase_subscription_success) with the price
 * from the store's product details. The subclass reaches the billing library's own API.
 */
internal abstract class BaseBillingClient(
        private val sdk: BaseBelriZaSdk,
        context: Context,
        val logger: Logger) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val tracked = context.getSharedPreferences("belriza-purchases", Context.MODE_PRIVATE)

    val billingClient: Any = Class.forName("$BILLING.BillingClient").getMethod("newBuilder", Context::class.java)
            .invoke(null, context).let { builder ->
                builder.javaClass.getMethod("setListener", Class.forName("$BILLING.PurchasesUpdatedListener"))
                        .invoke(builder, listener("PurchasesUpdatedListener") { method, args ->
                            if (method.name == "onPurchasesUpdated" && isOk(args[0]) && args[1] is List<*>) {
                                val records = toPurchaseRecords((args[1] as List<*>).filterNotNull().toMutableList())
                                ProductType.values().forEach { track(it, records) }
                            }
                        })
                builder.javaClass.getMethod("enablePendingPurchases").invoke(builder)
                builder.javaClass.getMethod("build").invoke(builder)!!
            }

    /** The (token, original JSON) of each purchase in the history of the given sku type, or null. */
    abstract suspend fun queryPurchaseHistory(productType: String): List<Pair<String, String>>?

    abstract fun querySkuDetails(productType: ProductType, purchases: List<PurchaseRecord>, consumer: Consumer<List<ProductDetails>?>)

    abstract fun toPurchaseRecords(purchases: MutableList<Any>): List<PurchaseRecord>

    fun start() {
        billingClient.javaClass.getMethod("startConnection", Class.forName("$BILLING.BillingClientStateListener"))
                .invoke(billingClient, listener("BillingClientStateListener") { method, args ->
                    if (method.name == "onBillingSetupFinished" && isOk(args[0])) scope.launch { trackHistory() }
                })
    }

    fun stop() {
        scope.cancel()
        try {
            billingClient.javaClass.getMethod("endConnection").invoke(billingClient)
        } catch (e: Exception) {
            logger.error("Failed to close the billing client", e)
        }
    }

    private suspend fun trackHistory() {
        for (type in ProductType.values()) {
            try {
                val history = queryPurchaseHistory(type.skuType) ?: continue
                track(type, history.map { (token, json) -> PurchaseRecord.fromJson(token, json) })
            } catch (e: Exception) {
                logger.error("Failed to read the purchase history", e)
            }
        }
    }

    private fun track(type: ProductType, records: List<PurchaseRecord>) {
        val fresh = records.filter { it.skus.isNotEmpty() && !tracked.contains(it.token) }
        if (fresh.isEmpty()) return
        try {
            querySkuDetails(type, fresh) { details -> details?.let { publish(type, fresh, it) } }
        } catch (e: Exception) {
            logger.error("Failed to fetch IAP purchase details", e)
        }
    }

    @Synchronized
    private fun publish(type: ProductType, records: List<PurchaseRecord>, details: List<ProductDetails>) {
        for (record in records) {
            if (tracked.contains(record.token)) continue
            val time = Date(JSONObject(record.originalJson).optLong("purchaseTime", System.currentTimeMillis()))
            var sent = false
            for (sku in record.skus) {
                val price = details.firstOrNull { it.sku == sku }?.price ?: continue
                val paid = Money(price.value * record.quantity, price.currency)
                val event = if (type == ProductType.SUBS) ItemRefundEvent(sku, record.token, paid, time).build()
                else ItemPurchaseEvent(sku, record.token, paid, time).build()
                sdk.publishEvent(event)
                sent = true
            }
            if (sent) tracked.edit().putBoolean(record.token, true).apply()
        }
    }

    private fun isOk(billingResult: Any?) =
            billingResult != null && billingResult.javaClass.getMethod("getResponseCode").invoke(billingResult) == 0

    /** A listener of the billing library that hands its calls to [handler]; Object's methods answer as the proxy's own. */
    private fun listener(name: String, handler: (Method, Array<out Any?>) -> kotlin.Unit): Any {
        val type = Class.forName("$BILLING.$name")
        return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> "BelriZa $name"
                else -> {
                    try {
                        handler(method, args ?: emptyArray())
                    } catch (e: Exception) {
                        logger.error("Failed to handle $name.${method.name}", e)
                    }
                    null
                }
            }
        }
    }

    companion object {
        const val BILLING = "com.android.billingclient.api"
    }
}
