package app.mraid

import ad.cache.AdFormat
import ad.cache.AdLoadRecord
import ad.mraid.view.AdViewModel
import ad.mraid.view.ViewType
import ad.mraid.view.VideoAdState
import android.annotation.SuppressLint
import android.app.Application
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ads.request.AdCallbackDispatcher
import app.ads.request.BillingRequestManager
import app.ads.request.EventTrackingRepository
import app.ads.request.MetadataRepository
import app.ads.request.S2STracker
import app.ad.viewmodel.TouchTracker
import app.companion.mraid.MraidAction
import app.companion.mraid.MraidScriptLoader
import app.crashreport.SentryReporter
import app.device.info.Logger
import app.device.info.SingleEventLiveData
import app.executor.TaskExecutor
import app.vast.model.MraidEvent
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.coordinate.v1.Coordinate
import io.privonor.wave.api.shared.orientation.v1.Orientation
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.domain.PrivonorResults
import java.util.concurrent.Callable

/**
 * [AdViewModel] for MRAID ads.
 *
 * ## Responsibilities
 * - Load the ad response and ad metadata for a placement ID + [PlacementType] pair via the
 *   [MetadataRepository].
 * - Forward MRAID lifecycle events to the [EventTrackingRepository]
 *   using the event token (START, SHOW, IMPRESSION, CLICKTRACKING, …).
 * - Prevent duplicate tracking events using a one-shot set ([trackedTokens]) scoped
 *   to the lifetime of this ViewModel instance.
 * - Handle MRAID click events and resolve the destination URL via S2S before
 *   emitting it through [clickUrlEvent] for the UI layer.
 * - Persist close time, shown / closed flags, view state and placement to [SavedStateHandle].
 *
 * @param app                   Application context.
 * @param metadataRepository    Provides ads and resolves ad responses.
 * @param eventTrackingRepository Reports lifecycle and click events.
 * @param s2sRepository         Resolves click URLs server-to-server and fires view beacons.
 * @param executor              Runs work off the main thread.
 * @param notifyRepository      Routes impression and shown callbacks to the host app.
 * @param billingRepository     Fires billing beacons (BURL).
 * @param bridge                MRAID bridge passed to the base view model.
 * @param sentryRepository      Reports errors to Sentry.
 * @param stateHandle           Saved-state store for persistence across process death.
 */
