/*
 * Routes ad lifecycle events to listeners set by the host app. Interstitial and rewarded video
 * each have one listener, and banners have one listener per placement id. Shown, dismissed,
 * banner-loaded and error events are handed to `executor.post`, while reward and impression events
 * call listeners right away on the caller's thread. `getShowListener` picks the listener for a
 * placement type, and `clearListener` drops it.
 */
package app.ads.request

import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.sdk.PrivonorAdImpression
import io.privonor.wave.sdk.PrivonorAdShowListener
import io.privonor.wave.sdk.PrivonorImpressionDataListener
import io.privonor.wave.sdk.PrivonorRewardedAdShowListener
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener
import java.util.concurrent.ConcurrentHashMap
import app.executor.TaskExecutor

class AdCallbackDispatcher(private val executor: TaskExecutor) {
    var showListener: PrivonorAdShowListener? = null
    var rewardedShowListener: PrivonorRewardedAdShowListener? = null
    /**
     * Keyed by placement id, so each banner placement reaches only its own listener; the map is
     * created on first access.
     */
    val bannerListeners: ConcurrentHashMap<String, PrivonorBannerAdListener> by lazy {ConcurrentHashMap()}
    val impressionListeners: MutableSet<PrivonorImpressionDataListener> = mutableSetOf()

    /**
     * Video types go through `getShowListener`, and a banner goes to the listener stored under
     * `placement.id`; a missing listener means nothing is called.
     */
    fun notifyShown(adResponse: RequestAdResponse) {
        executor.post {
            when (adResponse.placement.type) {

                PlacementType.VIDEO_INTERSTITIAL, PlacementType.VIDEO_REWARDED ->
                    getShowListener(adResponse.placement.type)?.onShow()

                PlacementType.BANNER -> bannerListeners[adResponse.placement.id]?.onBannerAdShown()
            }
        }
    }

    fun getBannerListener(placementId:String) = bannerListeners[placementId]



    /**
     * Banners look up their listener by placement id, and every other type uses `getShowListener`,
     * whose `onClose` serves as the dismissal callback.
     */
    fun notifyDismissed(adResponse: RequestAdResponse) {
        executor.post {
            if (adResponse.placement.type == PlacementType.BANNER)
                bannerListeners[adResponse.placement.id]?.onBannerAdDismissed()
            else
                getShowListener(adResponse.placement.type)?.onClose()
        }
    }

    fun notifyBannerLoaded(placementId: String) {
        executor.post {
            bannerListeners[placementId]?.onBannerAdLoaded()
        }
    }

    /**
     * A banner error with a null `placementId` reaches no listener.
     */
    fun notifyError(
        exception: Exception,
        type: PlacementType,
        placementId: String?,
        done: () -> Unit = {}
    ) {
        executor.post {
            if (type == PlacementType.BANNER) {
                placementId?.let { bannerListeners[it] }?.onBannerAdLoadFailed(exception)
            } else {
                getShowListener(type)?.onError(exception)
            }
            // Runs after the listener call even when no listener was found, so callers can rely on
            // `done` for cleanup.
            done()
        }
    }

    /**
     * A null reward is reported as 0f, and the listener is called on the caller's thread rather
     * than posted.
     */
    fun notifyRewarded(f: Float?) {
        rewardedShowListener?.onAdRewarded(f ?: 0f)
    }

    /**
     * The rewarded listener is returned through its base type; banners get null because their
     * listeners live in `bannerListeners`.
     */
    fun getShowListener(type: PlacementType): PrivonorAdShowListener? = when (type) {
        PlacementType.VIDEO_INTERSTITIAL -> showListener
        PlacementType.VIDEO_REWARDED -> rewardedShowListener
        PlacementType.BANNER -> null
    }

    /**
     * For banners, only the entry of the given placement is removed, and a null id removes
     * nothing.
     */
    fun clearListener(type: PlacementType, placementId: String?) {
        when (type) {
            PlacementType.VIDEO_INTERSTITIAL -> showListener = null
            PlacementType.VIDEO_REWARDED -> rewardedShowListener = null
            PlacementType.BANNER -> placementId?.let { bannerListeners.remove(it) }
        }
    }

    fun notifyImpression(impression: PrivonorAdImpression) {
        impressionListeners.forEach { it.onImpression(impression) }
    }
}
