/*
 * Implements the billing client by reaching the Play Billing library only through reflection,
 * loading its classes by name and building its listeners as dynamic proxies. Purchase history is
 * awaited in a coroutine that PurchaseHistoryHandler resumes, product details come back to a
 * Consumer, and purchase objects are read through their getters into PurchaseRecord values. Calls
 * go to the inherited billingClient, and caught failures go to the inherited logger.
 */
package io.belriza

import android.content.Context
import androidx.core.util.Consumer
import io.belriza.async.ProductDetails
import io.belriza.async.ProductType
import io.belriza.async.PurchaseRecord
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.coroutines.suspendCoroutine

internal class ReflectiveBillingBridge(
        belriZaSdk: BaseBelriZaSdk,
        context: Context,
        logger: Logger,
        val billingVersion: BillingIntegration.BillingVersion) : BaseBillingClient(belriZaSdk, context, logger) {

    /**
     * suspendCoroutine cannot be cancelled, so the caller stays suspended until the library calls
     * the listener; a lookup or invoke failure in this block is thrown to the caller instead.
     */
    override suspend fun queryPurchaseHistory(productType: String): List<Pair<String, String>>? = suspendCoroutine { cont ->
        val billingClientClass = billingClient.javaClass
        val listenerInterface = Class.forName("com.android.billingclient.api.PurchaseHistoryResponseListener")
        // The proxy is defined in the interface's own class loader so the library accepts it as
        // its listener type.
        val historyListener = Proxy.newProxyInstance(listenerInterface.classLoader, arrayOf(listenerInterface), PurchaseHistoryHandler(cont, this))
        billingClientClass
                .getMethod("queryPurchaseHistoryAsync", String::class.java, listenerInterface)
                .invoke(billingClient, productType, historyListener)
    }

    private fun buildSkuDetailsParams(productType: String, history: List<PurchaseRecord>): Any {
        val skuList = mutableListOf<String>().also {
            // SKUs from every record are concatenated without removing duplicates, e.g. [a, b] and
            // [b] give [a, b, b].
            history.forEach { subHistory -> it.addAll(subHistory.skus) }
        }
        val builderClass = Class.forName("com.android.billingclient.api.SkuDetailsParams")
        // newBuilder is static, so the receiver passed to invoke is ignored.
        var builder = builderClass.getMethod("newBuilder").invoke(builderClass)
        // Each step looks up methods on the returned object's runtime class, and parameter types
        // must match the declared ones exactly.
        builder = builder.javaClass.getMethod("setSkusList", List::class.java).invoke(builder, skuList)
        builder = builder.javaClass.getMethod("setType", String::class.java).invoke(builder, productType)
        builder = builder.javaClass.getMethod("build").invoke(builder)
        return builder as Any
    }

    private fun Any.toMoney(): Money {
        // Prices arrive in micros, e.g. 1990000 for 1.99, before fromMicros converts them.
        val amount: Long = javaClass.getMethod("getPriceAmountMicros").invoke(this) as Long
        val priceMicros: Double = amount.fromMicros()
        val currencyCode: String = javaClass.getMethod("getPriceCurrencyCode").invoke(this) as String
        return Money(priceMicros, currencyCode)
    }

    override fun querySkuDetails(productType: ProductType, purchases: List<PurchaseRecord>, consumer: Consumer<List<ProductDetails>?>) {
        val skuDetailsResponseListenerClass = Class.forName("com.android.billingclient.api.SkuDetailsResponseListener")
        val proxy = Proxy.newProxyInstance(skuDetailsResponseListenerClass.classLoader, arrayOf(skuDetailsResponseListenerClass), object : InvocationHandler {
            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
                when (method?.name) {
                    "hashCode" -> return System.identityHashCode(proxy)
                    "equals" -> return proxy === args?.get(0)
                    "toString" -> return "SkuDetailsResponseListener"
                }
                if (method != null && args != null && method.name == "onSkuDetailsResponse") {
                    // A non-list argument or any null entry makes the whole result null, which is
                    // still passed to the consumer.
                    val detailsList = (args[1] as? List<*>)?.filterNotNull()?.takeIf { it.size == (args[1] as List<*>).size }
                    try {
                        val details = detailsList?.map {
                            ProductDetails(
                                    it.javaClass.getMethod("getSku").invoke(it) as String,
                                    it.toMoney()
                            )
                        }
                        // An exception while mapping is only logged, so in that case the consumer
                        // gets no call.
                        consumer.accept(details)
                    } catch (e: Exception) {
                        logger.error("Unable to obtain product detail: ${billingVersion.name}", e)
                    }
                }
                return null
            }
        })
        val billingClientClass = billingClient.javaClass
        try {
            val paramsObject = buildSkuDetailsParams(productType.skuType, purchases)
            // The lookup uses the built object's runtime class; a failure here or while building
            // params is logged and the consumer is not called.
            billingClientClass.getMethod("querySkuDetailsAsync", paramsObject.javaClass, skuDetailsResponseListenerClass).invoke(billingClient, paramsObject, proxy)
        } catch (e: Exception) {
            logger.error("Failed to fetch IAP purchase details: ${billingVersion.name}", e)
        }
    }

    override fun toPurchaseRecords(purchases: MutableList<Any>): List<PurchaseRecord> = purchases.map {
        // Failures in these getters or casts are not caught here and propagate to the caller.
        val getSkusMethod: Method = it.javaClass.getMethod("getSkus")
        val getPurchaseTokenMethod: Method = it.javaClass.getMethod("getPurchaseToken")
        val getQuantityMethod: Method = it.javaClass.getMethod("getQuantity")

        val skuList: List<String> = getSkusMethod.invoke(it).let { purchaseSkus ->
            (purchaseSkus as? List<*>)?.filterIsInstance<String>()?.takeIf { sList -> sList.size == (purchaseSkus as List<*>).size }
        }.orEmpty()
        val purchaseToken: String = getPurchaseTokenMethod.invoke(it) as String
        val quantity: Int = getQuantityMethod.invoke(it) as Int
        val originalJson: String = it.javaClass.getMethod("getOriginalJson").invoke(it) as String

        PurchaseRecord(skuList, purchaseToken, quantity, originalJson)
    }

}
