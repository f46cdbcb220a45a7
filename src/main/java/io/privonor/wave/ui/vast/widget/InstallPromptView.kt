/*
 * Shows the second end card in a web view. showAd reads the template file the ad format already
 * downloaded, turns on scripting, and wires a script bridge and a touch tracker to the shared view
 * model. It then loads the HTML under the template's URL.
 */
package io.privonor.wave.ui.vast.widget

import ad.cache.AdFormat
import ad.mraid.view.AdViewModel
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import app.ad.viewmodel.ScriptBridge
import app.ad.viewmodel.TouchTracker
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.io.File

/**
 * The install prompt (second end card): the bid's install_prompt template, downloaded beforehand,
 * shown in a web view whose clicks go through the view model like an end card's.
 */
class InstallPromptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    /**
     * The lint suppressions cover enabling JavaScript and setting a touch listener without
     * overriding performClick.
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    fun showAd(viewModel: AdViewModel, adFormat: AdFormat, adResponse: RequestAdResponse) {
        // Returns before any setting changes when the path is not an existing regular file, which
        // leaves the view blank.
        val template = File(adFormat.downloadedTemplatePath).takeIf { it.isFile } ?: return
        settings.javaScriptEnabled = true
        // Registered before the load because a JavaScript interface only appears in pages loaded
        // after it was added.
        addJavascriptInterface(ScriptBridge(viewModel), "Privonor")
        setOnTouchListener(TouchTracker(viewModel))
        // The template reads its parameters from the page's query string.
        val baseUrl = if (adFormat.params.isEmpty()) adFormat.templateUrl else "${adFormat.templateUrl}?${adFormat.params}"
        // Loading the file's text under baseUrl gives the page that origin and query string, so
        // relative links resolve against the template URL. For example, template URL T with params
        // a=1 gives the base T?a=1.
        loadDataWithBaseURL(baseUrl, template.readText(), "text/html", "UTF-8", null)
    }
}
