package io.privonor.wave.ui.vast.ui

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import io.privonor.wave.R
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.io.File
import ad.cache.AdFormat as AdInfo
import sdk.core.internal.common.utils.CommonUtils
import sdk.core.internal.databinding.ActivityVideoPlayerBinding
import wave.core.internal.di.ServiceLocator
import ad.errors.ErrorInfo
import ad.errors.InvalidStateException
import app.report.event.ErrorLevel as Severity
import ad.mraid.view.BaseMraidActivity
import ad.mraid.view.EmptyParcelable as ClosedState
import ad.mraid.view.EndCardState as CompanionState
import ad.mraid.view.MraidEventType
import ad.mraid.view.MraidViewModelFactory
import ad.mraid.view.VideoAdState
import app.mraid.CompanionWebViewClient as MraidViewModelBridge
import app.vast.model.VastCompanion
import app.vast.model.MraidEvent as VastEvent
import app.vast.model.VastAd as VastModel
import app.ad.viewmodel.AdViewModel
import app.ad.viewmodel.ViewportReporter as CompanionLayoutListener
import app.ad.viewmodel.ScriptBridge as VastJsInterface
import app.ad.viewmodel.PlayerStatusListener as VastPlayerObserver
import app.device.info.Logger

class VastPlayerActivity : BaseMraidActivity() {
    lateinit var binding: ActivityVideoPlayerBinding
    val mraidEngine by ServiceLocator::mraidEngine
    var webView by mraidEngine::webView
    val viewModel by lazy {
        ViewModelProvider(
            this,
            MraidViewModelFactory(this)
        )[AdViewModel::class.java]
    }

    /**
     * Initializes the activity, sets up the view, and handles any incoming intent data.
     *
     * @param savedInstanceState A Bundle containing the activity's previously saved state, if any.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val v = layoutInflater.inflate(R.layout.activity_video_player, null, false)

        binding = ActivityVideoPlayerBinding.bind(v)

        setContentView(binding.root)
        setupSystemInsets(binding.root, binding.bottomContainer)
        setupViews()

        val placementId = intent.getStringExtra("Privonor_Ad_Placement_Id")
        // An unknown or missing placement type falls back to video interstitial, so type is never
        // null below.
        val type =
            PlacementType.fromValue(
                intent.getIntExtra(
                    "Privonor_Ad_Placement_Type",
                    PlacementType.VIDEO_INTERSTITIAL.value
                )
            )
                ?: PlacementType.VIDEO_INTERSTITIAL

        // Without a placement id nothing can be loaded, so the failure is reported and show-failed
        // is notified before the activity finishes.
        if (placementId == null) {
            val exception = ErrorInfo("Internal Error loading Ad")
            viewModel.reportError(
                "ERROR_SHOW_AD",
                exception,
                viewModel.ad,
                mapOf("placement.type" to type.toString())
            )
            viewModel.listener.notifyError(exception, type, viewModel.placementId)
            finish()
            return
        } else {
            viewModel.load(placementId, type)
        }

        // The image holder becomes clickable only once a static companion is shown.
        binding.adImageHolder.isClickable = false

        // Set the observer and the event listener for the VAST player
        binding.videoPlayer.setObserver(VastPlayerObserver(this))
        binding.videoPlayer.setEventListener(viewModel.playerEventListener)

        observeViewModel()
    }

    /**
     * Sets up the UI components of the activity.
     */
    fun setupViews() {
        // Close stays disabled until its countdown finishes in updateCountdown.
        binding.close.isEnabled = false
        binding.close.setOnClickListener { onCloseClick(this, it) }
        binding.skipVideo.isEnabled = true
        binding.skipVideo.setOnClickListener { onSkipClick(this, it) }

        CommonUtils.setVisible(binding.mute)
        binding.mute.setOnClickListener { onMuteClick(this, it) }
        setupInfoButton()
        registerAdViews(
            viewModel,
            binding.countdownClose,
            binding.videoPlayer.surfaceView,
            binding.adImageHolder,
            binding.skipVideo,
            binding.close,
            binding.installPrompt
        )
    }

