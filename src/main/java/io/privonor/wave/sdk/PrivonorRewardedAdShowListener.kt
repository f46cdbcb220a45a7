/*
 * Extends the show callbacks with one reward notice carrying the amount.
 */
package io.privonor.wave.sdk

/**
 * Events of a shown rewarded ad; the amount is the placement's reward amount.
 */
interface PrivonorRewardedAdShowListener : PrivonorAdShowListener {
    fun onAdRewarded(amount: Float)
}
