package io.belriza

/**
 * The Google advertising id, null when it is not available.
 */
class AdvertiserIdInfo(val advertiserId: String?, val isLimitAdTrackingEnabled: Boolean)
