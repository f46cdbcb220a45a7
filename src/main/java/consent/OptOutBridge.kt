package consent

import android.webkit.JavascriptInterface

/**
 * Page script calls this through the interface registered on the choices WebView. Android runs
 * such calls off the main thread.
 */
internal class OptOutBridge(private val controller: OptInDialogController) {

    @JavascriptInterface
    fun onClickOptOut() {
        // showChoices posts its view changes to the main thread, so calling it from here is
        // allowed.
        controller.showChoices()
    }
}
