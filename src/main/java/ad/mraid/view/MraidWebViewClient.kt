/*
 * Joins a WebView to an MraidEngine and an optional listener. It gets the MRAID script into the
 * page either by serving any request for mraid.js or, on the first finished load, by injecting an
 * inline script tag. The engine's renderedFlag records that one of these has happened. Error,
 * render-loss and URL-loading callbacks go to the listener, falling back to WebViewClient
 * defaults.
 */
package ad.mraid.view

import ad.errors.ErrorInfo
import android.os.Build
import android.util.Base64
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.companion.callback.WebViewCallback
import app.device.info.Logger
import app.mraid.MraidEngine
import app.mraid.PageFinishedAction
import app.report.event.ErrorLevel
import wave.core.internal.di.ServiceLocator as PrivonorWaveSdk
import io.privonor.wave.R
import java.net.URLEncoder

class MraidWebViewClient(
    private val listener: WebViewCallback?,
    private val engine: MraidEngine
) : WebViewClient() {

    /**
     * Runs on every finished load, but only injects while renderedFlag is false.
     */
    override fun onPageFinished(view: WebView?, url: String?) = with(engine) {
        preloadingFlag.set(false)
        loadingFlag.set(true)

        val pageFinishAction = PageFinishedAction(engine, listener, url)

        // A page that fetched mraid.js has already set renderedFlag in shouldInterceptRequest, so
        // injection is skipped here.
        if (!renderedFlag.get()) {
            if (currentData.get().isNullOrEmpty()) {
                var mraidData: String? = null
                try {
                    val script = engineState.loadMraidScript(context)
                    // URLEncoder turns spaces into '+', which decodeURIComponent leaves alone, so
                    // they become %20. "a b+c" encodes to "a+b%2Bc", is rewritten to "a%20b%2Bc"
                    // and decodes in the page back to "a b+c".
                    val encodedScript = URLEncoder.encode(script, "UTF-8").replace("+", "%20")
                    // NO_WRAP keeps the Base64 on one line, so it fits inside the single-quoted JS
                    // string.
                    val finalScript = Base64.encodeToString(encodedScript.toByteArray(), Base64.NO_WRAP)
                    // The guard returns early when mraid is already defined, so the script never
                    // runs twice in a page.
                    mraidData = "(function() { \n" +
                        "if(\"undefined\" != typeof mraid) return; \n" +
                        "var parent = document.getElementsByTagName('head').item(0); \n" +
                        "var script = document.createElement('script'); \n" +
                        "script.type = 'text/javascript'; \n" +
                        "script.innerHTML = decodeURIComponent(window.atob('$finalScript')); \n" +
                        "parent.appendChild(script); \n" +
                        "})()"
                } catch (e: Exception) {
                    // On failure currentData becomes null and nothing is injected; renderedFlag is
                    // still set, so later page loads do not retry.
                    Logger.e("tryOptional WARNING", e)
                    val sdk = PrivonorWaveSdk
                    if (sdk.isInitialized()) {
                        sdk.reporter().captureError("TRY_OPTIONAL", e, ErrorLevel.WARNING)
                    } else {
                        Logger.info("Please make sure you call PrivonorWave.initialize(applicationContext);")
                    }
                }
                currentData.set(mraidData)
            }
            // Reads from the engine again, so a value cached by an earlier load is reused without
            // rebuilding.
            engine.currentData.get()?.let { engine.evaluateJavascript(it) }
            renderedFlag.set(true)
            pageFinishAction()
        } else {
            pageFinishAction()
        }
        super.onPageFinished(view, url)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        listener?.onReceivedHttpError(view, request, errorResponse)
    }

    /**
     * Detail fields exist only from API 26; older versions report a fixed out-of-memory reason.
     */
    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        val reason = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val didCrash = detail?.didCrash()
            val rendererPriority = detail?.rendererPriorityAtExit()
            "crashed? $didCrash with priorityAt $rendererPriority"
        } else {
            "system ran out of memory"
        }
        val sdk = PrivonorWaveSdk
        if (sdk.isInitialized()) {
            val reporter = sdk.reporter()
            val cause = "webview Render process is gone with reason: $reason"
            reporter.captureError("WEBVIEW_RENDER_PROCESS_GONE", ErrorInfo(cause))
        } else {
            if (Log.isLoggable("PrivonorWave", Log.INFO)) {
                Log.i("PrivonorWave", "Please make sure you call PrivonorWave.initialize(applicationContext);")
            }
        }
        // Returning true tells the WebView the loss was handled, so the app process is not killed;
        // true is returned when there is no listener.
        return listener?.onRenderProcessGone(view, detail) ?: true
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Any URL whose last path segment is exactly mraid.js is matched, whatever its host or
        // path.
        val url = request?.url
        val fileName = url?.lastPathSegment

        val peekResponse = when {
            "mraid.js" == fileName -> {
                val mraidInputStream = engine.createMraidInputStream(engine.context)
                WebResourceResponse("text/javascript", "UTF-8", mraidInputStream).apply {
                    engine.renderedFlag.set(true)
                }
            }
            else -> {
                listener?.shouldInterceptRequest(view, request)
            }
        }

        // A null result from the listener falls through to the default, which loads from the
        // network.
        return peekResponse ?: super.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The listener decides when present; super handles the case of no listener.
        var shouldOverride = listener?.shouldOverrideUrlLoading(view, request)
        if (shouldOverride == null) {
            shouldOverride = super.shouldOverrideUrlLoading(view, request)
        }
        return shouldOverride
    }
}
