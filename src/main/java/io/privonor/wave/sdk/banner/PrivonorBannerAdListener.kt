/*
 * Callback contract for banners: load, show, dismiss and load failure.
 */
package io.privonor.wave.sdk.banner

interface PrivonorBannerAdListener {
    fun onBannerAdLoaded()
    fun onBannerAdShown()
    fun onBannerAdDismissed()
    fun onBannerAdLoadFailed(exception: Exception)
}
