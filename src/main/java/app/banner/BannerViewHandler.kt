package app.banner

import ad.errors.ErrorInfo
import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.MainThread
import app.ad.render.ViewHelpers
import app.device.info.Logger
import app.executor.TaskExecutor
import app.json.toPx
import app.util.tryOptional
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.banner.PrivonorBannerSize
import io.privonor.wave.sdk.banner.ui.PrivonorBannerLayout
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps one holder per placement id. Holder creation, removal and visibility changes run on the
 * main thread through the executor.
 */
internal class BannerViewHandler constructor(private val executor: TaskExecutor) {
    private val bannerViewMap: ConcurrentHashMap<String, BannerViewHolder> by lazy {
        ConcurrentHashMap<String, BannerViewHolder>()
    }

    fun getBannerViewHolder(placementId: String): BannerViewHolder? = bannerViewMap[placementId]

    fun holders(): MutableMap<String, BannerViewHolder> = bannerViewMap

    fun attachBannerView(placementId: String) {
        Logger.printDebug(
            "BannerViewHandler#handleAdapterBannerView: handling banner for: $placementId"
        )
        // the holder must exist and already carry a banner view
        val data = bannerViewMap[placementId].takeIf { it?.bannerView != null } ?: run {
            Logger.printWarning("The banner view is not attached/set")
            return@attachBannerView
        }

        bannerViewMap[placementId]?.run {
            tryOptional {
                // Existing layout params are kept, and the configured size is the fallback; set
                // before addView, which would otherwise give the view MATCH_PARENT params.
                // Gravity is set only on FrameLayout params.
                bannerView?.layoutParams = (bannerView?.layoutParams ?: FrameLayout.LayoutParams(
                    config.bannerSize.width.toPx(),
                    config.bannerSize.height.toPx()
                )).apply {
                    (this as? FrameLayout.LayoutParams)?.gravity = ViewHelpers.toGravity(config.bannerPosition)
                }
            }
        }
        // The container is cleared so that it holds at most one banner view.
        data.bannerContainer.removeAllViews()
        data.bannerView?.run {
            // detach from any previous parent before moving into the container
            (parent as? ViewGroup)?.removeView(this)
            data.bannerContainer.addView(this)
        }
        // This blocks until the main thread applies the stored state. Because the default is GONE,
        // a newly attached banner stays hidden until makeBannerVisible.
        scheduleVisibility(placementId)
    }

    fun hasHostActivity(placementId: String): Boolean {
        return bannerViewMap[placementId]?.bannerHostActivity != null
    }

    fun isBannerReady(placementId: String): Boolean =
        bannerViewMap[placementId]?.bannerView != null && hasHostActivity(placementId)

    fun isBannerVisible(placementId: String): Boolean =
        bannerViewMap[placementId]?.bannerView != null && bannerViewMap[placementId]?.bannerVisibilityState == View.VISIBLE

    fun destroyBanner(placementId: String) {
        if (!bannerViewMap.containsKey(placementId)) return
        // This blocks the caller until the entry has been removed on the main thread.
        runOnMain { removeBannerEntry(placementId) }
    }

    fun scheduleVisibility(placementId: String) {
        runOnMain { applyVisibility(placementId) }
    }

    /**
     * Runs the task on the main thread and waits for it; on the main thread itself it runs at
     * once, as waiting there for a posted task would never end.
     */
    private fun runOnMain(task: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) task() else executor.submitToMainThread(task).get()
    }

    @MainThread
    @Synchronized
    fun makeBannerVisible(placementId: String) {
        bannerViewMap[placementId]?.apply {
            bannerVisibilityState = View.VISIBLE
            scheduleVisibility(placementId)
        }
    }

    fun setBannerView(
        placementId: String,
        bannerView: View
    ) {
        // For an unknown placement, the holder is created later on the main thread, using the
        // view's activity. The call returns before that holder exists.
        if (!bannerViewMap.containsKey(placementId)) {
            executor.submitToMainThread {
                attachViewToHolder(bannerView, placementId)
            }
            return
        }
        bannerViewMap[placementId]?.bannerView = bannerView
    }

    private fun attachViewToHolder(bannerView: View, placementId: String) {
        val context = bannerView.context

        val activity = ViewHelpers.findActivity(context)
        // the container is already added to the activity when it is created
        val container = createBannerContainer(activity)
        bannerViewMap[placementId] = BannerViewHolder(placementId, container, activity, bannerView)
    }

    fun showBannerInActivity(
        activity: Activity?,
        placementId: String,
        config: PrivonorBannerConfig,
        bannerContainer: FrameLayout? = null
    ) {
        // This waits for the holder to exist, so the config and activity set below land on it.
        if (!bannerViewMap.containsKey(placementId)) {
            runOnMain { createBannerHolder(placementId, bannerContainer, activity, config) }
        }
        bannerViewMap[placementId]?.apply {
            this.config = config
            this.bannerHostActivity = activity
        }
    }

    private fun createBannerHolder(
        placementId: String,
        bannerContainer: FrameLayout?,
        activity: Activity?,
        config: PrivonorBannerConfig
    ) {
        // A caller-supplied container is used as is. Otherwise a new one is created and added to
        // the activity.
        val container = bannerContainer ?: createBannerContainer(activity)
        bannerViewMap[placementId] = BannerViewHolder(
            placementId = placementId,
            bannerContainer = container,
            bannerHostActivity = activity,
            config = config
        )
    }

    fun createBannerContainer(activity: Activity?): FrameLayout {
        // There is no activity to build the container with, so this throws ErrorInfo tagged
        // MISSING_BANNER_ACTIVITY.
        if (activity == null) {
            val error = "Trying to create Banner view container and activity is null"
            throw ErrorInfo(error, tag = "MISSING_BANNER_ACTIVITY")
        }
        return FrameLayout(activity).apply {
            setBackgroundColor(Color.TRANSPARENT)
            visibility = View.VISIBLE
            addContainerToActivity(activity, this)
        }
    }

    fun getBannerSize(placementId: String): PrivonorBannerSize? {
        return bannerViewMap[placementId]?.config?.bannerSize
    }

    fun getBannersForActivity(activity: Activity): List<BannerViewHolder> {
        // Banners are matched by activity equality, so only banners hosted in that activity are
        // returned.
        return bannerViewMap.values.filter { it.bannerHostActivity == activity }
    }

    private fun applyVisibility(placementId: String) {
        tryOptional {
            bannerViewMap[placementId]?.run {
                bannerView?.visibility = bannerVisibilityState
                bannerContainer.visibility = bannerVisibilityState
            }
        }
    }

    private fun removeBannerEntry(placementId: String) {
        bannerViewMap[placementId]?.apply {
            bannerContainer.removeAllViews()
            bannerView = null
        }.also {
            // Holders whose container is an PrivonorBannerLayout stay in the map, emptied and without
            // a view. All others are dropped, so the next show creates a new holder.
            if (it?.bannerContainer !is PrivonorBannerLayout) bannerViewMap.remove(placementId)
        }
    }

    fun addContainerToActivity(activity: Activity?, container: FrameLayout) {
        // An PrivonorBannerLayout container is not added to the activity. Other containers fill the
        // content view, and a null activity throws.
        if (container is PrivonorBannerLayout) return
        activity!!.addContentView(
            container,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
    }
}
