/*
 * Runs after an MraidEngine page load: it announces readiness to the script bridge if asked,
 * pauses the WebView when no client exists, and notifies the client once.
 */
package app.mraid

import app.companion.callback.WebViewCallback
import app.device.info.Logger

internal class PageFinishedAction(
    private val engine: MraidEngine,
    private val client: WebViewCallback?,
    private val pageUrl: String?,
) : Function0<Unit> {
    override fun invoke() {
        if (engine.shouldNotifyReady().get()) { // tell the javascript bridge that the engine is ready
            engine.bridge()
            engine.evaluateJavascript("privonorBridge.notifyReadyEvent();")
        }
        if (client == null) {
            Logger.log("MraidEngine#pauseLoading: onPause")
            engine.webView?.onPause()
        }
        // With a client, the flag flips from false to true, so only the first call notifies.
        // Without a client, it stays false.
        if (engine.pageFinishedNotified().compareAndSet(false, client != null)) {
            Logger.log("MraidEngine#handleOnPageFinish: calling client for pageFinished")
            client?.onPageFinished(engine.webView, pageUrl)
        }
    }
}
