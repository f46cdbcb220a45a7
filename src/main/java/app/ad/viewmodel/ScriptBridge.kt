/*
 * Exposes onClick to JavaScript in a WebView and passes its click-tracker string, possibly null,
 * unchanged to the view model's evaluateScript.
 */
package app.ad.viewmodel

import ad.mraid.view.AdViewModel
import android.webkit.JavascriptInterface

class ScriptBridge(
    private val viewModel: AdViewModel,
) {
    @JavascriptInterface
    fun onClick(clickTrackers: String?) {
        viewModel.evaluateScript(clickTrackers)
    }
}