    private fun onSkipClick(activity: VastPlayerActivity, view: View) {
        activity.binding.videoPlayer.onSkipClick()
    }

    private fun onMuteClick(activity: VastPlayerActivity, view: View) {
        activity.binding.videoPlayer.onMuteClick()
    }

    /**
     * Observes the ViewModel for changes in data and updates the UI accordingly.
     */
    fun observeViewModel() {
        viewModel.vastModel.observe(this) { onVastModelChanged(this, it) }
        viewModel.resourceType.observe(this) { onResourceTypeChanged(this, it) }
        viewModel.urlToOpen.observe(this) { onOpenUrl(this, it) }
        viewModel.resumeVideo.observe(this) { onResumeVideo(this, it) }
        viewModel.companionData.observe(this) { onCompanionChanged(it) }
        viewModel.mraidReady.observe(this) { onScreenReady(this, it) }
        viewModel.endCardUrl.observe(this) { onEndCardUrl(this, it) }
        viewModel.installPrompt.observe(this) { onInstallPrompt(this, it) }
        viewModel.scripts.observe(this) { mraidEngine.evaluateJavascript(it) }
    }

    /**
     * Pauses video playback if the video is the current view.
     */
    fun pauseIfPlaying(): Boolean {
        val isPaused = viewModel.currentViewState is VideoAdState
        if (isPaused) {
            binding.videoPlayer.pause()
        }
        return isPaused
    }

    /**
     * Resumes video playback if the video is the current view.
     */
    fun resumeIfPlaying(): Boolean {
        val isResume = viewModel.currentViewState is VideoAdState
        if (isResume) {
            binding.videoPlayer.resume(viewModel.currentVast)
        }
        return isResume
    }

