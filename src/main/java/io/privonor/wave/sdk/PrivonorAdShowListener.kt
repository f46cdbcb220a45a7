/*
 * Callback contract for a shown ad's lifecycle, including expiry and failure.
 */
package io.privonor.wave.sdk

/**
 * Events of a shown interstitial, called on the main thread.
 */
interface PrivonorAdShowListener {
    fun onShow()
    fun onClose()
    fun onError(exception: Exception)
    fun onAdExpired()
}
