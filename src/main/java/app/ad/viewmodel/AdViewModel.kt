/*
 * Drives a VAST ad from its cached record to its close. load reads the record on the executor and
 * publishes it on the main thread through LiveData, which the activity observes. The player's
 * callbacks feed track, onVideoStarted and loadCompanion, and the end card's MRAID calls feed
 * evaluateScript and dispatchNativeCall. Once-only steps are each kept by a flag: notifiedShown
 * for the show notice, videoStarted for billing and the S2S view, clickGuard for click-throughs,
 * and notifiedClosed for the close, which is also saved in savedStateHandle, as is completed, so
 * the reward decision survives recreation.
 */
package app.ad.viewmodel

import ad.cache.AdFormat
import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import ad.mraid.view.EndCardState
import ad.mraid.view.VideoAdState
import ad.mraid.view.ViewType
import android.app.Application
import android.content.res.Configuration
import android.graphics.PointF
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ads.request.AdCallbackDispatcher
import app.ads.request.BillingRequestManager
import app.ads.request.EventTrackingRepository
import app.ads.request.MetadataRepository
import app.ads.request.S2STracker
import app.companion.mraid.MraidAction
import app.companion.mraid.MraidScriptLoader
import app.crashreport.SentryReporter
import app.device.info.SingleEventLiveData
import app.executor.TaskExecutor
import app.mraid.MraidState
import app.vast.model.MraidEvent
import app.vast.model.VastAd
import app.vast.model.VastCompanion
import app.wave.callback.PlaybackController
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.coordinate.v1.Coordinate
import io.privonor.wave.api.shared.orientation.v1.Orientation
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.util.concurrent.atomic.AtomicBoolean
import ad.mraid.view.AdViewModel as BaseAdViewModel

/**
 * The view model of a VAST video ad (VastPlayerActivity): the video, then its companion end card
 * and the install prompt; their tracking, the billing and S2S view notices, and the host's show,
 * close and reward callbacks. The activity's progress survives recreation in [savedStateHandle].
 */
