/*
 * Shows, hides and fades views, and hands a string to BrowserLauncher as a link.
 */
package sdk.core.internal.common.view

import android.content.Context
import android.view.View
import sdk.core.impl.util.browser.BrowserLauncher

object ViewUtils {
    fun show(view: View) {
        // Alpha is reset so that a view left at 0 by fadeOut shows fully again.
        view.alpha = 1f
        view.visibility = View.VISIBLE
    }

    fun hide(view: View) {
        view.visibility = View.GONE
    }

    fun fadeOut(view: View) {
        // The view turns GONE only when the fade finishes; until then it still takes layout space.
        view.animate().alpha(0f).withEndAction { view.visibility = View.GONE }.start()
    }

    /** Hands the ad's resolved click-through URL to the browser. */
    fun showMessage(context: Context, message: String) {
        BrowserLauncher.open(context, message, null, 0)
    }
}
