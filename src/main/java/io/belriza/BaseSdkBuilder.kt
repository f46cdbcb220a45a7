/*
 * Collects options through chained setters that each return the builder, and checks text options
 * as they are set. build() turns the options into a running SDK under a lock, replacing any SDK
 * already held. Numeric and boolean options are stored without checks.
 */
package io.belriza

import android.content.Context

/**
 * The SdkBuilder that BelriZa.newBuilder hands out: it keeps the options and build() makes the
 * one BaseBelriZaSdk, which SdkHolder then holds.
 */
internal class BaseSdkBuilder(
    val context: Context,
    val apiToken: String,
    val appKey: String?,
    val environment: Environment
) : SdkBuilder {
    var trackingSource: String? = null
    var campaignId: String? = null
    var customUserId: String? = null
    /**
     * The default is 30 × 60 × 1000 = 1,800,000 ms: thirty minutes of pause before a resume starts
     * a new session.
     */
    var inactivityTimeFrame = 30 * 60 * 1000L
    var attributionRetryDelaySeconds = 30L
    var reAttributionTimeFrameDays = 0L
    var reFetchReAttributionDelaySeconds = 0L
    var automaticInAppPurchaseTracking = false
    var firebaseIntegration = false
    var ironSourceIntegration = false
    var ironSourceUserIdSource: UserIdSource? = null
    var ironSourceUserId: String? = null
    var firebaseAppInstanceId: String? = null
    /**
     * On by default, so the upload alarm is scheduled unless this is disabled.
     */
    var broadcastReceiver = true
    var installUncaughtExceptionHandler = false
    var logger: Logger = ConsoleLogger()
    var urlShortener: UrlShortener = DefaultUrlShortener()

    override fun setTrackingId(trackingSource: String?, campaignId: String) = apply {
        // A null tracking source is allowed and skips validation. Both checks run before either
        // field changes, so a rejected value leaves the old pair intact.
        if (trackingSource != null) validate("trackingSource", trackingSource)
        validate("campaignId", campaignId)
        this.trackingSource = trackingSource
        this.campaignId = campaignId
    }

    override fun setCustomUserId(customUserId: String) = apply {
        validate("customUserId", customUserId)
        this.customUserId = customUserId
    }

    override fun setInactivityTimeFrame(inactivityTimeFrame: Long) = apply { this.inactivityTimeFrame = inactivityTimeFrame }

    override fun setAttributionRetryDelaySeconds(retryDelay: Long) = apply { attributionRetryDelaySeconds = retryDelay }

    override fun setReAttributionTimeFrame(decayInDays: Long) = apply { reAttributionTimeFrameDays = decayInDays }

    override fun setReFetchReAttributionDelaySeconds(seconds: Long) = apply { reFetchReAttributionDelaySeconds = seconds }

    override fun setAutomaticInAppPurchaseTracking(isAutomaticInAppPurchaseTrackingEnabled: Boolean) =
        apply { automaticInAppPurchaseTracking = isAutomaticInAppPurchaseTrackingEnabled }

    override fun setEnableFirebaseIntegration(isFirebaseIntegrationEnabled: Boolean) =
        apply { firebaseIntegration = isFirebaseIntegrationEnabled }

    override fun setEnableIronSourceIntegration(isIronSourceIntegrationEnabled: Boolean, userIdSource: UserIdSource) = apply {
        // The two forms of this setter clear each other's id, so start() sees at most one of them.
        ironSourceIntegration = isIronSourceIntegrationEnabled
        ironSourceUserIdSource = userIdSource
        ironSourceUserId = null
    }

    override fun setEnableIronSourceIntegration(isIronSourceIntegrationEnabled: Boolean, ironSourceId: String) = apply {
        ironSourceIntegration = isIronSourceIntegrationEnabled
        ironSourceUserId = ironSourceId
        ironSourceUserIdSource = null
    }

    override fun setFirebaseAppInstanceId(firebaseAppInstanceId: String) = apply {
        validate("firebaseAppInstanceId", firebaseAppInstanceId)
        this.firebaseAppInstanceId = firebaseAppInstanceId
    }

    override fun setEnableBroadcastReceiver(enable: Boolean) = apply { broadcastReceiver = enable }

    override fun setInstallUncaughtExceptionHandler(installUncaughtExceptionHandler: Boolean) =
        apply { this.installUncaughtExceptionHandler = installUncaughtExceptionHandler }

    override fun setLogger(logger: Logger) = apply { this.logger = logger }

    override fun setUrlShortener(shortener: UrlShortener) = apply { urlShortener = shortener }

    /**
     * Makes the SDK; a second build shuts the first SDK down and replaces it.
     */
    @Synchronized
    override fun build(): BelriZaSdk {
        // The old SDK is shut down first, and its shutdown empties the holder because the holder
        // still holds it.
        SdkHolder.getSdk()?.shutdown()
        return BaseBelriZaSdk(this).also {
            // Held before start() runs, so a broadcast that arrives during start already finds
            // this SDK.
            SdkHolder.setSdk(it)
            it.start()
        }
    }

    /** Text options: 1 to 256 ISO 8859-1 characters. */
    private fun validate(field: String, value: String) {
        // An empty value throws without consulting FieldValidator; the exception carries the
        // field, the value and the bounds 1 and 256.
        if (value.isEmpty() || !FieldValidator.isValid(value)) {
            throw InvalidFieldException(field, value, 1, 256, "ISO 8859-1")
        }
    }
}
