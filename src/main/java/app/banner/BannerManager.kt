/*
 * Each banner's state lives in its holder from BannerViewHandler: host activity, config, request
 * id, pause time, the publisher's stop flag and the pending refresh future. loadAd runs on the
 * TaskExecutor's worker and saves each response in MetadataRepository; on success onLoaded
 * schedules the next load on a single scheduler thread, whose task calls loadAd again, so
 * refreshes form a chain with one pending future per holder. show hands a BannerShowCallback to
 * PrivacyConsentController, and showBanner makes the view visible and reports the show. The
 * activity callbacks pause, resume and tear down those chains.
 */
package app.banner

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import android.app.Activity
import android.content.Context
import app.ad.render.AdapterManager
import app.ads.request.AdCallbackDispatcher
import app.ads.request.AdRequester
import app.ads.request.MetadataRepository
import app.banner2.BannerEngine
import app.device.info.ActivityCallback
import app.executor.TaskExecutor
import consent.PrivacyConsentController
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener
import io.privonor.wave.sdk.banner.PrivonorBannerPosition
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Loads a banner placement through the ad request, hands the bid to the HTML banner engine
 * (PRIVONOR) or to the bidder's adapter, shows it after the consent check and reloads it every
 * banner_refresh_rate_seconds of the last response until the publisher stops auto refresh. The
 * refresh waits while the banner's activity is paused; the activity's end destroys its banners
 * and ends their refresh, a load then in flight included.
 */
