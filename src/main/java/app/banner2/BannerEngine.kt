/*
 * Keeps one WebView per placement id in views and drives a banner through it: getOrCreateWebView
 * creates and registers the view, loadData stores the ad record on that entry and loads its
 * markup, and loadUrl tracks a tapped link off the main thread and opens the resulting URL in the
 * host activity. BannerWebViewClient reads the same entries to track the start. loadData must
 * follow getOrCreateWebView for the same placement, otherwise it only reports FAIL_LOADING_BANNER.
 */
package app.banner2

import ad.errors.ErrorInfo
import ad.mraid.view.WebViewFactory
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import app.ad.render.ViewHelpers
import app.banner.BannerViewHandler
import app.crashreport.ErrorReporter
import app.device.info.Logger
import app.executor.TaskExecutor
import java.util.concurrent.ConcurrentHashMap

internal class BannerEngine(private val context: Context, private val executor: TaskExecutor, private val bannerViewHandler: BannerViewHandler, private val sentry: ErrorReporter, val bannerAction: AdActionHandler) : WebViewFactory() {


    /**
     * Concurrent map because entries are written on the main-thread executor and read from IO
     * threads in loadUrl.
     */
    val views: ConcurrentHashMap<String, BannerDataHolder> by lazy {
        ConcurrentHashMap<String, BannerDataHolder>()
    }


    @SuppressLint("SetJavaScriptEnabled")
    fun getOrCreateWebView(placementId: String, onComplete: (WebView) -> Unit) {
        // An existing view is reused and onComplete runs at once on the caller's thread.
        if (views.containsKey(placementId)) return onComplete(views[placementId]?.webView!!)
        // Otherwise the caller blocks on get() until the view is created, registered and passed to
        // onComplete.
        executor.submitToMainThread {
            val webView = createWebView(context, BannerWebViewClient(placementId, this))
            webView.setBackgroundColor(Color.TRANSPARENT)
            views[placementId] = BannerDataHolder(placementId, webView, null)
            onComplete(webView)
        }.get()

    }

    fun loadUrl(placementId: String, url: String) {
        executor.execute2 {
            // With no entry or no loaded record the tap is dropped without tracking.
            views[placementId]?.let { frame ->
                frame.cacheableAdResponse?.let { cacheableAdResponse ->
                    try {
                        val output = bannerAction.trackClick(url, cacheableAdResponse.adResponse)
                        executor.submitToMainThread {
                            bannerViewHandler.getBannerViewHolder(placementId)?.bannerHostActivity?.let {
                                ViewHelpers.AdValidator.openUrl(it, output)
                            }
                        }
                    } catch (e: Exception) {
                        Logger.instance.printError(e)
                        ViewHelpers.AdValidator.reportError(sentry, "UNABLE_TO_LAUNCH_URL", ErrorInfo("failed to launch Url"), cacheableAdResponse.adResponse, url)
                    }
                }
            }

        }
    }

    fun loadData(cacheableAdResponse: ad.cache.AdLoadRecord) {
        val frame = views[cacheableAdResponse.placementId]
        frame?.let {
            // Stored before the load is queued so onPageFinished finds the record when the page
            // completes.
            frame.cacheableAdResponse = cacheableAdResponse
            executor.submitToMainThread {
                // The base URL path takes crid, falling back to cid, then id.
                val crid = cacheableAdResponse.adResponse.bid_response.crid
                    ?: cacheableAdResponse.adResponse.bid_response.cid ?: cacheableAdResponse.adResponse.bid_response.id
                frame.webView.loadDataWithBaseURL(
                    "https://banner.adnetwork.example/$crid", cacheableAdResponse.adResponse.bid_response.adm, "text/html", "UTF-8", null)

            }
        } ?: ViewHelpers.AdValidator.reportMessage(sentry, "FAIL_LOADING_BANNER", "trying to load Data and webview is not ready", cacheableAdResponse.adResponse)
    }
}
