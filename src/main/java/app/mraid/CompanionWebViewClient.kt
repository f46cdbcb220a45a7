/*
 * Routes WebView events for a companion ad into AdViewModel. Navigations with the mraid scheme
 * become native calls, main-frame taps become opened links, and all other loads proceed. Page
 * completion is forwarded to the model, while requests, HTTP errors and renderer loss are only
 * logged.
 */
package app.mraid

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.ad.viewmodel.AdViewModel
import app.companion.callback.WebViewCallback
import app.companion.mraid.MraidAction
import app.device.info.Logger

internal class CompanionWebViewClient(private val viewModel: AdViewModel) : WebViewCallback {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Without a request URL, the WebView handles the load itself.
        val uri = request?.url ?: return false
        val scheme = uri.scheme
        Logger.log("CompanionWebViewClient#shouldOverrideUrlLoading: uri: $uri")
        return when {
            "mraid" == scheme -> with(viewModel) {  //intercepting mraid requests from javascript and trigger viewModel handling
                val action = MraidAction.values().firstOrNull { it.value == uri.host }
                    ?: MraidAction.UNKNOWN
                handleNativeCall(action, uri)
                // Completion is reported right after handling, and returning true stops the
                // WebView from navigating to the mraid URL.
                notifyNativeCallComplete(action)
                true
            }
            // Only a main-frame navigation started by a user tap is a click; anything else loads in place.
            !request.isForMainFrame || !request.hasGesture() -> false
            else -> {
                // The tapped link is cancelled and passed on to be opened.
                viewModel.openLink(uri.toString())
                true
            }
        }
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        Logger.log("CompanionWebViewClient#shouldInterceptRequest: url: " + request?.url + " method: " + request?.method)
        // Null lets every request load normally.
        return null
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Logger.log("CompanionWebViewClient#onPageFinished: is called")
        viewModel.onPageFinished()
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        Logger.log("onReceivedHttpError: request: $request and error: $errorResponse")
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        Logger.log("onRenderProcessGone: detail: $detail")
        // True tells the WebView that the lost renderer was handled, so the app is not terminated.
        return true
    }
}
