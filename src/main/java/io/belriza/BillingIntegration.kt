package io.belriza

import android.content.Context

/** Starts purchase tracking against the Play Billing library that the app ships, if any. */
internal object BillingIntegration {

    /** The Play Billing APIs that a bridge reads: V4 has SkuDetails and Purchase.getSkus. */
    enum class BillingVersion { V4 }

    fun billingVersion(): BillingVersion? = try {
        Class.forName("${BaseBillingClient.BILLING}.Purchase").getMethod("getSkus")
        Class.forName("${BaseBillingClient.BILLING}.SkuDetailsParams")
        BillingVersion.V4
    } catch (e: ReflectiveOperationException) {
        null
    }

    /** The started client, or null when the app has no Play Billing library of a known version. */
    fun start(sdk: BaseBelriZaSdk, context: Context, logger: Logger): BaseBillingClient? {
        val version = billingVersion()
        if (version == null) {
            logger.info("No supported Play Billing library found, purchases are not tracked")
            return null
        }
        return try {
            ReflectiveBillingBridge(sdk, context, logger, version).also { it.start() }
        } catch (e: Exception) {
            logger.error("Failed to start purchase tracking", e)
            null
        }
    }
}