class MraidViewModel(
    app: Application,
    metadataRepository: MetadataRepository,
    private val eventTrackingRepository: EventTrackingRepository,
    private val s2sRepository: S2STracker,
    private val executor: TaskExecutor,
    val notifyRepository: AdCallbackDispatcher,
    private val billingRepository: BillingRequestManager,
    bridge: MraidScriptLoader,
    private val sentryRepository: SentryReporter,
    private val stateHandle: SavedStateHandle
) : AdViewModel(app, metadataRepository, bridge) {

    // ── Private state ─────────────────────────────────────────────────────────

    /** The [AdLoadRecord] retrieved from the repository for the current placement. */
    private var currentAd: AdLoadRecord? = null

    /**
     * Restored from KEY_CLOSE_TIME in restoreState; stays 0 when no value was saved.
     */
    var currentCloseTime: Long = 0

    /** Whether the shown event has been reported to the host app for this ad instance. */
    private var notifiedShown = false

    /** Whether the closed event has been reported to the host app for this ad instance. */
    private var notifiedClosed = false

    /**
     * Set of event tokens already handled.
     *
     * Prevents lifecycle events (START, SHOW), the S2S view beacon and the BURL beacon
     * from being sent more than once.
     */
    val trackedTokens: MutableSet<String> by lazy { mutableSetOf() }

    /** Set once the creative's page has finished loading; opens then go through the S2S click. */
    private var pageFinished = false

    /**
     * The ad markup (adm) of the current ad response.
     *
     * Posted by [loadAdResponse] from a background thread. Observed via [getAdMarkup].
     */
    private val placementIdData = MutableLiveData<String>()

    /**
     * The resolved click URL, emitted as a one-shot event.
     */
    private val clickUrlEvent = SingleEventLiveData<String>()

    /** For Javascript action triggered by webview. */
    private val methodEvent = SingleEventLiveData<MraidAction>()

    /** URL event for the webview; cleared when the page has finished. */
    private val urlEvent = SingleEventLiveData<String>()

    private val readyEvent = SingleEventLiveData<Boolean>()

    private val placementAdData = MutableLiveData<AdFormat>()

    /**
     * Mediator that combines [placementAdData] and [placementIdData] into a single
     * [LiveData] stream that only emits when the ad metadata and the ad response are available.
     */
    val mergedAdSource by lazy {
        // Both sources call the same merge, so the pair is emitted whichever of metadata or markup
        // arrives last. It emits again each time either source changes.
        MediatorLiveData<Pair<AdFormat, RequestAdResponse>>().apply {
            addSource(placementAdData) { mergeAd(this) }
            addSource(placementIdData) { mergeAd(this) }
        }
    }

    // ── Initialisation ────────────────────────────────────────────────────────

    init {
        // Mark this view model as driving an MRAID ad.
        setState(VideoAdState(ViewType.MRAID))
        // Must stay below the property declarations above: restoreState can call setPlacement,
        // which posts to placementIdData and uses trackedTokens and the executor, so those must
        // already be initialised.
        restoreState()
    }

    // ── Event context helpers ─────────────────────────────────────────────────

    /**
     * Emits a non-null value from [placementAdData] when the accompanying
     * [RequestAdResponse] is also available.  Used by the [MediatorLiveData] defined above.
     */
    private fun mergeAd(mediator: MediatorLiveData<Pair<AdFormat, RequestAdResponse>>) {
        val adMetaData = placementAdData.value
        if (hasAdResponse() && adMetaData != null) {
            // Reads adResponse rather than placementIdData, because the markup alone is not enough
            // to build the pair.
            adResponse?.let { adResponse ->
                mediator.value = adMetaData to adResponse
            }
        }
    }

    /**
     * Loads the ad metadata for [placementId] and [placementType] on the calling thread
     * and posts it to [placementAdData].
     *
     * Should only be called from the background [executor] thread.
     *
     * @param placementId   The placement identifier.
     * @param placementType The placement type.
     */
    private fun fetchAdFormat(placementId: String, placementType: PlacementType) {
        // A null result posts nothing, so mergedAdSource never emits for this placement.
        val adMetaData = metadataRepository.getInstallPrompt(placementId, placementType)
        adMetaData?.let {
            placementAdData.postValue(it)
        }
    }

    /**
     * Retrieves the raw [AdLoadRecord] for [placementId] and [placementType]
     * and posts the ad markup to [placementIdData].
     *
     * Should only be called from the background [executor] thread.
     *
     * @param placementId   The placement identifier.
     * @param placementType The placement type.
     */
    private fun loadAdResponse(placementId: String, placementType: PlacementType) {
        // currentAd becomes null when the repository has no record, but adResponse keeps its
        // previous value in that case.
        currentAd = metadataRepository.getAdResponse(placementId, placementType).also {
            it?.let { adRecord ->
                adResponse = adRecord.adResponse
                // adResponse is assigned before the markup is posted, so when the placementIdData
                // observer runs mergeAd, hasAdResponse() is already true.
                placementIdData.postValue(adRecord.adResponse.bid_response.adm)
            }
        }
    }

    /**
     * Marks the current ad as ready and fires the billing BURL beacon
     * (at most once, gated by [trackedTokens]).
     *
     * Called on the background [executor] thread from [onMraidPageFinished].
     */
    private fun markReady() {
        // Without a loaded record, neither the ready mark nor the BURL beacon is sent.
        val current = currentAd ?: return
        val adResponse = current.adResponse
        metadataRepository.markAdReady(
            current.placementId,
            current.requestId,
            adResponse.placement.type
        )
        // Set.add returns false when the token is already present, so BURL is sent at most once
        // per instance, even if the page finishes again.
        if (trackedTokens.add("BURL")) {
            billingRepository.sendBurl(adResponse)
        }
    }

    /**
     * Forwards an MRAID lifecycle event to the [EventTrackingRepository].
     *
     * The method applies two guard rules before dispatching:
     * 1. **De-duplication** — START and SHOW are only
     *    allowed through once per ViewModel instance.
     * 2. **Click location** — for CLOSE, SKIP, and CLICKTRACKING events a [TrackRequest.Extras.Click]
     *    payload is attached with the click positions, location and orientation.
     *
     * IMPRESSION events are also reported to the host app.
     *
     * @param mraidEvent The MRAID lifecycle event to report.
     */
    fun trackEvent(mraidEvent: MraidEvent) {
        val eventToken = mraidEvent.event

        // De-duplicate lifecycle tokens that should only fire once
        if ((eventToken == "START") || (eventToken == "SHOW")) {
            // The token is recorded before the adResponse check below. If a START arrives while no
            // response is loaded, it is dropped and later STARTs are still suppressed.
            if (!trackedTokens.add(eventToken)) return
        }

        // IMPRESSION is not de-duplicated. Every call notifies the host app again.
        if ((eventToken == "IMPRESSION") && hasAdResponse()) {
            adResponse?.let { response ->
                val adImpression = metadataRepository.buildAdImpression(response)
                notifyRepository.notifyImpression(adImpression)
            }
        }

        // Build click metadata when the event carries a touch location
        val clickMetaData = when (eventToken) {
            "SKIP", "CLOSE", "CLICKTRACKING" -> {
                val location = clickLocation
                // Any orientation other than landscape, including undefined, is reported as
                // PORTRAIT.
                val orientation = if (getApplication<Application>().resources.configuration.orientation
                    == Configuration.ORIENTATION_LANDSCAPE
                ) {
                    Orientation.LANDSCAPE
                } else {
                    Orientation.PORTRAIT
                }
                // Argument order: current position, default position, click location, orientation.
                TrackRequest.Extras.Click(
                    Coordinate(currentPosition.x, currentPosition.y),
                    Coordinate(defaultPosition.x, defaultPosition.y),
                    location,
                    orientation
                )
            }

            else -> null
        }

        // Without an ad response the event is not sent to the tracking repository.
        adResponse?.let { response ->
            eventTrackingRepository.track(
                mraidEvent,
                response,
                clickMetaData
            )
        }
    }

    /**
     * Restores persisted state from [SavedStateHandle] and reloads the placement
     * when no ad response is present.
     */
    fun restoreState() {
        // Each `?:` keeps the in-memory default when the key was never saved.
        currentCloseTime = stateHandle[KEY_CLOSE_TIME] ?: currentCloseTime
        notifiedShown = stateHandle[KEY_NOTIFIED_SHOW] ?: notifiedShown
        notifiedClosed = stateHandle[KEY_NOTIFIED_CLOSE] ?: notifiedClosed
        currentViewState = stateHandle[KEY_STATE] ?: currentViewState
        val placement: String? = stateHandle[KEY_PLACEMENT_ID]
        // Overwritten even with null when no placement was saved.
        placementId = placement
        if ((adResponse == null) && placement != null) {
            // A missing type falls back to 0. If fromValue returns null, the placement is not
            // reloaded.
            val placementTypeVal = PlacementType.fromValue(stateHandle[KEY_PLACEMENT_TYPE] ?: 0)
            if (placementTypeVal != null) {
                setPlacement(placement, placementTypeVal)
            }
        }
    }

    /**
     * Called by [MraidClient.onPageFinished] when the page has finished loading.
     *
     * Responsibilities:
     * - Marks the ad as ready (fires BURL on first call).
     * - Sets the MRAID state to [MraidState.DEFAULT] and pushes supported features.
     * - Fires the S2S view beacon once if the bid carries a view URL.
     * - Notifies the host app of the **first** shown event (gated by [notifiedShown]).
     */
    fun onMraidPageFinished() {
        Logger.info("MraidViewModel#onMraidPageFinished: ")
        // Runs asynchronously, so BURL may be sent after the START and view events below.
        executor.execute { markReady() }
        pageFinished = true
        setPlayerState(MraidState.DEFAULT)

        // Tell the MRAID creative which optional features the SDK supports
        pushSupports()

        // Report the MRAID START token
        trackEvent(MraidEvent("START"))

        // Fire the S2S view beacon (once)
        if (trackedTokens.add(S2S_TRACK_VIEW)) {
            // The S2S_VIEW token is consumed even when there is no response or view URL, so the
            // beacon is never retried.
            adResponse?.let { response ->
                val viewUrl = response.bid_response.ext?.privonor_ext?.view_url
                if (viewUrl != null) {
                    s2sRepository.trackView(viewUrl, response)
                }
            }
        }

        // Notify host app of the shown event (first time only)
        if (!notifiedShown) {
            // notifiedShown is restored from saved state, so a restored instance may skip this
            // notification.
            notifiedShown = true
            adResponse?.let { notifyRepository.notifyShown(it) }
        }
        // Clears pending one-shot events so observers don't act on stale values after the page
        // loads.
        urlEvent.value = null
        readyEvent.value = false
    }

    /**
     * Resolves an Privonor click URL through the S2S infrastructure and,
     * on success, emits the final destination URL via [clickUrlEvent].
     *
     * @param privonorUrl The intermediate redirect URL to resolve.
     */
    fun s2sClick(privonorUrl: String) {
        // This snapshot is what the click resolves against. The error tags read the field again
        // when the result arrives.
        val adResponse = adResponse ?: return
        executor.executeAndObserve(command = Callable { s2sRepository.trackClick(privonorUrl, adResponse) }) {
            if (it is PrivonorResults.Fail) {
                sentryRepository.captureError(
                    "FAIL_S2S_CLICK",
                    it.exception,
                    tags = mapOf(
                        "privonor.url" to privonorUrl,
                        "placement.id" to (this.adResponse?.placement?.id ?: ""),
                        "placement.type" to (this.adResponse?.placement?.type?.name ?: ""),
                        "bidder.name" to (this.adResponse?.bid_response?.bidder?.name ?: "")
                    )
                )
            } else if (it is PrivonorResults.Success) {
                // LiveData.value must be set on the main thread, so this result callback has to
                // run there.
                clickUrlEvent.value = it.result.url
            }
        }
    }

    /**
     * Starts loading the ad format metadata on a background thread.
     *
     * @param placementId   The placement identifier.
     * @param placementType The placement type.
     */
    fun loadAd(placementId: String, placementType: PlacementType) {
        // Loads metadata only. The ad response is loaded separately by setPlacement.
        executor.execute { fetchAdFormat(placementId, placementType) }
    }

    /**
     * Handles a click reported by the JavaScript interface.
     *
     * Tracks CLICKTRACKING, then resolves the click URL from the ad response ext via S2S.
     * If no click URL is available, an error is reported to Sentry.
     */
    override fun evaluateScript(script: String?) {
        // Read before tracking. CLICKTRACKING is sent even when no click URL exists.
        val clickUrl = adResponse?.bid_response?.ext?.privonor_ext?.click_url
        trackEvent(MraidEvent("CLICKTRACKING"))
        // An empty string is treated the same as a missing URL.
        if (clickUrl.isNullOrEmpty()) {
            sentryRepository.captureError(
                "ERROR_JS_INTERFACE_CLICK",
                IllegalArgumentException("Click is received from privonor js but no Url"),
                tags = mapOf(
                    "placement.id" to (adResponse?.placement?.id ?: ""),
                    "placement.type" to (adResponse?.placement?.type?.name ?: ""),
                    "bidder.name" to (adResponse?.bid_response?.bidder?.name ?: "")
                )
            )
            return
        }
        s2sClick(clickUrl)
    }

    /**
     * Handles a native call from the webview.
     * @param method        Webview script action to dispatch.
     * @param uri           The URI from the webview.
     * @param eventName     JavaScript event name to track.
     */
    override fun dispatchNativeCall(
        method: MraidAction,
        uri: Uri?,
        eventName: String
    ) {
        trackEvent(MraidEvent(eventName))
        when (method) {
            MraidAction.OPEN -> {
                // Repeated query keys are joined. For example, `?url=a&url=b` gives "a,b".
                val value: MutableMap<String, String> = LinkedHashMap()
                uri?.queryParameterNames?.forEach { key ->
                    value[key] =
                        uri.getQueryParameters(key).joinToString(separator = ",")
                }
                // Without a `url` parameter nothing is opened, although the event was already
                // tracked above.
                var url = value["url"] ?: return

                val adResponse = adResponse ?: return
                // After the page has finished, the bid's click_url (when present) replaces the
                // creative's URL and is resolved via S2S. Before that, the raw URL is emitted
                // directly.
                if (pageFinished) {
                    adResponse.bid_response.ext?.privonor_ext?.click_url?.let {
                        url = it
                    }
                    s2sClick(url)
                } else {
                    clickUrlEvent.value = url
                }
            }

            else -> {
                // Every action other than OPEN goes to the UI layer unchanged.
                methodEvent.value = method
            }
        }
    }

    /**
     * Configures the ViewModel for a placement.
     *
     * Stores the current placement in [SavedStateHandle] so it survives process death,
     * then dispatches both [loadAdResponse] and [loadAd] to the background executor.
     *
     * @param placementId   The placement identifier.
     * @param placementType The placement type.
     */
    fun setPlacement(placementId: String, placementType: PlacementType) {
        this.placementId = placementId
        // Saved before the loads start, so a process death during loading still restores the
        // placement.
        stateHandle[KEY_PLACEMENT_ID] = placementId
        stateHandle[KEY_PLACEMENT_TYPE] = placementType.value
        // The response and the metadata load as separate tasks. mergedAdSource handles either
        // finishing first.
        executor.execute { loadAdResponse(placementId, placementType) }
        loadAd(placementId, placementType)
    }

    /** True once the install prompt can be shown in place of closing the video. */
    fun isSkippable(): Boolean = mergedAdSource.value != null

    /**
     * Hides the close controls and the install prompt until the countdown allows them, and records
     * where the buttons are touched for the click events.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupViewVisibility(countdown: View, skip: View, close: View, installPrompt: View) {
        close.isEnabled = false
        listOf(countdown, skip, close, installPrompt).forEach {
            it.visibility = View.GONE
            it.setOnTouchListener(TouchTracker(this))
        }
    }

    /** Records where the creative is touched, for the click events. */
    @SuppressLint("ClickableViewAccessibility")
    fun bindWebView(webView: WebView) = webView.setOnTouchListener(TouchTracker(this))

    /** The ad was closed: it is marked used so it is not shown again. */
    fun onFinished() {
        notifiedClosed = true
        stateHandle[KEY_NOTIFIED_CLOSE] = true
        flushImpression()
    }

    /** The creative is on screen again. */
    fun resumeVideo() = setViewable(true)

    /** The ad markup of the current ad response. */
    fun getAdMarkup(): LiveData<String> = placementIdData

    /**
     * Event for webview action.
     * @return Webview actions other than open
     */
    fun getMethodEvent(): LiveData<MraidAction> = methodEvent

    /**
     * Emits null after the page has finished.
     */
    fun getUrlEvent(): LiveData<String> = urlEvent

    /**
     * Set to false when the page has finished.
     */
    fun getReadyEvent(): LiveData<Boolean> = readyEvent

    /**
     * The current click URL, emitted as a one-shot event.
     */
    fun getClickUrlEvent(): LiveData<String> = clickUrlEvent

    companion object {
        // ── Constants ─────────────────────────────────────────────────────────────

        /**
         * Internal token for the S2S view beacon.
         */
        private const val S2S_TRACK_VIEW = "S2S_VIEW"

        /**
         * Saved-state keys. Renaming one drops values saved under the old name.
         */
        private const val KEY_CLOSE_TIME = "currentCloseTime"
        private const val KEY_NOTIFIED_SHOW = "notifiedShown"
        private const val KEY_NOTIFIED_CLOSE = "notifiedClosed"
        private const val KEY_STATE = "currentViewState"

        /** [SavedStateHandle] key for the placement ID. */
        const val KEY_PLACEMENT_ID = "placementId"

        /** [SavedStateHandle] key for the placement type integer. */
        const val KEY_PLACEMENT_TYPE = "placementType"
    }
}
