/*
 * Shows a full-screen MRAID ad for a placement passed in intent extras, and closes itself straight
 * away when the placement id is missing. onCreate loads and attaches the shared MraidEngine web
 * view, then subscribes to the view model's LiveData, so markup, scripts, layout readiness and
 * native actions flow back into this activity. A tick-driven countdown adds to
 * viewModel.currentCloseTime until the allowed duration has passed and then enables the close
 * button. onPause stops the countdown and onResume restarts it. Web view and container bounds are
 * pushed into viewModel.mraidMetrics on every layout, and onDestroy tears down the engine and the
 * install prompt.
 */
package io.privonor.wave.ui.mraid.ui

import sdk.core.internal.binding.MraidActivityBinding
import sdk.core.internal.common.view.ViewUtils
import wave.core.internal.di.ServiceLocator as SdkServices
import app.device.info.Logger
import app.report.event.ErrorLevel
import app.executor.TaskExecutor
import ad.mraid.view.BaseMraidActivity
import ad.mraid.view.MraidEventType
import ad.mraid.view.MraidViewModelFactory
import ad.mraid.view.MraidWebViewClient
import ad.mraid.view.VideoAdState
import app.vast.model.MraidEvent
import app.companion.mraid.MraidAction
import app.mraid.MraidClient
import app.mraid.MraidEngine
import app.mraid.MraidViewModel
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import io.privonor.wave.R
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults

class PrivonorMraidActivity : BaseMraidActivity() {

