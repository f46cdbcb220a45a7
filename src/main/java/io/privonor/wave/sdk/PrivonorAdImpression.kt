/*
 * Holds one ad impression's identifiers as plain strings; provider and platform default to fixed
 * values unless given.
 */
package io.privonor.wave.sdk

import androidx.annotation.Keep

@Keep
data class PrivonorAdImpression(
    val userId: String,
    val placementId: String,
    val type: String,
    val auctionId: String,
    val bidderName: String,
    val appId: String,
    val deviceId: String,
    val provider: String = "privonor",
    val platform: String = "android",
)