class AdViewModel(
    app: Application,
    metadataRepository: MetadataRepository,
    private val eventTrackingRepository: EventTrackingRepository,
    private val s2sRepository: S2STracker,
    private val executor: TaskExecutor,
    val listener: AdCallbackDispatcher,
    private val billingRepository: BillingRequestManager,
    bridge: MraidScriptLoader,
    private val sentryRepository: SentryReporter,
    val savedStateHandle: SavedStateHandle
) : BaseAdViewModel(app, metadataRepository, bridge) {

    /**
     * Set only by load, and onVideoStarted does nothing until it is set.
     */
    var ad: AdLoadRecord? = null
    var currentVast: VastAd? = null
    var currentCompanion: VastCompanion? = null

    /** The video position to resume from, in ms. */
    var currentDuration: Int = savedStateHandle["currentDuration"] ?: 0
    /**
     * These fields are restored from savedStateHandle and default to zero or false on first
     * creation.
     */
    var currentCloseTime: Long = savedStateHandle["currentCloseTime"] ?: 0L
    var notifiedShown: Boolean = savedStateHandle["notifiedShown"] ?: false
    var notifiedClosed: Boolean = savedStateHandle["notifiedClosed"] ?: false

    /** Set while a click-through opens, so a second tap opens nothing. */
    val clickGuard = AtomicBoolean(false)
    /**
     * Held only in memory, unlike the saved flags.
     */
    private val videoStarted = AtomicBoolean(false)
    /**
     * Set by a COMPLETE event, and dispatchClose needs it before it grants a reward.
     */
    private var completed: Boolean = savedStateHandle["completed"] ?: false

    val vastModel = MutableLiveData<VastAd?>()
    val resourceType = MutableLiveData<String?>()
    val urlToOpen = SingleEventLiveData<String>()
    val resumeVideo = SingleEventLiveData<String?>()
    val companionData = MutableLiveData<VastCompanion>()
    val mraidReady = SingleEventLiveData<String?>()
    val endCardUrl = SingleEventLiveData<String?>()
    val installPrompt = MutableLiveData<Pair<AdFormat, RequestAdResponse>>()

    /** What the player reports: its start, tracking events, a click-through and its end. */
    val playerEventListener = object : PlaybackController {
        override fun start() = onVideoStarted()
        override fun addTrackingEvent(event: MraidEvent) = track(event)
        override fun setUrl(url: String?) {
            if (!url.isNullOrEmpty()) openClickThrough(url)
        }
        override fun stop() = loadCompanion()
    }

    init {
        // A restored view state wins; otherwise the ad begins on the VAST video state.
        currentViewState = savedStateHandle["currentViewState"] ?: VideoAdState(ViewType.VAST)
    }

    /** Reads the cached ad of the placement, then hands its VAST model and install prompt to the activity. */
    fun load(placementId: String, type: PlacementType) {
        this.placementId = placementId
        // The record is read off the main thread, and the results are posted back because
        // LiveData.value may only be set on the main thread.
        executor.execute {
            val record = metadataRepository.getAdResponse(placementId, type)
            val prompt = metadataRepository.getInstallPrompt(placementId, type)
            executor.submitToMainThread {
                // With no record, the error is reported and the host is told, and nothing is
                // published, so nothing is shown.
                if (record == null) {
                    val exception = ErrorInfo("No ad to show for placement $placementId")
                    reportError("ERROR_SHOW_AD", exception, null, mapOf("placement.type" to type.toString()))
                    listener.notifyError(exception, type, placementId)
                    return@submitToMainThread
                }
                ad = record
                adResponse = record.adResponse
                currentVast = record.vastModel
                // installPrompt is set before vastModel, so whatever observes vastModel finds the
                // prompt already set.
                prompt?.let { installPrompt.value = it to record.adResponse }
                vastModel.value = record.vastModel
            }
        }
    }

    fun reportError(key: String, exception: Exception, ad: AdLoadRecord?, extras: Map<String, String> = emptyMap()) {
        // Takes the response from the given record, else from the loaded one. With neither, the
        // tags are empty strings, except that placement.id falls back to placementId.
        val response = ad?.adResponse ?: adResponse
        val adTags = mapOf(
            "placement.id" to (response?.placement?.id ?: placementId.orEmpty()),
            "placement.type" to (response?.placement?.type?.name ?: ""),
            "bidder.name" to (response?.bid_response?.bidder?.name ?: "")
        )
        // In a map sum the right side wins, so extras override the tags: load's "placement.type"
        // replaces the one built here.
        sentryRepository.captureError(key, exception, tags = adTags + extras)
    }

    /** Sends [event] for the ad; clicks and closes carry where they were touched, SHOW where it showed. */
    fun track(event: MraidEvent, location: TrackRequest.Extras.Click.Location? = null) {
        // Before load sets a response, events are dropped.
        val response = adResponse ?: return
        when (event.event) {
            "COMPLETE" -> {
                completed = true
                savedStateHandle["completed"] = true
            }
            "IMPRESSION" -> listener.notifyImpression(metadataRepository.buildAdImpression(response))
        }
        // An explicit location wins over clickLocation.
        val where = location ?: clickLocation
        // Only SKIP, CLOSE and CLICKTRACKING carry click extras: the current and default touch
        // positions, the location and the device orientation.
        val click = if (event.event in CLICK_EVENTS) {
            val landscape = getApplication<Application>().resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            TrackRequest.Extras.Click(
                Coordinate(currentPosition.x, currentPosition.y),
                Coordinate(defaultPosition.x, defaultPosition.y),
                where,
                if (landscape) Orientation.LANDSCAPE else Orientation.PORTRAIT
            )
        } else null
        val show = if (event.event == "SHOW") TrackRequest.Extras.Show(where) else null
        eventTrackingRepository.track(event, response, click, show)
    }

    /** The video is on screen: the host hears of it once. */
    fun onVideoShown() {
        if (notifiedShown) return
        notifiedShown = true
        adResponse?.let { listener.notifyShown(it) }
    }

    /** Playback began: the ad is used, billed (BURL) and its S2S view sent, once. */
    private fun onVideoStarted() {
        val record = ad ?: return
        // compareAndSet lets only the first start through, even if the player reports start twice.
        if (!videoStarted.compareAndSet(false, true)) return
        executor.execute {
            val response = record.adResponse
            metadataRepository.markAdReady(record.placementId, record.requestId, response.placement.type)
            billingRepository.sendBurl(response)
            // Only S2S ads have a view_url to notify.
            response.bid_response.ext?.privonor_ext?.view_url?.let { s2sRepository.trackView(it, response) }
        }
    }

    /**
     * The video ended or was skipped: the end card follows, the bid's companion or, without one,
     * an empty card with the close button.
     */
    fun loadCompanion() {
        // The first non-empty companion is used. Without one, a blank VastCompanion gives a card
        // with only the close button.
        val companion = currentVast?.companions?.firstOrNull { !it.isEmpty() } ?: VastCompanion()
        if (companion.htmlResource.isNullOrEmpty() && !companion.iframeResource.isNullOrEmpty()) {
            // An iframe-only companion is wrapped as HTML that fills the width and viewport
            // height, so the same HTML path renders it.
            companion.htmlResource = "<iframe src=\"${companion.iframeResource}\" style=\"border:0;width:100%;height:100vh\"></iframe>"
        }
        currentCompanion = companion
        // The state switches before companionData is published, so observers already see the
        // end-card state.
        currentViewState = EndCardState
        companionData.value = companion
        resourceType.value = if (companion.htmlResource.isNullOrEmpty()) "StaticResource" else "HTMLResource"
    }

    fun openClickThrough(url: String) {
        // After the first success the guard stays set until other code clears it, so later calls
        // open nothing.
        if (clickGuard.compareAndSet(false, true)) urlToOpen.value = url
    }

    fun openLink(url: String?) {
        if (!url.isNullOrEmpty()) openClickThrough(url)
    }

    /** The end card's page loaded: the creative learns its state and sizes. */
    fun onPageFinished() {
        pushSupports()
        setPlayerState(MraidState.DEFAULT)
        setViewable(true)
        mraidReady.value = currentCompanion?.htmlResource
    }

    /** Privonor.onClick(trackers) of the end card: its click trackers fire, then its click-through opens. */
    override fun evaluateScript(script: String?) {
        // "a, b,,c" becomes [a, b, c], and a null script becomes an empty list.
        val trackers = script?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
        // Posted to the main thread because openLink sets LiveData. The trackers fire before the
        // click-through opens.
        executor.submitToMainThread {
            track(MraidEvent("CLICKTRACKING", trackers))
            currentCompanion?.clickThrough?.let { openLink(it) }
        }
    }

    /** An mraid:// command of the end card: open goes to its URL; close and clicks are tracked. */
    override fun dispatchNativeCall(type: MraidAction, uri: Uri?, value: String) {
        // A non-empty value is tracked under that name. An OPEN command without a url parameter
        // passes null, which openLink ignores.
        if (value.isNotEmpty()) track(MraidEvent(value))
        if (type == MraidAction.OPEN) openLink(uri?.getQueryParameter("url"))
    }

    /** The rewarded video shows no countdown: it can't be skipped. */
    fun shouldSkipCountdown() = adResponse?.placement?.type == PlacementType.VIDEO_REWARDED

    fun canResume() = !notifiedClosed

    /** The close button's centre, sent with click events. */
    fun buttonPosition(): PointF = defaultPosition

    /** The ad is being closed: it counts as used. */
    fun cleanup() = flushImpression()

    /**
     * Tells the host once that the ad closed, with the reward first for a rewarded video watched to
     * the end. [finishing] is false when the activity went without finishing: no reward then.
     */
    fun dispatchClose(finishing: Boolean) {
        // The flag is set and saved before anything else, so a recreated activity never notifies
        // twice. Without a response, the ad is still marked closed but the host hears nothing.
        if (notifiedClosed) return
        notifiedClosed = true
        savedStateHandle["notifiedClosed"] = true
        val response = adResponse ?: return
        // A reward needs all three conditions: the activity is finishing, the video completed and
        // the placement is rewarded. The reward notice comes before the dismissal.
        if (finishing && completed && response.placement.type == PlacementType.VIDEO_REWARDED) {
            listener.notifyRewarded(response.placement.reward?.amount)
            track(MraidEvent("REWARD_DELIVERED"))
        }
        listener.notifyDismissed(response)
    }

    private companion object {
        val CLICK_EVENTS = setOf("SKIP", "CLOSE", "CLICKTRACKING")
    }
}
