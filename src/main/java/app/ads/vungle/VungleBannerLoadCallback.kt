/*
 * After Vungle reports a finished load, the callback first records the load with the adapter's
 * tracker and cache. Only for banner placements, and only when adapter info is present, does it go
 * on to show anything. It then builds a Vungle banner sized from the holder's requested size. The
 * banner is handed to the banner handler, which stores it and attaches it to its container. Load
 * errors go straight to the adapter's banner error path.
 */
package app.ads.vungle

import ad.cache.AdLoadRecord
import android.widget.FrameLayout
import app.ad.render.ViewHelpers
import app.json.toPx
import com.vungle.warren.BannerAdConfig
import com.vungle.warren.Banners
import com.vungle.warren.LoadAdCallback
import com.vungle.warren.error.VungleException
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.sdk.banner.PrivonorBannerPosition

class VungleBannerLoadCallback(
    private val adapter: VungleBannerAdapter,
    private val cacheableAdResponse: AdLoadRecord,
) : LoadAdCallback {
    override fun onAdLoad(id: String?) {
        adapter.adLoadTracker.onAdLoaded(cacheableAdResponse)
        adapter.onAdCached(cacheableAdResponse)

        // Non-banner placements and a null adapter info stop here, after the load is already
        // recorded and cached.
        if (cacheableAdResponse.adResponse.placement.type != PlacementType.BANNER || adapter.adapterInfo == null) return

        val placementId = cacheableAdResponse.placementId
        val adm = cacheableAdResponse.adResponse.bid_response.adm
        val holder = adapter.bannerHandler.getBannerViewHolder(placementId)
        // This is null when no holder exists for the placement, and resolveBannerSize then gets
        // null.
        val requested = holder?.config?.bannerSize
        val finalSize = adapter.resolveBannerSize(requested, cacheableAdResponse)
        val vungleAdSize = adapter.toAdSize(finalSize)
        val bannerConfig = BannerAdConfig(vungleAdSize)
        // The !! throws when the response has no vungle placement id, after recording and caching
        // have run.
        val vunglePlacementId = cacheableAdResponse.adResponse.vungle?.placement_id!!
        // When canPlayAd is false, no banner is created or attached and no error is reported.
        if (Banners.canPlayAd(vunglePlacementId, adm, vungleAdSize)) {
            adapter.banner = Banners.getBanner(vunglePlacementId, adm, bannerConfig, BannerAdCallback(adapter, cacheableAdResponse))
            adapter.banner?.run {
                val bannerRelativeLayout = this
                // Gravity falls back to BOTTOM when there is no holder.
                bannerRelativeLayout.setGravity(
                    ViewHelpers.toGravity(holder?.config?.bannerPosition ?: PrivonorBannerPosition.BOTTOM)
                )
                bannerRelativeLayout.layoutParams = FrameLayout.LayoutParams(
                    finalSize.width.toPx(),
                    finalSize.height.toPx()
                )
                // When no holder exists yet, setBannerView only posts holder creation to the main
                // thread. attachBannerView may then run first, find no view and just log a
                // warning.
                adapter.bannerHandler.setBannerView(placementId, bannerRelativeLayout)
                adapter.bannerHandler.attachBannerView(placementId)
            }
        }
    }

    override fun onError(id: String?, exception: VungleException?) {
        adapter.onBannerLoadError(cacheableAdResponse, exception)
    }
}