    /**
     * Built on first access through ViewModelProvider, so the same view model is kept across
     * configuration changes of this activity.
     */
    val viewModel: MraidViewModel by lazy {
        ViewModelProvider(this, MraidViewModelFactory(this))
            .get(MraidViewModel::class.java)
    }
    /**
     * Delegated to the service locator's property, so each read goes through
     * SdkServices.mraidEngine.
     */
    val mraidEngine: MraidEngine by SdkServices::mraidEngine
    /**
     * Assigned early in onCreate; every view access below depends on it, and reading it before
     * then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: MraidActivityBinding

    /** The MRAID countdown counts seconds, one a tick. */
    override val countdownStep = 1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_mraid, null, false)
        binding = MraidActivityBinding.bind(root)

        setContentView(binding.root)

        bindInfoViews(binding.root, binding.infoContainer)

        // A missing type extra defaults to VIDEO_INTERSTITIAL, and an unrecognised value falls
        // back to the same type at setPlacement.
        val placementId = intent.getStringExtra("Privonor_Ad_Placement_Id")
        val placementTypeValue = intent.getIntExtra(
            "Privonor_Ad_Placement_Type",
            PlacementType.VIDEO_INTERSTITIAL.value
        )
        if (placementId.isNullOrEmpty()) {
            // finish() only schedules the close, so the web view setup and observers below still
            // run for this instance.
            finish()
        } else {
            viewModel.setPlacement(
                placementId = placementId,
                placementType = PlacementType.fromValue(placementTypeValue)
                    ?: PlacementType.VIDEO_INTERSTITIAL
            )
        }

        // setupWebView comes first because the later steps, including the layout listener in
        // reportViewPositions, act on mraidEngine.webView.
        setupWebView()
        observeViewModel()
        loadMockedMraid()
        reportViewPositions()
        bindClickListeners()

    }

    override fun setupButtonAnimations() {
        binding.close.animatePress()
        binding.skipVideo.animatePress()
        binding.countdownClose.animatePress()
    }

    /**
     * Display cutouts shift the three close-related buttons, so none of them sits under a notch.
     */
    override fun onStartCutoutChanged(size: Int) {
        binding.close.applyPaddingStart(size)
        binding.skipVideo.applyPaddingStart(size)
        binding.countdownClose.applyPaddingStart(size)
    }

    override fun onEndCutoutChanged(size: Int) {
        binding.close.applyPaddingEnd(size)
        binding.skipVideo.applyPaddingEnd(size)
        binding.countdownClose.applyPaddingEnd(size)
    }

    override fun bindClickListeners() {
        super.bindClickListeners()
        binding.info.setOnClickListener {
            binding.infoLayout.updateSpacerView()
            updateCutoutsAndKeyboardInsets()
        }
    }

    /**
     * A start inset only pads the info container, while an end inset also pads the three buttons.
     */
    override fun onStartInsetChanged(size: Int) {
        binding.infoContainer.setPaddingRelative(
            size,
            binding.infoContainer.paddingTop,
            binding.infoContainer.paddingEnd,
            binding.infoContainer.paddingBottom
        )
    }

    override fun onEndInsetChanged(size: Int) {
        binding.infoContainer.setPaddingRelative(
            binding.infoContainer.paddingStart,
            binding.infoContainer.paddingTop,
            size,
            binding.infoContainer.paddingBottom
        )
        binding.close.applyPaddingEnd(size)
        binding.skipVideo.applyPaddingEnd(size)
        binding.countdownClose.applyPaddingEnd(size)
    }

    override fun onInfoShown(notifyShown: Boolean) {
        binding.infoLayout.setBackgroundColor(Color.WHITE)
    }

    override fun onInfoDismissed(notifyDismiss: Boolean) {
        bindInfoViews(binding.infoLayout, binding.infoContainer)
        binding.infoLayout.setBackgroundColor(Color.BLACK)
    }

    /**
     * The back press is only logged and super is not called, so back never leaves the ad.
     */
    override fun onBackPressed() {
        Logger.debug("onBackPressed: trying to close Mraid Ad")
        // No-op: prevent back button from working
    }

    /**
     * Acts only when isMocked is true and mockedMraidPath is non-empty; the path is treated as the
     * name of a raw resource in this app's package.
     */
    fun loadMockedMraid() {
        val isMockedMraid = intent.getBooleanExtra("isMocked", false)
        if (!isMockedMraid) return
        val mockedPath = intent.getStringExtra("mockedMraidPath")
        if (mockedPath.isNullOrEmpty()) return

        fun readRawResource(context: Context, resourceName: String): String =
            context.resources.openRawResource(
                context.resources.getIdentifier(resourceName, "raw", context.packageName)
            ).use { stream ->
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                String(bytes, Charsets.UTF_8)
            }

        // The resource is read on the SDK task executor, and the callback loads the markup only
        // for a Success result; any other result is dropped.
        TaskExecutor.execute(
            executor = SdkServices.taskExecutor(),
            task = { readRawResource(this, mockedPath) },
            callback = { result ->
                Logger.debug("loadMraid: finished loading ")
                if (result is PrivonorResults.Success) {
                    loadAdContent(result.result)
                }
            }
        )
    }

    fun observeViewModel() {
        // Every observer is tied to this activity's lifecycle, and empty markup or scripts are
        // ignored.
        viewModel.getAdMarkup().observe(this) { prefetchedBody ->
            if (!prefetchedBody.isNullOrEmpty()) {
                loadAdContent(prefetchedBody)
            }
        }
        viewModel.scripts.observe(this) { currentWebState ->
            if (!currentWebState.isNullOrEmpty()) {
                mraidEngine.evaluateJavascript(currentWebState)
            }
        }
        viewModel.getClickUrlEvent().observe(this) { msg ->
            if (msg.isNullOrEmpty()) return@observe
            ViewUtils.showMessage(this, msg)
        }

        // The URL event ends the loading state and begins the close countdown.
        viewModel.getUrlEvent().observe(this) {
            ViewUtils.hide(binding.webProgressLoading)
            startCountdown()
        }

        // Positions are reported again once the ad signals ready, in addition to the call in
        // onCreate.
        viewModel.getReadyEvent().observe(this) {
            reportViewPositions()
        }
        viewModel.getMethodEvent().observe(this) {
            handleMraidAction(it)
        }
        // Each emission is a pair, destructured into format and response for the install prompt.
        viewModel.mergedAdSource.observe(this) { (adFormat, adResponse) ->
            binding.installPrompt.showAd(viewModel = viewModel, adFormat, adResponse)
        }
    }

    fun setupWebView() {
        // MraidClient wraps the view model, and MraidWebViewClient receives it together with the
        // engine.
        val webViewClient = MraidClient(viewModel)
        mraidEngine.apply {
            loadWebView()
            webView?.webViewClient = MraidWebViewClient(webViewClient, this)
            attachTo(binding.mainContainer)
        }

        binding.close.setOnClickListener {
            // A skippable video is closed by showing the install prompt with a fresh countdown
            if (viewModel.currentViewState is VideoAdState && viewModel.isSkippable()) {
                viewModel.setState(MraidEventType)
                viewModel.trackEvent(MraidEvent("CLOSE"))
                ViewUtils.show(binding.installPrompt)
                ViewUtils.fadeOut(binding.close)
                // Resetting to 0 makes the next countdown start again from its first tick.
                viewModel.currentCloseTime = 0L
                startCountdown()
                return@setOnClickListener
            }
            // Every other close press, including one during a non-skippable video, is forwarded as
            // a native CLOSE call.
            viewModel.dispatchNativeCall(MraidAction.CLOSE, null, "CLOSE")
        }

        viewModel.setupViewVisibility(
            binding.countdownClose,
            binding.skipVideo,
            binding.close,
            binding.installPrompt
        )

        mraidEngine.webView?.apply {
            viewModel.bindWebView(this)
        }
    }

    override fun onPause() {
        super.onPause()
        stopCountdown()
    }

    override fun onResume() {
        super.onResume()
        // A countdown that never ticked (time 0) is not restarted on resume.
        if (viewModel.currentCloseTime > 0) {
            startCountdown()
        }
    }

    /**
     * Each tick adds countdownStep (1) and then updates the views on the UI thread. With a
     * duration of 5, ticks 1 to 5 show progress 1/5 to 5/5, and tick 6 stops the countdown, shows
     * the close button and enables it.
     */
    fun startCountdown() {
        scheduleTick {
            viewModel.currentCloseTime += countdownStep
            runOnUiThread {
                val timePassedInSeconds = viewModel.currentCloseTime.toInt()
                // Video states use videoCountdownSeconds; all other states use
                // defaultCountdownSeconds.
                val countdownDuration =
                    if (viewModel.currentViewState is VideoAdState) videoCountdownSeconds
                    else defaultCountdownSeconds

                if (timePassedInSeconds <= countdownDuration) {
                    ViewUtils.show(binding.countdownClose)
                    binding.countdownClose.updateProgress(timePassedInSeconds, countdownDuration, text = "")
                } else {
                    stopCountdown()
                    ViewUtils.show(binding.close)
                    binding.close.isEnabled = true
                    ViewUtils.hide(binding.countdownClose)
                }
            }
        }
    }

    fun reportViewPositions() {
        // The screen rect is always at origin 0,0 with the full display size in pixels.
        val metrics = resources.displayMetrics
        viewModel.mraidMetrics.updateRects(
            sourceStr = "screen",
            x = 0,
            y = 0,
            width = metrics.widthPixels,
            height = metrics.heightPixels
        )

        mraidEngine.webView?.apply {
            // The listener runs on every layout of the web view, so the rects follow size and
            // position changes.
            addLayoutListener(this) { _, _ ->
                val rootLocation = IntArray(2)
                binding.mainContainer.getLocationOnScreen(rootLocation)
                viewModel.mraidMetrics.updateRects(
                    sourceStr = "root_view",
                    x = rootLocation[0],
                    y = rootLocation[1],
                    width = binding.mainContainer.width,
                    height = binding.mainContainer.height
                )

                val webViewLocation = IntArray(2)
                getLocationOnScreen(webViewLocation)
                viewModel.mraidMetrics.updateRects(
                    sourceStr = "default_view",
                    x = webViewLocation[0],
                    y = webViewLocation[1],
                    width = width,
                    height = height
                )
                // default_view and current_view get the same web view bounds.
                viewModel.mraidMetrics.updateRects(
                    sourceStr = "current_view",
                    x = webViewLocation[0],
                    y = webViewLocation[1],
                    width = width,
                    height = height
                )
                // Sent only after all three layout rects are updated, so the size update sees
                // consistent values.
                viewModel.pushSizeUpdate()
            }
        }
    }

    private fun handleMraidAction(action: MraidAction) {
        when (action) {
            MraidAction.CLOSE -> {
                // Dismissal and reward are notified only when an ad response exists; a rewarded
                // placement also reports its reward amount, which may be null, and tracks
                // REWARD_DELIVERED.
                viewModel.adResponse?.let { response ->
                    viewModel.notifyRepository.notifyDismissed(response)
                    if (viewModel.adResponse?.placement?.type == PlacementType.VIDEO_REWARDED) {
                        viewModel.notifyRepository.notifyRewarded(response.placement?.reward?.amount)
                        viewModel.trackEvent(MraidEvent("REWARD_DELIVERED"))
                    }
                }
                // onFinished and finish run even when there is no ad response.
                viewModel.onFinished()
                finish()
            }

            else -> {
                // Every action other than CLOSE is only logged.
                Logger.debug("Not implemented yet $action")
            }
        }
    }

    override fun onDestroy() {
        try {
            // The engine's web view is destroyed before it is removed from the container, and the
            // install prompt is detached before being cleared and destroyed.
            mraidEngine.destroyWebView()
            binding.mainContainer.removeView(mraidEngine.webView)
            binding.root.removeView(binding.installPrompt)
            binding.installPrompt.removeAllViews()
            binding.installPrompt.destroy()
        } catch (e: Exception) {
            // Any teardown exception is logged and, if the SDK is initialized, reported as a
            // warning; it is not rethrown.
            Logger.warn("tryOptional WARNING", e)
            val sdk = SdkServices
            if (sdk.isInitialized()) {
                sdk.errorReporter().report("TRY_OPTIONAL", e, ErrorLevel.WARNING)
            } else {
                Logger.error("Please make sure you call PrivonorWave.initialize(applicationContext);")
            }
        }
        // Runs after the try block whether teardown succeeded or failed.
        super.onDestroy()
    }

    fun loadAdContent(body: String) {
        // CREATIVEVIEW is tracked on every call, whether the markup came from the view model or
        // from a mocked resource.
        viewModel.trackEvent(MraidEvent("CREATIVEVIEW"))
        // An idle engine preloads the markup with the current ad response.
        if (!mraidEngine.isBusy()) {
            mraidEngine.preloadData(body, viewModel.adResponse)
        } else if (!mraidEngine.destroyedFlag.get() && mraidEngine.loadingFlag.get()) {
            mraidEngine.destroyedFlag.set(true)
            mraidEngine.webView?.onResume()
            viewModel.resumeVideo()
        }
    }
}
