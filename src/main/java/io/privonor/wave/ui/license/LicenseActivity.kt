/*
 * Shows a hosted license page in a full-screen WebView and hands links to other sites to
 * BrowserLauncher. onCreate inflates the binding, sets it as content, configures the WebView,
 * attaches both clients and only then starts the load.
 */
package io.privonor.wave.ui.license

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import sdk.core.impl.binding.ActivityLicenseBinding
import ad.mraid.view.BaseMraidActivity
import sdk.core.impl.util.browser.BrowserLauncher

class LicenseActivity : BaseMraidActivity() {

    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var activityLicenseBinding: ActivityLicenseBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityLicenseBinding = ActivityLicenseBinding.inflate(layoutInflater)
        setContentView(activityLicenseBinding.root)
        activityLicenseBinding.webView.apply {
            with(settings) {
                javaScriptEnabled = true
                databaseEnabled = true
                mediaPlaybackRequiresUserGesture = false
                // A cached copy is used even when stale, and the network is used only when nothing
                // is cached.
                cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            }

            isScrollContainer = false
            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
            webViewClient = object : WebViewClient() {
                // Links that leave the vendor's own pages are handed off outside this WebView.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    val url = request?.url?.toString()
                    // A null or blank URL, or one containing the checked substring, returns false
                    // so this WebView loads it itself; any other URL returns true, which stops the
                    // WebView from loading it.
                    if (url != null && url.isNotBlank() && !url.contains("examplevendor")) {
                        BrowserLauncher.open(this@LicenseActivity, url, null, 2)
                        return true
                    }

                    return false
                }
            }
            webChromeClient = WebChromeClient()
            // The clients are set before loading, so every navigation from this page goes through
            // shouldOverrideUrlLoading.
            loadUrl("https://legal.examplevendor.example/wave/android-library-licenses.html")
        }
    }
}
