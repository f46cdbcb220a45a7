/*
 * Hosts an MRAID creative in one WebView. loadWebView creates or reuses the view on the main
 * thread, and attachTo moves it into a container. preloadData parses the ad markup on the
 * executor, may fetch the page named by a wrapper element, makes sure a mraid.js script tag is
 * present, and then loads the HTML on the main thread. Public atomic flags record preloading,
 * loading, rendering, destruction and a pending ready event, and resetFlags clears them all. A
 * WebView must exist before preloadData finishes, otherwise the final load is skipped by the
 * null-safe call.
 */
package app.mraid

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Looper
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.FrameLayout
import app.executor.TaskExecutor
import app.device.info.Logger
import app.report.event.ErrorLevel
import wave.core.internal.di.ServiceLocator as SdkRuntime
import app.companion.mraid.MraidScriptLoader
import ad.mraid.view.MraidWebViewClient
import ad.mraid.view.WebViewFactory
import app.companion.callback.WebViewCallback
import io.privonor.wave.R
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.io.InputStream
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The executor serves both background parsing and posting work to the main thread; createWebView
 * comes from WebViewFactory.
 */
class MraidEngine(
    val context: Context,
    private val executor: TaskExecutor
) : WebViewFactory() {

    var webView: WebView? = null

    /**
     * Written on the executor's background thread inside preloadData, so Volatile makes the new
     * value visible to main-thread readers.
     */
    @Volatile
    var mraidPresent: Boolean = false
    var currentData: AtomicReference<String?> = AtomicReference("")

    val loadingFlag: AtomicBoolean by lazy { AtomicBoolean(false) }
    val preloadingFlag: AtomicBoolean by lazy { AtomicBoolean(false) }
    val engineState: MraidScriptLoader by lazy { MraidScriptLoader() }
    val renderedFlag: AtomicBoolean by lazy { AtomicBoolean(false) }
    val destroyedFlag: AtomicBoolean by lazy { AtomicBoolean(false) }
    /**
     * Set to true by preloadData and cleared by bridge or resetFlags.
     */
    private val notifyReadyFlag = AtomicBoolean(false)
    private val pageFinishedFlag = AtomicBoolean(false)

    /** Set by each load, so the creative gets one ready event per page. */
    fun shouldNotifyReady() = notifyReadyFlag

    /** Takes the pending ready event: the bridge is told once. */
    fun bridge() = notifyReadyFlag.set(false)

    /** Whether the page's client has been told that the page finished. */
    fun pageFinishedNotified() = pageFinishedFlag

    /**
     * Returns a new stream over the raw resource each call, and the caller must close it.
     */
    fun createMraidInputStream(context: Context): InputStream = context.resources.openRawResource(R.raw.mraid)

    /**
     * While this is true, preloadData returns without doing anything.
     */
    fun isBusy(): Boolean = loadingFlag.get() || preloadingFlag.get()
    fun destroyWebView() {
        // Flags are cleared first, so the engine is no longer reported busy and a fresh preload
        // can start.
        resetFlags()
        webView?.apply {
            removeAllViews()
            destroy()
        }
        // Dropping the reference turns the later null-safe calls into no-ops and lets loadWebView
        // build a new view.
        webView = null
    }

    fun resetFlags() {
        preloadingFlag.set(false)
        loadingFlag.set(false)
        destroyedFlag.set(false)
        renderedFlag.set(false)
        notifyReadyFlag.set(false)
        pageFinishedFlag.set(false)
        mraidPresent = false
    }

    fun evaluateJavascript(javascript: String) {
        webView?.apply {
            if (javascript.isEmpty()) return@apply

            // A script without the prefix gets it added, so loadUrl runs it as JavaScript; "foo()"
            // becomes "javascript:foo()".
            val finalScript =
                if (javascript.startsWith("javascript:")) { javascript } else { "javascript:$javascript" }
            loadUrl(finalScript)
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun loadWebView(
        destroyExisting: Boolean = false,
        isTransparentWebView: Boolean = true,
        callback: WebViewCallback? = null,
        additionalConfig: WebView.() -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        // Creation and destruction run on the main thread. An existing WebView is reused unless
        // destroyExisting is set, and onComplete runs either way.
        // Run at once on the main thread, so the caller can attach the web view right after.
        val create = Runnable {
            if (destroyExisting) {
                destroyWebView()
            }

            // A new view is built only when none exists, so repeated calls without destroyExisting
            // keep the same page.
            if (webView == null) {
                webView = createWebView(
                    context,
                    MraidWebViewClient(callback, this)
                ).apply {
                    if (isTransparentWebView) {
                        setBackgroundColor(Color.TRANSPARENT)
                    }
                    // Runs after the client and background are set, so callers can override
                    // either.
                    additionalConfig()
                }
            }
            onComplete()
        }
        // Off the main thread the work is posted, so onComplete runs later and not before this
        // method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) create.run() else executor.submitToMainThread(create)
    }

    fun preloadData(data: String, response: RequestAdResponse?) {
        if (isBusy()) {
            return
        }
        // The flags are reset before the new state is set, so values left by an earlier page
        // cannot leak into this one.
        resetFlags()
        preloadingFlag.set(true)
        notifyReadyFlag.set(true)
        executor.executeAndObserve(command = {
            var doc = Jsoup.parse(data)
            val mraidWrapper = doc.getElementById("privonor-mraid-wrapper")
            val mraidIsAvailable = mraidWrapper != null
            mraidPresent = mraidIsAvailable

            if (mraidIsAvailable) {
                val content = mraidWrapper?.attr("content")
                if (content != null) {
                    try { // Just in case we can't follow the url with JSoup
                        val url = extractRedirectUrl(content).orEmpty()
                        // Only http or https URLs are fetched; any other value leaves the wrapper
                        // markup as it is.
                        if (URLUtil.isNetworkUrl(url)) {
                            doc = Jsoup.connect(url)
                                .header("Accept-Encoding", "gzip")
                                .timeout(60_000)
                                .maxBodySize(1024 * 1024 * 5) // 5 MB
                                .get()
                            // The fetched page replaces the wrapper document and gets the script
                            // tag only if it has none.
                            if (!hasMraidJs(doc)) {
                                doc.head()
                                    .prepend("<script id=\"privonor-mraid-js\" type=\"text/javascript\" src=\"mraid.js\"></script>")
                            }
                        }
                    } catch (e: Exception) {
                        // On any failure doc keeps the first parsed markup, and loading still goes
                        // ahead.
                        Logger.printWarning("tryOptional WARNING", e)
                        if (SdkRuntime.isInitialized()) {
                            SdkRuntime.reporter().report("TRY_OPTIONAL", e, ErrorLevel.WARNING)
                        } else {
                            Logger.printError("Please make sure you call PrivonorWave.initialize(applicationContext);")
                        }
                    }
                }
            } else {
                if (!hasMraidJs(doc)) {
                    Logger.printInfo("MraidEngine#preloadData: injecting mraidJs tag")
                    doc.head()
                        .prepend("<script id=\"privonor-mraid-js\" type=\"text/javascript\" src=\"mraid.js\"></script>")
                }
            }

            executor.submitToMainThread {
                val mraidId: Any =
                    response?.bid_response?.crid
                        ?: response?.bid_response?.cid
                        ?: response?.bid_response?.id
                        ?: UUID.randomUUID()
                webView?.loadDataWithBaseURL(
                    "https://mraid.sdk.example/$mraidId",
                    doc.html(),
                    "text/html",
                    "UTF-8",
                    null
                )
            }
        })

    }

    fun attachTo(view: ViewGroup) {
        webView?.apply {
            // Existing layout params are kept, and only a view with none gets MATCH_PARENT on both
            // axes.
            val layoutParams = layoutParams ?: FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            setLayoutParams(layoutParams)
            // A view that still has a parent cannot be added to another, so it is first removed
            // from its old container.
            val parentOfWebView = parent as? ViewGroup?
            parentOfWebView?.removeView(this)
            view.addView(this, layoutParams)
        }
    }

    // Pulls the URL out of a content value such as "0; URL=..."
    fun extractRedirectUrl(string: String): String? {
        return if (string.contains(";")) {
            string.split(";").firstOrNull { it.contains("URL=", ignoreCase = true) }
                .orEmpty()
                .takeIf { it.isNotEmpty() }
                ?.replaceFirst("URL=", "", ignoreCase = true)
                ?.trim()
        } else if (string.contains("URL=", ignoreCase = true)) {
            string.replaceFirst("URL=", "", ignoreCase = true)
                .trim()
        } else {
            null
        }
    }

    fun hasMraidJs(doc: Document): Boolean {
        // Any src containing the text counts, such as "/lib/mraid.js?v=2", so such pages get no
        // second tag.
        val mraidJsElements = doc.getElementsByAttributeValueContaining("src", "mraid.js")
        return mraidJsElements.isNotEmpty()
    }
}