internal class BannerManager(
    private val context: Context,
    private val executor: TaskExecutor,
    private val adRequester: AdRequester,
    private val viewHandler: BannerViewHandler,
    private val bannerEngine: BannerEngine,
    private val notifyRepository: AdCallbackDispatcher,
    private val metadataRepository: MetadataRepository,
    private val adapterManager: AdapterManager,
    private val privacyManager: PrivacyConsentController
) : ActivityCallback {
    /**
     * One thread serves every placement's refresh and is created on the first schedule; its tasks
     * only call loadAd, which moves the real work onto the executor.
     */
    private val refreshScheduler by lazy { Executors.newSingleThreadScheduledExecutor() }

    fun loadAd(activity: Activity, placementId: String, config: PrivonorBannerConfig, listener: PrivonorBannerAdListener?) {
        // A null listener keeps the one registered by an earlier load.
        listener?.let { notifyRepository.bannerListeners[placementId] = it }
        // Everything below runs off the caller's thread; any exception, the wrong-type check
        // included, ends in notifyError for BANNER.
        executor.execute {
            try {
                // Checked before and after the blocking request because the activity may end while
                // it waits; a destroyed activity ends the load without any notice.
                if (activity.isDestroyed) return@execute
                viewHandler.showBannerInActivity(activity, placementId, config)
                val response = adRequester.requestAd(placementId, config)
                if (activity.isDestroyed) return@execute
                if (response.placement.type != PlacementType.BANNER) {
                    // A placement configured for another type can't load here; the thrown
                    // ErrorInfo is reported by the catch below.
                    throw ErrorInfo("wrong placementId($placementId) request for ${response.placement.type}")
                }
                // The record carries the load time in epoch milliseconds along with the response's
                // request id.
                val record = AdLoadRecord(placementId, response.request_id, response, System.currentTimeMillis())
                metadataRepository.saveAdResponse(record)
                // Skipped when no holder exists for the placement.
                viewHandler.getBannerViewHolder(placementId)?.bannerRequestId = response.request_id
                val bidding = response.bid_response.bidder.advanced_bidding
                // PRIVONOR bids render in the engine's WebView; any other bidder's adapter answers
                // through its callback, where a failure is reported and a success ends in onLoaded
                // unless the activity has been destroyed meanwhile.
                if (bidding == AdvancedBidding.PRIVONOR) {
                    // The view is created or reused for the placement and handed to the holder
                    // before it is attached.
                    bannerEngine.getOrCreateWebView(placementId) { viewHandler.setBannerView(placementId, it) }
                    // get() blocks this worker until the main thread has run the attach, so
                    // loadData only starts afterwards; a failure there comes back wrapped in an
                    // ExecutionException and lands in the catch.
                    executor.submitToMainThread { viewHandler.attachBannerView(placementId) }.get()
                    bannerEngine.loadData(record)
                    // The engine path counts as loaded once loadData returns; no further callback
                    // is awaited.
                    if (!activity.isDestroyed) onLoaded(placementId)
                } else adapterManager.getAdapter(bidding).load(record) { _, result ->
                    when (result) {
                        is PrivonorResults.Success<*> -> if (!activity.isDestroyed) onLoaded(placementId)
                        is PrivonorResults.Fail -> notifyRepository.notifyError(result.exception, PlacementType.BANNER, placementId)
                    }
                }
            } catch (e: Exception) {
                // Covers request failures, the wrong-type throw and attach errors alike, always
                // reported as a BANNER error for this placement.
                notifyRepository.notifyError(e, PlacementType.BANNER, placementId)
            }
        }
    }

    /** The refresh is set before the listener hears of the load, so that it can stop it from there. */
    private fun onLoaded(placementId: String) {
        scheduleRefresh(placementId)
        notifyRepository.notifyBannerLoaded(placementId)
    }

    /** Shows the loaded banner once the user's privacy decision allows it. */
    fun show(placementId: String) {
        // Without a holder or a host activity, the consent flow runs against the application
        // context.
        val host = viewHandler.getBannerViewHolder(placementId)?.bannerHostActivity ?: context
        privacyManager.requestConsent(host, placementId, PlacementType.BANNER, BannerShowCallback(this, placementId))
    }

    /** Shows the banner at [position] of the activity's overlay. */
    fun show(activity: Activity, placementId: String, position: PrivonorBannerPosition) {
        // A missing holder skips these updates, but the attach and the show still run.
        viewHandler.getBannerViewHolder(placementId)?.run {
            bannerHostActivity = activity
            // Kept in the holder's config so later refresh loads, which reuse it, keep the new
            // position.
            config = config.copy(bannerPosition = position)
        }
        viewHandler.attachBannerView(placementId)
        show(placementId)
    }

    fun showBanner(placementId: String) {
        // The view is made visible even when no saved record exists; only the shown notice needs
        // one.
        viewHandler.makeBannerVisible(placementId)
        metadataRepository.getAdResponse(placementId, PlacementType.BANNER)?.let {
            notifyRepository.notifyShown(it.adResponse)
        }
    }

    fun startAutoRefresh(adPlacementId: String) {
        // Clearing the flag first lets scheduleRefresh proceed; it still schedules nothing while
        // paused or without a positive refresh rate.
        viewHandler.getBannerViewHolder(adPlacementId)?.refreshStoppedByPub = false
        scheduleRefresh(adPlacementId)
    }

    fun stopAutoRefresh(adPlacementId: String) {
        viewHandler.getBannerViewHolder(adPlacementId)?.run {
            refreshStoppedByPub = true
            // cancel(false) lets a refresh that is already running finish; its load then finds the
            // flag set above and schedules no further refresh.
            refreshFuture?.cancel(false)
            refreshFuture = null
        }
    }

    private fun scheduleRefresh(placementId: String) {
        // No holder means no banner state to refresh, so nothing is scheduled.
        val holder = viewHandler.getBannerViewHolder(placementId) ?: return
        // The rate comes from the last saved banner response; without one it is 0 and no refresh
        // is set.
        val seconds = metadataRepository.getAdResponse(placementId, PlacementType.BANNER)
            ?.adResponse?.banner_refresh_rate_seconds ?: 0L
        // Example: rate 30, not paused, not stopped, so the next load fires 30 seconds from now; a
        // rate of 0 or any pause time above 0 leaves no future.
        if (holder.refreshStoppedByPub || holder.lastPaused > 0 || seconds <= 0) return
        // Any earlier future is cancelled so each holder has at most one pending refresh.
        holder.refreshFuture?.cancel(false)
        holder.refreshFuture = refreshScheduler.schedule({
            // The refresh reuses the holder's current config and passes no listener, keeping the
            // registered one; a host that is gone or destroyed drops this refresh and so ends the
            // chain.
            holder.bannerHostActivity?.takeUnless { it.isDestroyed }?.let { loadAd(it, placementId, holder.config, null) }
        }, seconds, TimeUnit.SECONDS)
    }

    override fun onPaused(activity: Activity) = viewHandler.getBannersForActivity(activity).forEach {
        // A nonzero pause time is what blocks scheduleRefresh until onResumed clears it.
        it.lastPaused = System.currentTimeMillis()
        it.refreshFuture?.cancel(false)
    }

    /**
     * Only holders paused by onPaused are resumed, and the interval restarts in full rather than
     * from where it stopped.
     */
    override fun onResumed(activity: Activity) = viewHandler.getBannersForActivity(activity).filter { it.lastPaused > 0 }.forEach {
        it.lastPaused = 0L
        scheduleRefresh(it.placementId)
    }

    override fun onDestroyed(activity: Activity) = viewHandler.getBannersForActivity(activity).forEach {
        it.refreshFuture?.cancel(false)
        // A refresh firing after this finds no host, and a load already in flight sees the
        // destroyed activity and stops.
        it.bannerHostActivity = null
        viewHandler.destroyBanner(it.placementId)
        // A layout's holder leaves too: its layout ends with the activity, and a re-created one registers its own.
        viewHandler.holders().remove(it.placementId, it)
        // The dismissal is reported only when a saved banner response exists for the placement.
        metadataRepository.getAdResponse(it.placementId, PlacementType.BANNER)?.let { record ->
            notifyRepository.notifyDismissed(record.adResponse)
        }
    }

    /**
     * The other lifecycle steps don't affect banners.
     */
    override fun onCreated(activity: Activity) {}
    override fun onStarted(activity: Activity) {}
    override fun onStopped(activity: Activity) {}
}
