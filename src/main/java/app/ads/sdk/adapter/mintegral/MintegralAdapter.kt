/*
 * Carries a Mintegral bid from load to show. loadAd builds the SDK handler for the placement type,
 * stores it by placement id and parks the caller's callback by type, and the Mintegral listeners
 * then call the notify methods back. notifyLoaded or notifyLoadFailed ends the load through
 * finishLoad, which hands the parked callback its result once. preloadAd takes the stored handler
 * out and shows it, so each loaded bid shows at most once, and the show, close, click and
 * completion notices go to the callback dispatcher and the event tracker. Banners never load here.
 */
package app.ads.sdk.adapter.mintegral

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import ad.errors.TaggedException
import android.content.Context
import app.ad.render.adapter.BaseAdAdapter
import app.device.info.Logger
import app.mintegral.adapter.MintegralInterstitialListener
import app.mintegral.adapter.MintegralRewardedVideoListener
import app.vast.model.MraidEvent
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler
import com.mbridge.msdk.out.MBBidRewardVideoHandler
import com.mbridge.msdk.out.MBridgeSDKFactory
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.adapter.MintegralAdapterInfo
import java.util.concurrent.ConcurrentHashMap
import wave.core.internal.di.ServiceLocator

/**
 * Mintegral's adapter: once the app registers MintegralAdapterInfo it initializes Mintegral's SDK,
 * whose buyer uid then goes into every ad request. A bid won by Mintegral carries its bid token
 * in adm and loads and shows through Mintegral's interstitial or rewarded SDK.
 */
class MintegralAdapter(val context: Context) : BaseAdAdapter<MintegralAdapterInfo>() {
    /**
     * Both are read from ServiceLocator on every access rather than held, so each use gets
     * whatever the locator holds at that moment.
     */
    val callbackDispatcher get() = ServiceLocator.callbackDispatcher
    val eventTrackingRepository get() = ServiceLocator.eventTrackingRepository

    /** The load callbacks waiting for their record, one load per placement type at a time. */
    private val pending = ConcurrentHashMap<PlacementType, (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit>()

    /** The loaded bids' handlers by placement id. */
    private val interstitials = ConcurrentHashMap<String, MBBidNewInterstitialHandler>()
    /**
     * Same as interstitials, for rewarded bids; both maps are keyed by the record's placement id,
     * not by Mintegral's own ids.
     */
    private val rewardedVideos = ConcurrentHashMap<String, MBBidRewardVideoHandler>()

    /**
     * The SDK is started with the app id and key even when the info is invalid; enabled alone
     * records validity, and initialized is set right after the init call.
     */
    fun initialize(info: MintegralAdapterInfo) {
        setInfo(info)
        enabled.set(info.isValid())
        val sdk = MBridgeSDKFactory.getMBridgeSDK()
        sdk.init(sdk.getMBConfigurationMap(info.appId, info.appKey), context)
        initialized.set(true)
    }

    override fun requiresDownload() = false

    /** Only a bid whose handler this process loaded can be shown. */
    override fun canShow(cacheableAdResponse: AdLoadRecord) =
        when (cacheableAdResponse.adResponse.placement.type) {
            // True only between a load storing the handler and preloadAd or a failed load removing
            // it again.
            PlacementType.VIDEO_INTERSTITIAL -> interstitials.containsKey(cacheableAdResponse.placementId)
            PlacementType.VIDEO_REWARDED -> rewardedVideos.containsKey(cacheableAdResponse.placementId)
            // Banners never get a handler, so they never show through this adapter.
            PlacementType.BANNER -> false
        }

    override fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) {
        val response = cacheableAdResponse.adResponse
        val type = response.placement.type
        // AdManager loads a Mintegral bid only when it carries both ids.
        val ids = response.mintegral!!
        // Mintegral's SDK loads from the bid token carried in the bid's adm.
        val token = response.bid_response.adm
        // Parked before the handler starts loading so a listener that answers at once still finds
        // the callback; a second load of the same type before the first ends replaces it.
        pending[type] = callback
        when (type) {
            PlacementType.VIDEO_INTERSTITIAL ->
                MBBidNewInterstitialHandler(context, ids.placement_id, ids.unit_id).run {
                    setInterstitialVideoListener(MintegralInterstitialListener(this@MintegralAdapter, cacheableAdResponse))
                    // Stored before loadFromBid, so a failure reported during the load can remove
                    // it again in notifyLoadFailed.
                    interstitials[cacheableAdResponse.placementId] = this
                    loadFromBid(token)
                }
            PlacementType.VIDEO_REWARDED ->
                MBBidRewardVideoHandler(context, ids.placement_id, ids.unit_id).run {
                    setRewardVideoListener(MintegralRewardedVideoListener(this@MintegralAdapter, cacheableAdResponse))
                    rewardedVideos[cacheableAdResponse.placementId] = this
                    loadFromBid(token)
                }
            // Goes through notifyLoadFailed so the callback parked above is removed and answered
            // with the failure, with no SDK exception to log.
            PlacementType.BANNER -> notifyLoadFailed(
                cacheableAdResponse, ErrorInfo("Mintegral banners are not supported"), null
            )
        }
    }

