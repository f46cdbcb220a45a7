/*
 * Immutable record of a single ad impression, with `provider` and `platform` taking fixed defaults
 * when not supplied.
 */
package io.privonor.programmatic.sdk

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
