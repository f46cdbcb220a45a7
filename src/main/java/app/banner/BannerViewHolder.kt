/*
 * Holds the mutable banner state for one placement, which BannerViewHandler keeps in its map keyed
 * by placementId.
 */
package app.banner

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import io.privonor.wave.sdk.PrivonorBannerConfig
import java.util.concurrent.Future

/**
 * bannerVisibilityState starts as GONE, and makeBannerVisible sets it to VISIBLE. applyVisibility
 * copies it to both the view and the container.
 */
data class BannerViewHolder(
    val placementId: String,
    val bannerContainer: FrameLayout,
    var bannerHostActivity: Activity?,
    var bannerView: View? = null,
    var bannerVisibilityState: Int = View.GONE,
    var bannerRequestId: String? = null,
    var config: PrivonorBannerConfig = PrivonorBannerConfig(),
    var refreshFuture: Future<*>? = null,
    var refreshStoppedByPub: Boolean = false,
    var lastPaused: Long = 0L
)