    override fun preloadAd(context: Context, placementId: String, type: PlacementType) {
        // Shows the loaded bid; the handler is removed first, so a second call for the same
        // placement reports the error. showFromBid returns Unit, so the when is null only when no
        // handler was stored or the type is BANNER, and only then does notifyError run.
        when (type) {
            PlacementType.VIDEO_INTERSTITIAL -> interstitials.remove(placementId)?.showFromBid()
            PlacementType.VIDEO_REWARDED -> rewardedVideos.remove(placementId)?.showFromBid()
            PlacementType.BANNER -> null
        } ?: callbackDispatcher.notifyError(ErrorInfo("Mintegral ad is not loaded"), type, placementId)
    }

    /**
     * Saves the record first, so it is already stored in the metadata repository when the load
     * callback runs.
     */
    fun notifyLoaded(cacheableAdResponse: AdLoadRecord) {
        ServiceLocator.metadataRepository.saveAdResponse(cacheableAdResponse)
        finishLoad(cacheableAdResponse, PrivonorResults.Success(cacheableAdResponse))
    }

    /** The app gets [error]; [tracked], the SDK's own failure, went to the error reports. */
    fun notifyLoadFailed(cacheableAdResponse: AdLoadRecord, error: ErrorInfo, tracked: Exception?) {
        // tracked may be null, and then the log shows null as the message.
        Logger.printInfo("MintegralAdapter: load failed for ${cacheableAdResponse.placementId}: ${tracked?.message}")
        // Both maps are cleared because the placement id may sit in either; afterwards canShow is
        // false for it.
        interstitials.remove(cacheableAdResponse.placementId)
        rewardedVideos.remove(cacheableAdResponse.placementId)
        finishLoad(cacheableAdResponse, PrivonorResults.Fail(error))
    }

    /**
     * Returns the same exception it reported, so a caller can pass the result straight on as
     * notifyLoadFailed's tracked argument.
     */
    fun trackError(cacheableAdResponse: AdLoadRecord, exception: TaggedException): Exception = exception.also {
        ServiceLocator.errorReporter.report(
            tag = "MINTEGRAL_LOAD_ERROR", error = it, extra = mapOf("placement.id" to cacheableAdResponse.placementId)
        )
    }

    fun notifyShown(cacheableAdResponse: AdLoadRecord) {
        // Shown once: AdManager then takes the record for used.
        ServiceLocator.metadataRepository.markAdReady(
            cacheableAdResponse.placementId, cacheableAdResponse.requestId, cacheableAdResponse.adResponse.placement.type
        )
        callbackDispatcher.notifyShown(cacheableAdResponse.adResponse)
    }

    /**
     * Falls back to a generic message when the SDK gives none, and reports it under the record's
     * type and placement id.
     */
    fun notifyShowFailed(message: String?, cacheableAdResponse: AdLoadRecord) = callbackDispatcher.notifyError(
        ErrorInfo(message ?: "Failed to show Mintegral ad"),
        cacheableAdResponse.adResponse.placement.type,
        cacheableAdResponse.placementId
    )

    /**
     * Closing reaches the dispatcher as a dismissal of the bid's ad response.
     */
    fun notifyClosed(cacheableAdResponse: AdLoadRecord) = callbackDispatcher.notifyDismissed(cacheableAdResponse.adResponse)

    /**
     * Clicks and completions are tracked as the MRAID event names CLICKTRACKING and COMPLETE
     * against the bid's response.
     */
    fun notifyClicked(cacheableAdResponse: AdLoadRecord) =
        eventTrackingRepository.track(MraidEvent("CLICKTRACKING"), cacheableAdResponse.adResponse)

    fun notifyVideoCompleted(cacheableAdResponse: AdLoadRecord) =
        eventTrackingRepository.track(MraidEvent("COMPLETE"), cacheableAdResponse.adResponse)

    /**
     * Removing and invoking in one step means each parked callback runs at most once; a second
     * result for the same type, or one with nothing parked, is dropped.
     */
    private fun finishLoad(cacheableAdResponse: AdLoadRecord, result: PrivonorResults<AdLoadRecord>) {
        val type = cacheableAdResponse.adResponse.placement.type
        pending.remove(type)?.invoke(type, result)
    }
}
