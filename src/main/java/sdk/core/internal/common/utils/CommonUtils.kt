/*
 * Gathers helpers the ad screens share: visibility setters, a view's screen centre, opening a link
 * through BrowserLauncher, and error reports that all go to the view model's reportError.
 */
package sdk.core.internal.common.utils

import ad.cache.AdLoadRecord
import android.content.Context
import android.graphics.PointF
import android.view.View
import app.ad.viewmodel.AdViewModel
import sdk.core.impl.util.browser.BrowserLauncher

object CommonUtils {
    fun setVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    fun setGone(view: View) {
        view.visibility = View.GONE
    }

    fun setInvisible(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** The view's centre in screen pixels, the frame the touch positions are taken in. */
    fun getCenter(view: View): PointF {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        // Adds half the size to the top-left corner. For example, a 50 by 30 view at (100, 200)
        // gives (125, 215).
        return PointF(location[0] + view.width / 2f, location[1] + view.height / 2f)
    }

    /** Runs [beforeOpen], then opens the link outside the ad; false when nothing could open it. */
    fun openUrl(context: Context, url: String, beforeOpen: () -> Unit): Boolean {
        // Runs even when the link then fails to open.
        beforeOpen()
        // Uses no launch options and parse flags 0.
        return BrowserLauncher.open(context, url, null, 0)
    }

    /**
     * ad defaults to the view model's current ad, read at each call, and extras default to none.
     */
    fun reportAdError(
        viewModel: AdViewModel,
        key: String,
        exception: Exception,
        ad: AdLoadRecord? = viewModel.ad,
        extras: Map<String, String> = emptyMap()
    ) = viewModel.reportError(key, exception, ad, extras)

    /**
     * The failing URL travels as one extra under a fixed key.
     */
    fun reportUrlError(viewModel: AdViewModel, key: String, exception: Exception, ad: AdLoadRecord?, url: String) =
        reportAdError(viewModel, key, exception, ad, mapOf("privonor.url" to url))
}
