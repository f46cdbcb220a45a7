/*
 * Translates Mintegral rewarded-video SDK callbacks into the adapter's lifecycle notifications for
 * one AdLoadRecord, following the same per-record binding as the interstitial listener. The ad is
 * reported loaded on onVideoLoadSuccess, and failures are tracked and then reported. On close the
 * listener can also deliver the reward through the adapter's callback dispatcher and record a
 * REWARD_DELIVERED event.
 */
package app.mintegral.adapter

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import ad.errors.TaggedException
import app.ads.sdk.adapter.mintegral.MintegralAdapter
import app.device.info.Logger
import app.vast.model.MraidEvent
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

internal class MintegralRewardedVideoListener(
    internal val adapter: MintegralAdapter,
    internal val cacheableAdResponse: AdLoadRecord
) : RewardVideoListener {

    /**
     * Closed is always notified first, so the reward callback and its event fire after the close,
     * and only on a completed view.
     */
    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        Logger.printInfo("MintegralRewardedVideoListener#onAdClose: ")
        adapter.notifyClosed(cacheableAdResponse)
        // The reward is only granted when the video was watched to the end.
        if (info?.isCompleteView == true) {
            // If the placement has no reward configured, notifyRewarded receives a null amount;
            // the REWARD_DELIVERED event is still tracked.
            val reward = cacheableAdResponse.adResponse.placement.reward
            adapter.callbackDispatcher.notifyRewarded(reward?.amount)
            adapter.eventTrackingRepository.trackWithDefaults(
                MraidEvent("REWARD_DELIVERED"), cacheableAdResponse.adResponse
            )
        }
    }

    override fun onAdShow(ids: MBridgeIds?) {
        Logger.printInfo("MintegralRewardedVideoListener#onAdShow: ")
        adapter.notifyShown(cacheableAdResponse)
    }

    override fun onEndcardShow(ids: MBridgeIds?) {
        Logger.printInfo("MintegralRewardedVideoListener#onEndcardShow: ")
    }

    /**
     * Only logged; the ad is not reported loaded until onVideoLoadSuccess.
     */
    override fun onLoadSuccess(ids: MBridgeIds?) {
        Logger.printInfo("MintegralRewardedVideoListener#onLoadSuccess: ")
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        adapter.notifyShowFailed(message, cacheableAdResponse)
    }

    override fun onVideoAdClicked(ids: MBridgeIds?) {
        adapter.notifyClicked(cacheableAdResponse)
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
        adapter.notifyVideoCompleted(cacheableAdResponse)
    }

    /**
     * As with the interstitial, the tracked error holds the SDK message and the returned tracking
     * result is passed into notifyLoadFailed.
     */
    override fun onVideoLoadFail(ids: MBridgeIds?, message: String?) {
        adapter.notifyLoadFailed(cacheableAdResponse, ErrorInfo(
            "Failed to load Mintegral Rewarded Ad"
        ), adapter.trackError(cacheableAdResponse,
            TaggedException(
                "", message
            )
        ))
    }

    override fun onVideoLoadSuccess(ids: MBridgeIds?) {
        Logger.printInfo("MintegralRewardedVideoListener#onVideoLoadSuccess: ")
        adapter.notifyLoaded(cacheableAdResponse)
    }
}
