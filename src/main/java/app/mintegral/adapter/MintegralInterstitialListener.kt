/*
 * Translates Mintegral's new-interstitial SDK callbacks into the adapter's lifecycle notifications
 * for one load attempt. Each instance is bound to a single adapter and AdLoadRecord, and every
 * forwarding callback passes that record, so SDK events are reported against the load they belong
 * to. The ad is reported loaded only once its resources finish loading; campaign success, end card
 * display and the reward-style close just log.
 */
package app.mintegral.adapter

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import ad.errors.TaggedException
import app.ads.sdk.adapter.mintegral.MintegralAdapter
import app.device.info.Logger
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

internal class MintegralInterstitialListener(
    internal val adapter: MintegralAdapter,
    internal val cacheableAdResponse: AdLoadRecord
) : NewInterstitialListener {

    /**
     * Campaign success alone does not mark the ad loaded; notifyLoaded waits for
     * onResourceLoadSuccess.
     */
    override fun onLoadCampaignSuccess(ids: MBridgeIds?) {
        Logger.printInfo("onLoadCampaignSuccess: $ids")
    }

    /**
     * trackError runs before notifyLoadFailed because its result is an argument; the SDK message
     * goes only into the tracked exception, while the ErrorInfo carries fixed text.
     */
    override fun onResourceLoadFail(ids: MBridgeIds?, message: String?) {
        // The tracked error result is passed along with the load failure.
        adapter.notifyLoadFailed(cacheableAdResponse, ErrorInfo(
            "Failed to load Mintegral ad"
        ), adapter.trackError(cacheableAdResponse,
            TaggedException("", message)
        ))
    }

    override fun onResourceLoadSuccess(ids: MBridgeIds?) {
        Logger.printInfo("MintegralInterstitialListener#onResourceLoadSuccess: ")
        adapter.notifyLoaded(cacheableAdResponse)
    }

    override fun onShowFail(ids: MBridgeIds?, message: String?) {
        Logger.printInfo("onShowFail: $ids, $message")
        adapter.notifyShowFailed(message, cacheableAdResponse)
    }

    override fun onAdShow(ids: MBridgeIds?) {
        Logger.printInfo("onAdShow: $ids")
        adapter.notifyShown(cacheableAdResponse)
    }

    override fun onAdClose(ids: MBridgeIds?, info: RewardInfo?) {
        adapter.notifyClosed(cacheableAdResponse)
        Logger.printInfo("onAdClose: $ids, $info")
    }

    override fun onAdClicked(ids: MBridgeIds?) {
        Logger.printInfo("onAdClicked: $ids")
        adapter.notifyClicked(cacheableAdResponse)
    }

    override fun onVideoComplete(ids: MBridgeIds?) {
        Logger.printInfo("onVideoComplete: $ids")
        adapter.notifyVideoCompleted(cacheableAdResponse)
    }

    override fun onEndcardShow(ids: MBridgeIds?) {
        Logger.printInfo("onEndcardShow: $ids")
    }

    /**
     * Only logged, so an interstitial never grants a reward from this path.
     */
    override fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?) {
        Logger.printInfo("onAdCloseWithNIReward: $ids, $info")
    }

}