    /**
     * Shows the install prompt over a frame of the video and hides the player.
     */
    fun showVideoFrame() {
        viewModel.apply {
            setState(MraidEventType)
            binding.apply {
                adContainer.setBackgroundColor(Color.BLACK)
                infoLayout.setBackgroundColor(Color.BLACK)
                bottomContainer.setBackgroundColor(Color.BLACK)
                val url = binding.videoPlayer.videoUrl
                if (url != null) {
                    // currentDuration is the playback position in milliseconds, scaled to the
                    // microseconds getFrameAtTime expects; a negative value falls back to frame zero.
                    val microseconds = ((currentDuration.takeIf { it >= 0 } ?: 0) * 1000).toLong()
                    // Declared outside the try so the finally block can release the retriever
                    // whether the frame read succeeds, returns null or throws.
                    var mmr: MediaMetadataRetriever? = null
                    val frame: Bitmap? = try {
                        mmr = MediaMetadataRetriever()
                        val file = File(url)
                        // Only a local file path is read; a URL that is not an existing file gives
                        // no frame and the image holder stays as it was.
                        if (file.exists()) {
                            mmr.setDataSource(file.absolutePath)
                            mmr.getFrameAtTime(
                                microseconds,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                            )
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        Logger.logException(e)
                        null
                    } finally {
                        mmr?.release()
                    }
                    frame?.let {
                        adImageHolder.setImageBitmap(it)
                        CommonUtils.setVisible(adImageHolder)
                    }
                }
                webView?.let { CommonUtils.setGone(it) }
                CommonUtils.setInvisible(close)
                CommonUtils.setGone(videoPlayer)
                CommonUtils.setVisible(installPrompt)
                CommonUtils.setVisible(countdownClose)
                // The close countdown restarts from zero for the install prompt, independent of
                // how far the video countdown had run.
                currentCloseTime = 0L
                startCountdown()
                track(VastEvent("SHOW"), TrackRequest.Extras.Click.Location.INSTALL_PROMPT)
            }
        }
    }

    /**
     * Starts the countdown timer for the skip or close button.
     */
    fun startCountdown() {
        // Both sides are evaluated because `and` does not short-circuit; the countdown is skipped
        // only while the video is showing and the view model allows skipping it.
        if (viewModel.shouldSkipCountdown() and (viewModel.currentViewState is VideoAdState)) {
            return
        }
        runCountdown({
            // The tick runs off the UI thread, so only the elapsed time is advanced here and the
            // view update is posted to the UI thread.
            viewModel.currentCloseTime += countdownStep
            runOnUiThread {
                // The view state is read again on each tick, so a switch from video to companion
                // mid-countdown moves the countdown from the skip button to the close button.
                val view = if (viewModel.currentViewState is VideoAdState) binding.skipVideo else binding.close
                updateCountdown(view, viewModel.currentCloseTime.toInt())
            }
        })
    }

    /**
     * Resets the start padding of the info layout and the progress bar in portrait orientation.
     *
     * @param newConfig The new configuration of the device.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            binding.infoLayout.setPaddingRelative(0, binding.infoLayout.paddingTop, binding.infoLayout.paddingEnd, binding.infoLayout.paddingBottom)
            binding.progress.setPaddingRelative(0, binding.progress.paddingTop, binding.progress.paddingEnd, binding.progress.paddingBottom)
        }
    }

    /**
     * Ignores back button presses.
     */
    override fun onBackPressed() {
    }

    /**
     * Cleans up the view model before the activity is finished.
     */
    override fun finish() {
        viewModel.cleanup()
        viewModel.dispatchClose(true)
        super.finish()
    }

    /**
     * Cleans up resources when the activity is destroyed.
     */
    override fun onDestroy() {
        // Close is dispatched with false here, whereas finish passes true, so an activity
        // destroyed without finish is reported differently.
        viewModel.dispatchClose(false)
        binding.videoPlayer.release()
        viewModel.cleanup()
        // Teardown of the web view, engine and install prompt is best effort; any failure is
        // logged and, when the service locator is initialized, reported as a warning so
        // super.onDestroy still runs.
        try {
            binding.adContainer.removeView(webView)
            mraidEngine.destroyWebView()
            binding.root.removeView(binding.installPrompt)
            binding.installPrompt.removeAllViews()
            binding.installPrompt.destroy()
        } catch (ignore: Exception) {
            Logger.warn("tryOptional WARNING", ignore)
            if (ServiceLocator.isInitialized()) {
                ServiceLocator.errorReporter().report("TRY_OPTIONAL", ignore, Severity.WARNING)
            } else {
                Logger.error("Please make sure you call PrivonorWave.initialize(applicationContext);")
            }
        }
        super.onDestroy()
    }

    /**
     * Pauses the current content, stops the countdown and saves the playback state.
     */
    override fun onPause() {
        // Only video and install-prompt states pause the player; companion and closed states only
        // stop the countdown.
        when (viewModel.currentViewState) {
            is MraidEventType -> binding.videoPlayer.onPause()
            is VideoAdState -> pauseIfPlaying()
            else -> Logger.debug("VastPlayerActivity#onPause: currentState is: ${viewModel.currentViewState}")
        }

        stopCountdown()

        // Playback and notification progress is written to the saved state handle so it survives
        // process death and can be restored on resume.
        viewModel.apply {
            savedStateHandle.set("currentCloseTime", currentCloseTime)
            savedStateHandle.set("notifiedShown", notifiedShown)
            savedStateHandle.set("notifiedClosed", notifiedClosed)
            savedStateHandle.set("currentDuration", currentDuration)
            savedStateHandle.set("currentViewState", currentViewState)
        }
        super.onPause()
    }

    /**
     * Handles the UI changes and state restoration when the activity resumes.
     */
    override fun onResume() {
        super.onResume()
        if (viewModel.canResume()) {
            startCountdown()
            Logger.debug("VastPlayerActivity#onResume: ${viewModel.currentViewState}")
            when (viewModel.currentViewState) {
                is CompanionState -> {
                    // When neither the image nor the web view is visible the companion was never
                    // shown, so it is loaded again instead of only being made visible.
                    if (binding.adImageHolder.visibility != View.VISIBLE && mraidEngine.webView?.visibility != View.VISIBLE) {
                        viewModel.loadCompanion()
                    } else {
                        when (viewModel.resourceType.value) {
                            "StaticResource" -> CommonUtils.setVisible(binding.adImageHolder)
                            "HTMLResource" -> mraidEngine.webView?.onResume()
                        }
                    }
                }

                is MraidEventType -> CommonUtils.setGone(binding.videoPlayer)

                is VideoAdState -> resumeIfPlaying()

                is ClosedState -> Logger.debug("VastPlayerActivity#onResume: state is ${viewModel.currentViewState}")
            }
        }
    }

    /**
     * Logs that the activity state is being saved.
     *
     * @param outState The Bundle to which the state should be saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Logger.debug("VastPlayerActivity#onSaveInstanceState: ")
    }

    /**
     * Applies the end-side cutout inset to the close, skip and countdown buttons.
     *
     * @param size The new end-side inset.
     */
    override fun onEndCutoutChanged(size: Int) {
        arrayOf(binding.close, binding.skipVideo, binding.countdownClose).forEach { applyEndInset(it, size) }
    }

    /**
     * Resets the margins of the close, skip, countdown and mute buttons.
     */
    override fun applyDefaultMargins() {
        arrayOf(binding.close, binding.skipVideo, binding.countdownClose, binding.mute).forEach { updateMargins(it) }
    }

    /**
     * Applies the top inset to the buttons and aligns the mute button with the close button.
     */
    override fun onTopInsetChanged(size: Int) {
        // The mute button takes the close button's end margin so both line up before the top inset
        // is added.
        updateMargins(binding.mute, right = (binding.close.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
        arrayOf(binding.close, binding.skipVideo, binding.countdownClose, binding.mute).forEach { applyTopInset(it, size) }
    }

    /**
     * Applies the end-side inset to the bottom container and to the close, skip and countdown buttons.
     */
    override fun onEndInsetChanged(size: Int) {
        binding.bottomContainer.setPaddingRelative(binding.bottomContainer.paddingStart, binding.bottomContainer.paddingTop, size, binding.bottomContainer.paddingBottom)
        arrayOf(binding.close, binding.skipVideo, binding.countdownClose).forEach {
            applyEndInset(it, size)
        }
    }

    /**
     * Applies the start-side inset to the bottom container and to the mute button.
     */
    override fun onStartInsetChanged(size: Int) {
        binding.bottomContainer.setPaddingRelative(size, binding.bottomContainer.paddingTop, binding.bottomContainer.paddingEnd, binding.bottomContainer.paddingBottom)
        arrayOf(binding.mute).forEach {
            applyStartInset(it, size)
            // The mute button's top inset is reset to zero whenever the start inset changes.
            applyTopInset(it, 0)
        }
    }

    /**
     * Applies the start-side cutout inset to the mute button.
     */
    override fun onStartCutoutChanged(size: Int) {
        updateMargins(binding.mute, right = (binding.close.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)
        applyStartInset(binding.mute, size)
    }

    /**
     * Pauses the content while the info layout is shown.
     */
    override fun onInfoShown(notifyShown: Boolean) {
        binding.infoLayout.setBackgroundColor(Color.WHITE)
        pauseIfPlaying()
        stopCountdown()
    }

    /**
     * Hides the info layout and optionally resumes the content.
     */
    override fun onInfoDismissed(notifyDismiss: Boolean) {
        hideInfo(binding.infoLayout, binding.infoContainer)
        // The info background follows the content below: white over the HTML companion, black
        // otherwise.
        val color = if (mraidEngine.webView?.visibility == View.VISIBLE) Color.WHITE else Color.BLACK
        binding.infoLayout.setBackgroundColor(color)
        // Content is resumed only when the caller asks for it, so dismissing info without
        // notification leaves playback paused.
        if (notifyDismiss) {
            resumeIfPlaying()
            startCountdown()
        }
    }

    /**
     * Updates the countdown for the skip or close button and shows the button once the countdown is over.
     */
    fun updateCountdown(view: View, currentMs: Int) {
        val delay = if (view == binding.close) {
            closeDelay
        } else {
            skipDelay
        }
        // While elapsed time has not passed the delay the ring keeps counting; the button appears
        // only once currentMs is strictly greater than the delay.
        if (currentMs <= delay) {
            CommonUtils.setVisible(binding.countdownClose)
            binding.countdownClose.updateProgress(currentMs, delay, text = "")
        } else {
            stopCountdown()
            CommonUtils.setVisible(view)
            view.isEnabled = true
            CommonUtils.setGone(binding.countdownClose)
            // Posted so the center is measured after the newly visible button has been laid out;
            // reading it now could give a zero position.
            view.post {
                val center = CommonUtils.getCenter(view)
                viewModel.buttonPosition().set(center.x, center.y)
            }
        }
    }

    /**
     * Sets up the info button, which updates the spacer when clicked.
     */
    override fun setupInfoButton() {
        super.setupInfoButton()
        binding.info.setOnClickListener {
            updateSpacer(this, it)
        }
    }

    /**
     * Matches the info spacer to the bottom container's height and updates the insets.
     */
    private fun updateSpacer(activity: VastPlayerActivity, view: View) {
        val height = activity.binding.bottomContainer.height
        Logger.debug("updateSpacer: height = $height")
        activity.infoBinding?.let { it.spacer.layoutParams.height = height }
        activity.updateSpacerView(activity.binding.infoLayout)
        activity.updateCutoutsAndKeyboardInsets()
    }

    /**
     * Tracks the close click and finishes the ad or shows the install prompt, depending on the current state.
     */
    private fun onCloseClick(activity: VastPlayerActivity, view: View) {
        // The close click is tracked before any state check, so it is recorded even in states that
        // only report an error.
        activity.viewModel.track(VastEvent("CLOSE"), activity.viewModel.clickLocation)
        when (activity.viewModel.currentViewState) {
            is CompanionState -> {
                if (activity.viewModel.hasInstallPrompt()) {
                    activity.showVideoFrame()
                } else {
                    activity.finish()
                }
            }

            is MraidEventType -> activity.finish()

            else -> {
                val model = activity.viewModel
                val exception = InvalidStateException(activity.viewModel.currentViewState, "Illegal state")
                CommonUtils.reportAdError(model, "ERROR_HANDLE_CLOSE", exception, model.ad)
            }
        }
    }

    /**
     * Shows the given companion view in place of the video player.
     *
     * @param view       The companion view to show.
     * @param visibility The visibility to give the companion view.
     */
    fun showAdOverlay(view: View?, visibility: Int = View.VISIBLE) {
        CommonUtils.setGone(binding.mute)
        CommonUtils.setGone(binding.progress)
        CommonUtils.setGone(binding.skipVideo)
        view?.visibility = visibility
        // The player is made invisible rather than gone when the overlay shows, so its layout
        // space is kept; a non-visible overlay brings the player back.
        binding.videoPlayer.visibility = if (visibility == View.VISIBLE) View.INVISIBLE else View.VISIBLE
        if (viewModel.currentViewState is CompanionState) {
            // Passing skipDelay itself keeps the countdown view visible at its end value instead
            // of revealing the skip button, which was just hidden above.
            updateCountdown(binding.skipVideo, skipDelay)
            // The close countdown for the companion starts from zero rather than continuing from
            // the video's elapsed time.
            viewModel.currentCloseTime = 0L
            startCountdown()
        }
    }

    /**
     * Callback to handle the resource type change of an ad.
     *
     * @param activity The current `VastPlayerActivity` instance.
     * @param it       The new resource type of the ad.
     */
    private fun onResourceTypeChanged(activity: VastPlayerActivity, it: String?) {
        // Companion tracking events are fired once per non-empty resource type, each key with its
        // single URL.
        if (it.isNullOrEmpty().not()) {
            activity.viewModel.currentCompanion?.trackingEvents?.map { (key, value) ->
                VastEvent(key, listOf(value))
            }?.forEach {
                activity.viewModel.track(it)
            }
        }
        when (it) {
            "HTMLResource" -> {
                activity.showAdOverlay(activity.webView)
                activity.binding.apply {
                    infoLayout.setBackgroundColor(Color.WHITE)
                    bottomContainer.setBackgroundColor(Color.WHITE)
                    adContainer.setBackgroundColor(Color.WHITE)
                }
                activity.webView?.onResume()
            }

            "StaticResource" -> {
                activity.binding.adImageHolder.apply {
                    isClickable = true
                    activity.showAdOverlay(activity.binding.adImageHolder)
                }
            }
        }
    }

    /**
     * Callback to handle the URL of the end card.
     *
     * @param activity The current `VastPlayerActivity` instance.
     * @param link     The URL of the end card.
     */
    private fun onEndCardUrl(activity: VastPlayerActivity, link: String?) {
        // A null or empty end card URL is ignored, which makes the non-null assertion below hold.
        if (link.isNullOrEmpty().not()) {
            activity.mraidEngine.webView?.loadUrl(link!!)
        }
    }

    /**
     * Callback to handle the end card click event.
     *
     * @param clickTrackUrl The click tracking URL of the end card.
     * @param activity      The current `VastPlayerActivity` instance.
     * @param endCardUrl    The click-through URL of the end card.
     * @param it            The clicked view.
     */
    private fun onEndCardClick(clickTrackUrl: String?, activity: VastPlayerActivity, endCardUrl: String?, it: View) {
        // A missing click tracking URL still tracks the event with an empty URL list.
        activity.viewModel.track(VastEvent("CLICKTRACKING", clickTrackUrl?.let { listOf(it) }
            ?: emptyList()), TrackRequest.Extras.Click.Location.ENDCARD)
        if (endCardUrl.isNullOrEmpty().not()) {
            activity.viewModel.openClickThrough(endCardUrl!!)
        }
    }

    /**
     * Callback to handle the install event of an ad.
     *
     * @param pair A pair containing the ad data and the request ad response.
     */
    private fun onInstallPrompt(activity: VastPlayerActivity, pair: Pair<AdInfo, RequestAdResponse>) {
        activity.onInstallPrompt(activity.binding.installPrompt, activity.viewModel, pair.first, pair.second)
    }

    /**
     * Callback to open a URL requested by the view model.
     *
     * @param activity The current `VastPlayerActivity` instance.
     * @param url      The URL to open.
     */
    private fun onOpenUrl(activity: VastPlayerActivity, url: String) {
        activity.openUrl(url)
    }

    /**
     * Callback to resume the video when requested by the view model.
     *
     * @param activity The current `VastPlayerActivity` instance.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onResumeVideo(activity: VastPlayerActivity, it: String?) {
        activity.resumeIfPlaying()
    }

    /**
     * Passes the screen size to the view model and listens to the layout of the companion web view.
     *
     * @param activity The current `VastPlayerActivity` instance.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onScreenReady(activity: VastPlayerActivity, it: String?) {
        val displayMetrics = activity.resources.displayMetrics
        activity.viewModel.mraidMetrics.updateRects("screen", 0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        activity.mraidEngine.webView?.let {
            activity.addLayoutListener(it, CompanionLayoutListener(activity, it))
        }
    }

    /**
     * Callback to handle a new VAST model depending on the current view state.
     *
     * @param activity The current `VastPlayerActivity` instance.
     * @param model    The new VAST model.
     */
    private fun onVastModelChanged(activity: VastPlayerActivity, model: VastModel?) {
        // In the video state a new model replaces the player's content; in other states the
        // current state decides what to show and the new model is not used directly.
        if (activity.viewModel.currentViewState is VideoAdState) {
            activity.onVastChanged(model)
        } else {
            when (activity.viewModel.currentViewState) {
                is CompanionState -> activity.viewModel.loadCompanion()
                is MraidEventType -> activity.showVideoFrame()
                else -> activity.onVastChanged(activity.viewModel.currentVast)
            }
        }
    }

    /**
     * Shows the companion ad, either as a static image or as an HTML resource.
     *
     * @param companion The new companion ad model.
     */
    fun onCompanionChanged(companion: VastCompanion) {
        if (companion.staticResource.isNullOrEmpty().not()) {
            // Kept invisible until the resource type callback shows it through showAdOverlay.
            binding.adImageHolder.visibility = View.INVISIBLE
            binding.adImageHolder.setImageURI(Uri.parse(companion.staticResourceFilePath.takeUnless { it.isNullOrEmpty() } ?: companion.staticResource))
            val clickThrough = companion.clickThrough
            val clickTracking = companion.clickTracking
            binding.adImageHolder.setOnClickListener {
                onEndCardClick(
                    clickTrackUrl = clickTracking,
                    activity = this,
                    endCardUrl = clickThrough,
                    it = it
                )
            }
        } else if (companion.htmlResource.isNullOrEmpty().not()) {
            mraidEngine.loadWebView(
                true,
                false,
                MraidViewModelBridge(viewModel),
                { addJavascriptInterface(VastJsInterface(viewModel), "Privonor") }
            )
            mraidEngine.attachTo(binding.adContainer)
            // The companion markup is placed unescaped inside a minimal page with a device-width
            // viewport.
            val html = String.format(
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Companion</title></head><body>%1\$s</body></html>",
                companion.htmlResource
            )
            mraidEngine.preloadData(html, viewModel.ad?.adResponse)
            webView?.apply {
                // The web view stays invisible until the HTML resource type callback shows it.
                visibility = View.INVISIBLE
                trackWebView(viewModel, this)
            }
        }
    }

    /**
     * Prepares the video player with the given VAST model and tracks the show event.
     *
     * @param vastModel The VAST model to play.
     */
    fun onVastChanged(vastModel: VastModel?) {
        vastModel ?: return
        // The player starts from the saved duration, so a restored activity resumes where it
        // stopped.
        binding.videoPlayer.prepareVast(vastModel, viewModel.currentDuration)
        viewModel.onVideoShown()
        viewModel.track(VastEvent("SHOW"), TrackRequest.Extras.Click.Location.VIDEO)
    }

    fun openUrl(url: String) {
        try {
            // Playback is paused only when the URL is about to open; any failure resumes it.
            val isSuccess = CommonUtils.openUrl(this, url) { pauseIfPlaying() }
            if (isSuccess.not()) {
                resumeIfPlaying()
                CommonUtils.reportAdError(
                    viewModel,
                    "UNABLE_TO_LAUNCH_URL",
                    ErrorInfo("unable to resolve intent"),
                    extras = mapOf("privonor.url" to url)
                )
            }
        } catch (e: Exception) {
            resumeIfPlaying()
            CommonUtils.reportUrlError(viewModel, "UNABLE_TO_LAUNCH_URL", e, viewModel.ad, url)
            return
        } finally {
            // reset click guard after a delay
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    viewModel.clickGuard.set(false)
                },
                600L
            )
        }
    }
}
