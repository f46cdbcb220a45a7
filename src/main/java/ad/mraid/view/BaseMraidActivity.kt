/*
 * Gives full-screen ad activities shared plumbing that subclasses fill in through open hooks. A
 * daemon java.util.Timer drives the countdowns on its own thread; each start replaces the running
 * timer, and onDestroy cancels it. A window-insets listener on a root view first resets margins
 * through applyDefaultMargins, then passes the top, side and cutout sizes to the on…Changed hooks,
 * which subclasses turn into margins with applyTopInset and its kin. The privacy panel is inflated
 * once into info_container and opened or closed by toggling the container's parent. Touch tracking
 * and layout listeners tie the ad's views to a view model.
 */
package ad.mraid.view

import ad.cache.AdFormat
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.StateListAnimator
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import app.ad.viewmodel.TouchTracker
import app.ads.request.AdSessionConfig
import io.privonor.wave.R
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.ui.vast.widget.InstallPromptView
import java.util.Timer
import java.util.concurrent.atomic.AtomicReference
import kotlin.concurrent.timerTask
import sdk.core.internal.binding.PrivonorInfoPanelBinding
import wave.core.internal.di.ServiceLocator

/**
 * The base of the SDK's full-screen activities: the close and skip countdown, the system insets,
 * the privacy info panel and the touch positions of the ad's views.
 */
open class BaseMraidActivity : ComponentActivity() {

    /** What one tick of runCountdown adds to the elapsed time, in ms; it ticks that often. */
    open val countdownStep = 100L

    /** VAST: ms before Skip shows over the video, and before Close shows over what follows it. */
    open val skipDelay = 5000
    open val closeDelay = 5000

    /** MRAID: seconds before Close shows, over the video state and over the others. */
    open val videoCountdownSeconds = 5
    open val defaultCountdownSeconds = 5

    /**
     * At most one timer exists at a time, because startTimer cancels the old one before it stores
     * a new one.
     */
    private var countdownTimer: Timer? = null
    /**
     * Kept so that updateCutoutsAndKeyboardInsets can ask for a new insets pass, and so that
     * onPostCreate can tell whether a subclass has already set up insets.
     */
    private var insetsRoot: View? = null
    /**
     * 8dp in pixels, truncated: density 2.75 gives 22 and density 1.5 gives 12. It is lazy so that
     * resources are read on first use, when the activity has them.
     */
    private val defaultMargin by lazy { (8 * resources.displayMetrics.density).toInt() }

    /**
     * Non-null once the panel has been inflated, and bindInfoViews checks it so that it never
     * inflates the panel twice.
     */
    var infoBinding: PrivonorInfoPanelBinding? = null

    /** Where the privacy panel stores the user's answer. */
    val dataPrivacyRepositoryRef: AtomicReference<AdSessionConfig> by lazy {
        // Initialises ServiceLocator with the application when nothing has done so yet, so that
        // adSessionConfig can be read even if this activity is the first to need it.
        if (!ServiceLocator.isInitialized()) ServiceLocator.initialize(application)
        AtomicReference(ServiceLocator.adSessionConfig)
    }

    /**
     * Runs after onCreate, so the subclass's layout already exists. If the subclass did not call
     * setupSystemInsets itself, the content root gets the insets listener, with no bottom
     * container to pad.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        setupButtonAnimations()
        if (insetsRoot == null) findViewById<View>(android.R.id.content)?.let { setupSystemInsets(it, null) }
    }

    override fun onDestroy() {
        // Cancelling first keeps timer ticks from running against an activity that is being
        // destroyed.
        stopCountdown()
        super.onDestroy()
    }

    // ── Countdown ────────────────────────────────────────────────────────────

    /** Runs [tick] off the UI thread every countdownStep ms, replacing any countdown running. */
    fun runCountdown(tick: () -> Unit) = startTimer(countdownStep, tick)

