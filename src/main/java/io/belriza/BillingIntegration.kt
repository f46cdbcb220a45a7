/*
 * Detects the Play Billing library by reflection and, when its version-4 classes and method are
 * all present, starts a reflective billing bridge; otherwise it logs and returns null.
 */
package io.belriza

import android.content.Context

/** Converts Play Billing's micro units (1/1,000,000) to an amount. */
internal fun Long.fromMicros(): Double = this / 1_000_000.0

/**
 * Finds which Play Billing API the app carries and makes the billing client for it; null (and
 * purchases go untracked) when the app has none the SDK knows.
 */
internal object BillingIntegration {
    enum class BillingVersion { V4 }

    fun create(sdk: BaseBelriZaSdk, context: Context, logger: Logger): BaseBillingClient? = try {
        // Class.forName throws ClassNotFoundException and getMethod throws NoSuchMethodException,
        // and both are ReflectiveOperationExceptions, so any missing piece ends in the catch
        // below.
        Class.forName("com.android.billingclient.api.SkuDetailsParams")
        Class.forName("com.android.billingclient.api.BillingClient")
            .getMethod("queryPurchaseHistoryAsync", String::class.java,
                Class.forName("com.android.billingclient.api.PurchaseHistoryResponseListener"))
        // The bridge is started before it is returned.
        ReflectiveBillingBridge(sdk, context, logger, BillingVersion.V4).also { it.start() }
    } catch (e: ReflectiveOperationException) {
        logger.info("No supported Play Billing library found, in-app purchases are not tracked")
        null
    }
}
