/*
 * Called with a view and display metrics, neither of which it uses. It measures the activity's
 * root container and the web view on screen, then stores their rectangles in the view model's
 * MRAID metrics under three names. A size update is pushed only after that.
 */
package app.ad.viewmodel

import android.util.DisplayMetrics
import android.view.View
import android.webkit.WebView
import io.privonor.wave.ui.vast.ui.VastPlayerActivity

/** Reports the on-screen geometry of the player container and the web view. */
class ViewportReporter(
    private val activity: VastPlayerActivity,
    private val webView: WebView,
) : Function2<View, DisplayMetrics, Unit> {

    override fun invoke(p1: View, p2: DisplayMetrics) {

        // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
        val rootLocation = intArrayOf(0, 0)
        activity.binding.rootContainer.getLocationOnScreen(rootLocation)
        activity.viewModel.mraidMetrics.updateRects(
            sourceStr = "root_view",
            x = rootLocation[0],
            y = rootLocation[1],
            width = activity.binding.rootContainer.width,
            height = activity.binding.rootContainer.height
        )

        val location = intArrayOf(0, 0)
        webView.getLocationOnScreen(location)
        activity.viewModel.mraidMetrics.updateRects(
            sourceStr = "default_view",
            x = location[0],
            y = location[1],
            width = webView.width,
            height = webView.height
        )
        // The current view gets the same rectangle as the default view, which is the web view's
        // present position and size.
        activity.viewModel.mraidMetrics.updateRects(
            sourceStr = "current_view",
            x = location[0],
            y = location[1],
            width = webView.width,
            height = webView.height
        )

        // This is pushed only after all three rectangles have been stored.
        activity.viewModel.pushSizeUpdate()
    }
}
