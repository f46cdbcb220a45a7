/*
 * Connects a placement's WebView events to BannerEngine: a finished page triggers start tracking
 * for the stored ad record, and a user tap on a main-frame link is handed to loadUrl as a click
 * instead of loading.
 */
package app.banner2

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.device.info.Logger

internal class BannerWebViewClient(private val placementId: String, private val bannerEngine: BannerEngine) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        val realUrl = url ?: ""
        bannerEngine.views[placementId]?.let {
            // Start is tracked only once a record is stored; the ad's view_url, when present,
            // replaces the page URL.
            it.cacheableAdResponse?.let { record ->
                val viewUrl = record.adResponse.bid_response.ext?.privonor_ext?.view_url ?: realUrl
                Logger.instance.printInfo("BannerEngine#onPageFinishLoading: $realUrl")
                bannerEngine.bannerAction.trackStart(viewUrl, record.adResponse)
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Only a main-frame navigation started by a user tap counts as a click; anything else loads in place.
        if (request == null || !request.isForMainFrame || !request.hasGesture()) return false
        val url = request.url.toString()
        bannerEngine.loadUrl(placementId, url)
        // Returning true stops the WebView from navigating itself.
        return true
    }
}
