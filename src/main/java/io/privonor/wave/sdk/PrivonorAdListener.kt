/*
 * Callback contract reporting either the loaded placement id or the load failure.
 */
package io.privonor.wave.sdk

/**
 * Result of PrivonorWave.loadInterstitialAd / loadRewardedAd, called on the main thread.
 */
interface PrivonorAdListener {
    fun onComplete(placementId: String)
    fun onError(exception: Exception)
}
