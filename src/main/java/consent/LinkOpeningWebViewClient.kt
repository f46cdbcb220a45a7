package consent

import android.content.Context
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ad.render.ViewHelpers

/**
 * Keeps the WebView on its loaded HTML: links open outside it, and invalid URLs are dropped.
 */
internal open class LinkOpeningWebViewClient(private val context: Context) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
        val link = request.url.toString()

        if (URLUtil.isValidUrl(link))
            ViewHelpers.Companion.AdValidator.openUrl(context, link)

        // Returning true means the WebView never navigates, even for URLs that were not opened.
        return true
    }
}
