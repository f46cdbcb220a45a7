/*
 * Maps Vungle's play callbacks for one banner to tracking: a viewed banner counts as START and a
 * click as CLICKTRACKING, both against that banner's bid response. The end of the ad clears the
 * banner adapter's current banner; start and errors are only logged.
 */
package app.ads.vungle

import ad.cache.AdLoadRecord
import app.device.info.Logger
import app.vast.model.MraidEvent
import com.vungle.warren.PlayAdCallback
import com.vungle.warren.error.VungleException
import wave.core.internal.di.ServiceLocator

/**
 * Vungle's callbacks for one shown banner: its view and clicks go to the event tracker.
 */
class BannerAdCallback(
    private val adapter: VungleBannerAdapter,
    private val cacheableAdResponse: AdLoadRecord,
) : PlayAdCallback {
    override fun onAdStart(id: String?) = Logger.printInfo("Vungle banner started: $id")

    override fun onAdViewed(id: String?) = track("START")

    override fun onAdClick(id: String?) = track("CLICKTRACKING")

    override fun onAdEnd(id: String?) {
        // Drops the banner adapter's view reference once Vungle ends the ad.
        adapter.banner = null
    }

    override fun onError(id: String?, exception: VungleException?) =
        Logger.printWarning("Vungle banner failed: $id", exception)

    private fun track(event: String) =
        ServiceLocator.eventTrackingRepository.track(MraidEvent(event), cacheableAdResponse.adResponse)
}
