/*
 * Holds one ad view's state and turns native events into JavaScript strings for the WebView. Each
 * push method builds a bridge call and sets it on scriptUpdates, which callers observe through
 * scripts. The current ViewState picks the click location reported in tracking. The ad response
 * drives readiness checks, install-prompt detection and the impression path: flushImpression runs
 * sendImpression on a background executor, and onCleared calls it, so a cleared model still tries
 * its impression once.
 */
package ad.mraid.view

import android.app.Application
import android.graphics.PointF
import android.graphics.Rect
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.ad.render.ViewHelpers
import app.ads.request.MetadataRepository
import app.companion.mraid.MraidAction
import app.companion.mraid.MraidScriptLoader
import app.companion.mraid.ViewportRects
import app.device.info.SingleEventLiveData
import app.executor.ExecutorPriority
import app.executor.TaskExecutor
import app.mraid.MraidState
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

open class AdViewModel(
    val app: Application,
    val metadataRepository: MetadataRepository,
    val bridge: MraidScriptLoader
) : AndroidViewModel(app) {

    /**
     * Both positions start at (0, 0) and are made on first access.
     */
    val currentPosition: PointF by lazy {
        PointF()
    }

    val defaultPosition: PointF by lazy {
        PointF()
    }
    /**
     * Shared by every sendImpression call, on any thread, so at most one removal ever runs.
     */
    private val impressionSent = AtomicBoolean(false)

    /**
     * Density is read once, on first access, so a later density change is not picked up; every
     * rect starts empty at (0, 0, 0, 0).
     */
    val mraidMetrics: ViewportRects by lazy {
        val density = app.resources.displayMetrics.density
        val screenRectDips = Rect()
        val rootViewRectDips = Rect()
        val currentAdRectDips = Rect()
        val defaultAdRectDips = Rect()
        val rootViewRectPx = Rect()
        val currentAdRectPx = Rect()
        ViewportRects(
            density = density,
            screenRect = Rect(),
            screenRectDips = screenRectDips,
            rootViewRect = rootViewRectPx,
            rootViewRectDips = rootViewRectDips,
            currentAdRect = currentAdRectPx,
            currentAdRectDips = currentAdRectDips,
            defaultAdRect = Rect(),
            defaultAdRectDips = defaultAdRectDips
        )
    }

    val scriptUpdates = SingleEventLiveData<String>()

    val scripts: LiveData<String> = scriptUpdates

    var adResponse: RequestAdResponse? = null

    /**
     * Backing field for both currentViewState and setState; the two write the same value.
     */
    private var state: ViewState = EmptyParcelable

    var currentViewState: ViewState
        get() = state
        set(value) { state = value }

    var placementId: String? = null

    var pendingScript: String? = null

    fun setState(state: ViewState) {
        this.state = state
    }

    /**
     * Sends two separate updates, the four size and position setters and then the size-change
     * event, so an observer can see the setters before the event.
     */
    fun pushSizeUpdate() {
        scriptUpdates.value = "privonorBridge.setScreenSize(${mraidMetrics.formatSize(mraidMetrics.screenRectDips)});" +
            "privonorBridge.setMaxSize(${mraidMetrics.formatSize(mraidMetrics.rootViewRectDips)});" +
            "privonorBridge.setCurrentPosition(${mraidMetrics.formatSize(mraidMetrics.currentAdRectDips)});" +
            "privonorBridge.setDefaultPosition(${mraidMetrics.formatSize(mraidMetrics.defaultAdRectDips)});"

        scriptUpdates.value = "privonorBridge.notifySizeChangeEvent(${mraidMetrics.formatSize(mraidMetrics.currentAdRectDips)});"
    }

    fun pushSupports() {
        // Every capability is reported false: "privonorBridge.setSupports(false, false, false, false,
        // false)".
        val format = "privonorBridge.setSupports(%s, %s, %s, %s, %s)"
        val values = arrayOf(
            java.lang.Boolean.valueOf(false),
            java.lang.Boolean.valueOf(false),
            java.lang.Boolean.valueOf(false),
            java.lang.Boolean.valueOf(false),
            java.lang.Boolean.valueOf(false)
        )
        val supportCall = java.lang.String.format(format, *values)
        scriptUpdates.setValue(supportCall)
    }

    open fun dispatchNativeCall(type: MraidAction, uri: Uri?, value: String) {
        throw NullPointerException()
    }

    open fun evaluateScript(script: String?) {
        throw NullPointerException()
    }

    open fun flushImpression() {
        TaskExecutor.getInstance().execute(ExecutorPriority.Default, object : Runnable {
            override fun run() = sendImpression()
        })
    }

    public override fun onCleared() {
        flushImpression()
    }

    /**
     * The when covers every ViewState subtype because the interface is sealed; an empty state
     * reports the same location as a video state.
     */
    val clickLocation: TrackRequest.Extras.Click.Location
        get() = when (state) {
            is MraidEventType -> TrackRequest.Extras.Click.Location.INSTALL_PROMPT
            is EndCardState -> TrackRequest.Extras.Click.Location.ENDCARD
            is VideoAdState -> TrackRequest.Extras.Click.Location.VIDEO
            EmptyParcelable -> TrackRequest.Extras.Click.Location.VIDEO
        }

    fun hasAdResponse() = adResponse != null

    /**
     * True only when the response and the whole ext chain down to install_prompt are non-null.
     */
    fun hasInstallPrompt() = hasAdResponse() && adResponse?.bid_response?.ext?.privonor_ext?.install_prompt != null

    /**
     * A missing response counts as not ready, without calling the validator.
     */
    fun isPlaybackReady(): Boolean {
        return adResponse?.let {
            ViewHelpers.AdValidator.isValid(it)
        } ?: false
    }

    fun handleNativeCall(method: MraidAction, uri: Uri) {
        // Only CLOSE and TRACK_TIMEPORINT get a name; every other action passes an empty string.
        val name: String = when (method) {
            MraidAction.EXPAND, MraidAction.PLAY_VIDEO, MraidAction.USE_CUSTOM_CLOSE, MraidAction.OPEN, MraidAction.STORE_PICTURE, MraidAction.CREATE_CALENDAR_EVENT,
            MraidAction.RESIZE, MraidAction.SET_ORIENTATION_PROPERTIES, MraidAction.UNKNOWN -> ""
            MraidAction.CLOSE -> "CLOSE"
            MraidAction.TRACK_TIMEPORINT -> "CLICKTRACKING"
        }
        dispatchNativeCall(method, uri, name)
    }

    fun notifyNativeCallComplete(method: MraidAction) {
        scriptUpdates.value = "window.privonorBridge.nativeCallComplete('${method.value}')"
    }

    /**
     * compareAndSet flips the flag on the first call only. If adResponse is still null then,
     * nothing is removed and later calls do nothing either.
     */
    fun sendImpression() {
        if (impressionSent.compareAndSet(false, true)) {
            adResponse?.let {
                metadataRepository.removeAdState(it.placement.id, it.placement.type, it.request_id)
            }
        }
    }

    fun setViewable(viewable: Boolean) {
        scriptUpdates.value = "privonorBridge.setIsViewable($viewable)"
    }

    fun setPlayerState(state: MraidState) {
        // Locale.US keeps the casing fixed on every device; a state printing as EXPANDED is sent
        // as setState('expanded').
        val lowerCase = state.toString().lowercase(Locale.US)
        scriptUpdates.value = "privonorBridge.setState('$lowerCase')"
    }
}
