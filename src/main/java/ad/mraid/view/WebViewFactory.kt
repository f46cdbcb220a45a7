/*
 * Builds a WebView set up for ad content, with the given clients.
 */
package ad.mraid.view

import android.content.Context
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

open class WebViewFactory {

    fun createWebView(
        context: Context,
        client: WebViewClient,
        chromeClient: WebChromeClient = SilentChromeClient()
    ): WebView {
        val view = WebView(context)

        // JavaScript and database storage are on, media may autoplay without a tap, and cached
        // resources are used even when expired, with the network used only on a miss.
        with(view.settings) {
            javaScriptEnabled = true
            databaseEnabled = true
            mediaPlaybackRequiresUserGesture = false
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        view.isScrollContainer = false
        view.isVerticalScrollBarEnabled = false
        view.isHorizontalScrollBarEnabled = false
        view.webViewClient = client
        view.webChromeClient = chromeClient
        return view
    }

    class SilentChromeClient : WebChromeClient() {
        /**
         * Returning false leaves the message to the WebView's default handling.
         */
        override fun onConsoleMessage(message: ConsoleMessage?): Boolean {
            return false
        }
    }
}
