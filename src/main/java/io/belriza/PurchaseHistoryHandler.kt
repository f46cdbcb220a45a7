/*
 * Serves as the billing library's purchase-history listener through a dynamic proxy, turning the
 * reported records into token and JSON pairs and resuming the coroutine that queryPurchaseHistory
 * suspended.
 */
package io.belriza

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PurchaseHistoryHandler(
        private val continuation: Continuation<List<Pair<String, String>>?>,
        private val billingClient: ReflectiveBillingBridge
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?): Any? {
        // Object's methods answer as an object's would and leave the continuation alone.
        when (method?.name) {
            "hashCode" -> return System.identityHashCode(proxy)
            "equals" -> return proxy === args?.get(0)
            "toString" -> return "PurchaseHistoryHandler"
        }
        // A missing method or arguments falls through and resumes with null.
        if (method != null && args != null && method.name == "onPurchaseHistoryResponse") {
            try {
                // args[1] holds the record list; a single null entry fails the size check and
                // voids the whole result, e.g. three entries with one null filter to two, 2 ≠ 3,
                // giving null.
                val records = (args[1] as? List<*>)?.filterNotNull()
                        ?.takeIf { it.size == (args[1] as List<*>).size }
                        ?.map {
                            val purchaseToken = it.javaClass.getMethod("getPurchaseToken").invoke(it) as String
                            val originalJson = it.javaClass.getMethod("getOriginalJson").invoke(it) as String
                            purchaseToken to originalJson
                        }
                continuation.resume(records)
                // Returning here keeps the fallback below from resuming the continuation a second
                // time.
                return null
            } catch (e: Exception) {
                // Reflection or cast failures are logged and then fall through, so the caller is
                // still resumed, with null.
                billingClient.logger.error("Unable to obtain purchase history,V4", e)
            }
        }
        continuation.resume(null)
        return null
    }
}
