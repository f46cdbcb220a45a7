/*
 * Loads one Vungle banner at a time: loadAd installs a fresh LoadTracker holding the caller's
 * callback, works out the banner size and starts Vungle's load with the bid's adm as markup. The
 * load callback then reports back through onAdCached, onBannerLoadError or the tracker, and the
 * tracker turns each outcome into a Success or Fail for the record's placement type. adLoadTracker
 * and banner are shared by all placements, so a new load replaces the previous tracker.
 */
package app.ads.vungle

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import app.ads.sdk.adapter.vungle.VungleAdapter
import app.banner.BannerViewHandler
import com.vungle.warren.AdConfig
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.VungleBanner
import com.vungle.warren.error.VungleException
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.adapter.VungleAdapterInfo
import io.privonor.wave.sdk.banner.PrivonorBannerSize
import wave.core.internal.di.ServiceLocator

/**
 * Loads a banner bid won by Vungle through Vungle's banner SDK; VungleBannerLoadCallback then puts
 * its view into the placement's banner holder.
 */
class VungleBannerAdapter internal constructor(
    private val vungleAdapter: VungleAdapter,
    internal val bannerHandler: BannerViewHandler,
) {
    /**
     * Read through the Vungle adapter on each access, so it follows whatever info was last set
     * there.
     */
    val adapterInfo: VungleAdapterInfo? get() = vungleAdapter.getInfo()

    /** The view of the last banner loaded. */
    var banner: VungleBanner? = null

    /** Reports the running load's result. */
    lateinit var adLoadTracker: LoadTracker
        private set

    fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) {
        // Set before Banners.loadBanner so every callback of this load finds this load's tracker.
        adLoadTracker = LoadTracker(callback)
        // The size configured for the placement's holder, or null when there is no holder or no
        // size.
        val requested = bannerHandler.getBannerViewHolder(cacheableAdResponse.placementId)?.config?.bannerSize
        // A bid without Vungle ids loads under an empty placement id.
        Banners.loadBanner(
            cacheableAdResponse.adResponse.vungle?.placement_id.orEmpty(),
            cacheableAdResponse.adResponse.bid_response.adm,
            BannerAdConfig(toAdSize(resolveBannerSize(requested, cacheableAdResponse))),
            VungleBannerLoadCallback(this, cacheableAdResponse)
        )
    }

    /**
     * Saves the record so the metadata repository holds this bid under its placement id.
     */
    fun onAdCached(cacheableAdResponse: AdLoadRecord) {
        ServiceLocator.metadataRepository.saveAdResponse(cacheableAdResponse)
    }

    /** The size the placement asked for, else the bid's own size. */
    fun resolveBannerSize(requested: PrivonorBannerSize?, cacheableAdResponse: AdLoadRecord): PrivonorBannerSize =
        requested ?: cacheableAdResponse.adResponse.bid_response.let { PrivonorBannerSize.from(it.w ?: 0, it.h ?: 0) }

    /**
     * The when is exhaustive, so a new PrivonorBannerSize value won't compile until it is mapped
     * here.
     */
    fun toAdSize(size: PrivonorBannerSize): AdConfig.AdSize = when (size) {
        PrivonorBannerSize.MOBILE_LEADERBOARD -> AdConfig.AdSize.BANNER
        PrivonorBannerSize.MREC -> AdConfig.AdSize.VUNGLE_MREC
        PrivonorBannerSize.LEADERBOARD -> AdConfig.AdSize.BANNER_LEADERBOARD
    }

    /**
     * Wraps Vungle's exception in an ErrorInfo with a fixed message and fails the current load
     * through its tracker.
     */
    fun onBannerLoadError(cacheableAdResponse: AdLoadRecord, exception: VungleException?) =
        adLoadTracker.onAdLoadFailed(cacheableAdResponse, ErrorInfo("Failed to load Vungle banner", exception))

    /**
     * Wraps one load's callback; both outcomes use the record's own placement type and forward
     * straight to the callback.
     */
    class LoadTracker(private val callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit) {
        fun onAdLoaded(cacheableAdResponse: AdLoadRecord) =
            callback(cacheableAdResponse.adResponse.placement.type, PrivonorResults.Success(cacheableAdResponse))

        // Takes any Exception, so both ErrorInfo and other failures can end a load.
        fun onAdLoadFailed(cacheableAdResponse: AdLoadRecord, exception: Exception) =
            callback(cacheableAdResponse.adResponse.placement.type, PrivonorResults.Fail(exception))
    }
}
