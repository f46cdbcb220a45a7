/*
 * Builds a FrameLayout that hosts a banner ad for one placement ID. Each constructor runs
 * initLayout, which initializes the SDK, reads the placement ID and size from XML, registers a
 * BannerViewHolder with the view handler and asks it to show the banner in the host activity.
 * setBannerPlacementId repeats the registration and show steps for IDs set in code. load, show and
 * the auto-refresh calls pass the stored placement ID to the banner manager. Both handlers are
 * fetched from ServiceLocator lazily, on first use.
 */
package io.privonor.wave.sdk.banner.ui

import android.app.Application
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ad.errors.ErrorInfo
import app.ad.render.ViewHelpers
import app.banner.BannerManager
import app.banner.BannerViewHandler
import app.banner.BannerViewHolder
import wave.core.internal.di.ServiceLocator
import io.privonor.wave.R
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener
import io.privonor.wave.sdk.banner.PrivonorBannerSize

class PrivonorBannerLayout : FrameLayout {

    /**
     * Stays null until it is set by the XML attribute or by setBannerPlacementId; show and the
     * auto-refresh calls do nothing while it is null.
     */
    private var placementId: String? = null
    /**
     * Kept between load calls, so a later load() with no argument reuses the last non-null
     * listener.
     */
    private var bannerAdListener: PrivonorBannerAdListener? = null
    /**
     * Every constructor overwrites this in initLayout, so without the attribute the size becomes
     * LEADERBOARD rather than MREC.
     */
    private var bannerSizeLayout: PrivonorBannerSize = PrivonorBannerSize.MREC

    private val viewHandlerLazy = lazy { ServiceLocator.viewHandler() }
    private val bannerAdHandlerLazy = lazy { ServiceLocator.bannerManager() }

    /**
     * Reading this property triggers the ServiceLocator lookup the first time.
     */
    private val getBannerAdHandler: BannerManager
        get() = bannerAdHandlerLazy.value

    private val getViewHandler: BannerViewHandler
        get() = viewHandlerLazy.value

    constructor(context: Context) : super(context) {
        initLayout(context, null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initLayout(context, attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initLayout(context, attrs, defStyleAttr, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initLayout(context, attrs, defStyleAttr, defStyleRes)
    }

    fun initLayout(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // The SDK is initialized only when the application context is an Application; otherwise
        // this step is skipped.
        val applicationContext = context.applicationContext
        if (applicationContext is Application) {
            PrivonorWave.initialize(applicationContext)
        }
        // Merges the XML attributes with the given default style; the finally block recycles the
        // TypedArray even if reading from it throws.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.PrivonorBannerLayout, defStyleAttr, defStyleRes)
        try {
            placementId = typedArray.getString(R.styleable.PrivonorBannerLayout_placementId)
            // A missing attribute reads as the default 2, which fromStyleableInt maps to
            // LEADERBOARD.
            val bannerSizeStyle = PrivonorBannerSize.fromStyleableInt(typedArray.getInt(R.styleable.PrivonorBannerLayout_bannerSize, 2))
            bannerSizeLayout = bannerSizeStyle
        } finally {
            typedArray.recycle()
        }
        // Without an XML placement ID nothing is registered or shown here; setBannerPlacementId
        // does this later.
        placementId?.let {
            val activity = ViewHelpers.findActivity(context)

            val holder = BannerViewHolder(
                placementId = it,
                bannerContainer = this,
                bannerHostActivity = activity,
            )

            // Only the first holder for a placement ID is stored, so a second layout with the same
            // ID does not replace it.
            getViewHandler.holders().let { holders ->
                if (!holders.containsKey(holder.placementId)) {
                    holders[holder.placementId] = holder
                }
            }

            // The config captures the size at this moment, so a later setBannerSize affects only
            // configs built afterwards.
            val privonorBannerConfig = PrivonorBannerConfig(bannerSize = bannerSizeLayout)
            getViewHandler.showBannerInActivity(activity, it, privonorBannerConfig, this)
        }
    }

    /**
     * Load banner ad from the network
     */
    @JvmOverloads
    fun load(listener: PrivonorBannerAdListener? = null) {
        // If null is passed, the previously stored listener is kept and forwarded to the load call
        // below.
        if (listener != null) {
            bannerAdListener = listener
        }
        // The property is copied to a local so it can be smart-cast after the blank check.
        val localPlacementId = this.placementId
        // A null or blank ID is reported to the stored listener.
        if (localPlacementId.isNullOrBlank()) {
            // if placementId is null, make sure you have set placementId on the xml layout file
            bannerAdListener?.onBannerAdLoadFailed(ErrorInfo("Please make sure you set placementId in the xml layout of setBannerPlacementId(placementId)"))
            return
        }
        val privonorBannerConfig = PrivonorBannerConfig(bannerSize = bannerSizeLayout)
        val activity = ViewHelpers.findActivity(context)
        // With no activity the method returns without loading and without telling the listener.
        if (activity == null) {
            return
        }
        // Call BannerAdHandler to load banner ad from network from loaded placement
        getBannerAdHandler.loadAd(
            activity, localPlacementId, privonorBannerConfig, bannerAdListener
        )
    }

    /**
     * setBannerPlacementId - if you want to set your placement using kotlin or java code as an option
     * @param bannerPlacementId - placementId of the banner
     */
    fun setBannerPlacementId(bannerPlacementId: String) {
        // Performs the same registration and show steps that initLayout performs for an XML
        // placement ID.
        this.placementId = bannerPlacementId
        val context = context
        val activity = ViewHelpers.findActivity(context)

        val holder = BannerViewHolder(
            placementId = bannerPlacementId,
            bannerContainer = this,
            bannerHostActivity = activity,
        )

        getViewHandler.holders().let {
            if (!it.containsKey(holder.placementId)) {
                it[holder.placementId] = holder
            }
        }

        // Uses the current size, so setBannerSize must be called before this call to take effect
        // here.
        val privonorBannerConfig = PrivonorBannerConfig(bannerSize = bannerSizeLayout)
        getViewHandler.showBannerInActivity(
            activity,
            bannerPlacementId,
            privonorBannerConfig,
            this
        )
    }

    /**
     * Only stores the value; it is used by the next load or setBannerPlacementId call.
     */
    fun setBannerSize(bannerSize: PrivonorBannerSize) {
        bannerSizeLayout = bannerSize
    }

    /**
     * Show banner ad after loading it.
     * You can call this method during your app flow.
     */
    fun show() {
        // Passes the placement ID to the banner manager; does nothing if no ID has been set.
        placementId?.let {
            getBannerAdHandler.show(it)
        }
    }

    /**
     * Start banner auto-refresh count.
     */
    fun startAutoRefresh() {
        // Auto-refresh is keyed by placement ID, so this does nothing until an ID exists.
        placementId?.let {
            getBannerAdHandler.startAutoRefresh(adPlacementId = it)
        }
    }

    /**
     * Stop banner auto-refresh count.
     */
    fun stopAutoRefresh() {
        // Has no effect while placementId is null.
        placementId?.let {
            getBannerAdHandler.stopAutoRefresh(adPlacementId = it)
        }
    }

}