    /** Runs [tick] off the UI thread once a second, replacing any countdown running. */
    fun scheduleTick(tick: () -> Unit) = startTimer(1000L, tick)

    /**
     * Both the first delay and the period equal period: with countdownStep 100, the first tick
     * comes after 100 ms and then every 100 ms. With fixed-rate scheduling, late ticks run back to
     * back to catch up. Ticks run on the timer thread, so any view change must be posted to the UI
     * thread.
     */
    private fun startTimer(period: Long, tick: () -> Unit) {
        stopCountdown()
        countdownTimer = Timer("PrivonorCountdown", true).apply { scheduleAtFixedRate(timerTask { tick() }, period, period) }
    }

    /**
     * Timer.cancel stops future ticks, but a tick already running still finishes. Calling this
     * with no timer does nothing.
     */
    fun stopCountdown() {
        countdownTimer?.cancel()
        countdownTimer = null
    }

    // ── Insets ───────────────────────────────────────────────────────────────

    /** Keeps the buttons clear of the system bars and cutouts, and [bottomContainer] above the navigation bar. */
    @Suppress("DEPRECATION")
    fun setupSystemInsets(root: View, bottomContainer: View?) {
        // Setting the listener replaces any earlier one on root. It returns the insets unconsumed,
        // so child views still receive them.
        insetsRoot = root
        root.setOnApplyWindowInsetsListener { _, insets ->
            applyDefaultMargins()
            onTopInsetChanged(insets.systemWindowInsetTop)
            onStartInsetChanged(insets.systemWindowInsetLeft)
            onEndInsetChanged(insets.systemWindowInsetRight)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                insets.displayCutout?.let {
                    onStartCutoutChanged(it.safeInsetLeft)
                    onEndCutoutChanged(it.safeInsetRight)
                }
            }
            // Only the bottom padding changes, and it becomes the navigation-bar height.
            bottomContainer?.apply { setPadding(paddingLeft, paddingTop, paddingRight, insets.systemWindowInsetBottom) }
            insets
        }
        // Asks for an insets pass now, so the margins are correct on the first layout.
        root.requestApplyInsets()
    }

    fun updateCutoutsAndKeyboardInsets() {
        // Does nothing until setupSystemInsets has run.
        insetsRoot?.requestApplyInsets()
    }

    open fun applyDefaultMargins() {}
    open fun onTopInsetChanged(size: Int) {}
    open fun onStartInsetChanged(size: Int) {}
    open fun onEndInsetChanged(size: Int) {}
    open fun onStartCutoutChanged(size: Int) {}
    open fun onEndCutoutChanged(size: Int) {}
    open fun setupButtonAnimations() {}

    fun updateMargins(
        view: View,
        left: Int = defaultMargin,
        top: Int = defaultMargin,
        right: Int = defaultMargin,
        bottom: Int = defaultMargin
    ) = changeMargins(view) { it.setMargins(left, top, right, bottom) }

    /**
     * Sets the margin rather than adding to it: with a 22px default and a 66px inset, the margin
     * is 88px however often this runs.
     */
    fun applyStartInset(view: View, size: Int) = changeMargins(view) { it.leftMargin = defaultMargin + size }

    fun applyEndInset(view: View, size: Int) = changeMargins(view) { it.rightMargin = defaultMargin + size }

    fun applyTopInset(view: View, size: Int) = changeMargins(view) { it.topMargin = defaultMargin + size }

    /**
     * Views whose layoutParams are not MarginLayoutParams are left unchanged. Assigning the params
     * back makes the view lay out again.
     */
    private fun changeMargins(view: View, change: (ViewGroup.MarginLayoutParams) -> Unit) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            change(it)
            view.layoutParams = it
        }
    }

    /**
     * Uses relative padding, so start and end swap sides in right-to-left layouts.
     */
    fun View.applyPaddingStart(size: Int) = setPaddingRelative(size, paddingTop, paddingEnd, paddingBottom)

    fun View.applyPaddingEnd(size: Int) = setPaddingRelative(paddingStart, paddingTop, size, paddingBottom)

    /** The view shrinks a little while it is pressed. */
    fun View.animatePress() {
        // Each state gets a 100 ms scale animation to the given factor on both axes.
        fun scale(value: Float) = ObjectAnimator.ofPropertyValuesHolder(
            this, PropertyValuesHolder.ofFloat(View.SCALE_X, value), PropertyValuesHolder.ofFloat(View.SCALE_Y, value)
        ).setDuration(100)
        stateListAnimator = StateListAnimator().apply {
            // StateListAnimator uses the first state that matches, so the pressed state must be
            // added before the empty set, which matches every state.
            addState(intArrayOf(android.R.attr.state_pressed), scale(0.9f))
            addState(intArrayOf(), scale(1f))
        }
    }

    // ── Privacy info panel ───────────────────────────────────────────────────

    /** Puts the privacy panel into the layout's info_container; subclasses then bind their info button. */
    open fun setupInfoButton() {
        // The container is passed as both arguments, so the panel is inflated into it and its
        // parent is hidden.
        findViewById<ViewGroup>(R.id.info_container)?.let { bindInfoViews(it, it) }
    }

    open fun bindClickListeners() {}

    /** Fills [infoContainer] with the panel once, and closes the info layout around it. */
    fun bindInfoViews(view: View, infoContainer: ViewGroup) {
        if (infoBinding == null) {
            infoBinding = PrivonorInfoPanelBinding.inflate(layoutInflater, infoContainer).apply {
                // Accept and decline store the answer first, then report the dismissal. The
                // dismiss button only reports the dismissal.
                val answer = PrivacyAnswerHandler(this@BaseMraidActivity)
                infoAccept.setOnClickListener { answer(true); onInfoDismissed(true) }
                infoDecline.setOnClickListener { answer(false); onInfoDismissed(true) }
                infoDismiss.setOnClickListener { onInfoDismissed(true) }
            }
        }
        (infoContainer.parent as? View)?.visibility = View.GONE
    }

    /** Opens the info layout [view] over the ad. */
    fun updateSpacerView(view: View) {
        view.visibility = View.VISIBLE
        onInfoShown(true)
    }

    /**
     * The extension and the member above would both compile to updateSpacerView(View) on the JVM,
     * so the extension needs a different JVM name.
     */
    @JvmName("updateSpacerViewOf")
    fun View.updateSpacerView() = updateSpacerView(this)

    fun hideInfo(infoLayout: View, infoContainer: ViewGroup) = bindInfoViews(infoLayout, infoContainer)

    open fun onInfoShown(notifyShown: Boolean) {}

    open fun onInfoDismissed(notifyDismiss: Boolean) {}

    // ── Ad views ─────────────────────────────────────────────────────────────

    /** Records where the ad's views are touched, for the click events. */
    @SuppressLint("ClickableViewAccessibility")
    fun registerAdViews(viewModel: AdViewModel, vararg views: View) {
        // Each view gets its own TouchTracker, which replaces any touch listener the view already
        // had.
        views.forEach { it.setOnTouchListener(TouchTracker(viewModel)) }
    }

    fun trackWebView(viewModel: AdViewModel, webView: WebView) = registerAdViews(viewModel, webView)

    /** Calls [listener] with the view and the display metrics after each layout of [view]. */
    fun addLayoutListener(view: View, listener: (View, DisplayMetrics) -> Unit) {
        // The listener is never removed, so it runs after every later layout.
        view.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ -> listener(v, resources.displayMetrics) }
        // A view that is already laid out gets one call right away instead of waiting for its next
        // layout.
        if (view.isLaidOut) listener(view, resources.displayMetrics)
    }

    fun onInstallPrompt(view: InstallPromptView, viewModel: AdViewModel, adFormat: AdFormat, adResponse: RequestAdResponse) =
        view.showAd(viewModel, adFormat, adResponse)
}
