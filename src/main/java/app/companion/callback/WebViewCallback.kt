/*
 * Contract for receiving WebView navigation, request, page-load, HTTP-error and renderer-crash
 * events, letting a handler decide on overrides, interceptions and crash handling.
 */
package app.companion.callback

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

interface WebViewCallback {
    fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean
    fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean
    /**
     * A null response lets the WebView fetch the resource itself.
     */
    fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse?

    fun onPageFinished(view: WebView?, url: String?)
    fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    )
}
