package app.mraid

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import app.companion.callback.WebViewCallback
import app.companion.mraid.MraidAction
import app.device.info.Logger

/**
 * WebView client that bridges MRAID navigations and page callbacks to [MraidViewModel].
 *
 * Navigations using the `mraid` URL scheme are translated into [MraidAction] values
 * and delegated to the ViewModel.
 *
 * ## Lifecycle
 * 1. WebView loads the MRAID creative.
 * 2. The creative fires MRAID calls via `mraid` URL scheme navigation.
 * 3. These are intercepted in [shouldOverrideUrlLoading] and forwarded to the ViewModel.
 * 4. On page finish, [MraidViewModel.onMraidPageFinished] is called.
 *
 * @param viewModel The ViewModel instance that hosts the MRAID ad.
 */
internal class MraidClient(private val viewModel: MraidViewModel) : WebViewCallback {
    /**
     * Intercepts MRAID protocol URL navigations (`mraid://…`) and forwards them
     * to the ViewModel. All other URLs are allowed to navigate normally.
     *
     * @return `true` for consumed `mraid://` URLs; `false` for all others.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Without a request, the WebView handles the navigation itself.
        val uri = request?.url ?: return false
        if ("mraid" == uri.scheme) {
            // The host selects the action. An unmatched host becomes UNKNOWN but is still consumed
            // below.
            val callName = MraidAction.values().find { it.value == uri.host } ?: MraidAction.UNKNOWN
            viewModel.handleNativeCall(callName, uri)
            // Sent after every handled call, including UNKNOWN.
            viewModel.notifyNativeCallComplete(callName)
            // Returning true keeps the WebView from navigating to the mraid URL.
            return true
        }
        return false
    }

    /** Logs network requests for debugging purposes. */
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        Logger.info("MraidWebViewClient#shouldInterceptRequest: url: ${request?.url} method: ${request?.method}")
        // Returning null lets the WebView load the request itself. This callback only logs.
        return null
    }

    /**
     * Page load finished — signal the ViewModel.
     *
     * @param view The WebView that finished loading.
     * @param url  The URL that finished loading.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        Logger.info("MraidWebViewClient#onPageFinished: is called")
        // May run more than once per WebView. The once-only guards in onMraidPageFinished limit
        // repeated side effects.
        viewModel.onMraidPageFinished()
    }

    /**
     * HTTP error received — log it.
     *
     * @param view     The WebView that received the error.
     * @param request  The request that generated the error.
     * @param errorResponse The HTTP response that triggered the error, if any.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        Logger.info("onReceivedHttpError: request: $request and error: $errorResponse")
    }

    /**
     * Render-process gone — logs the detail and reports the event as handled.
     *
     * @param view       The WebView whose render process went away.
     * @param renderProcessGoneDetail Details about the crash.
     * @return always `true`.
     */
    override fun onRenderProcessGone(
        view: WebView?,
        renderProcessGoneDetail: RenderProcessGoneDetail?
    ): Boolean {
        Logger.info("onRenderProcessGone: detail: $renderProcessGoneDetail")
        // Returning true keeps the app process alive. The WebView whose renderer died cannot be
        // used again.
        return true
    }
}
