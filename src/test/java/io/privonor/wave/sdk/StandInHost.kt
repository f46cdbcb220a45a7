/*
 * Shared helpers for the Robolectric tests. One points an app's metadata at a StandInAdServer.
 * Another polls a condition while running the main looper. A third builds the WebResourceRequest a
 * WebView would pass to its client. Events records each SDK callback as a line of text for
 * assertions.
 */
package io.privonor.wave.sdk

import android.app.Application
import android.os.Bundle
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import app.ads.request.MetadataRepository
import io.privonor.wave.sdk.banner.PrivonorBannerAdListener
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Shadows.shadowOf
import standin.adserver.StandInAdServer
import wave.core.internal.di.ServiceLocator

/** Gives the SDK the stand-in server's address the way an app's manifest meta-data does. */
fun Application.useAdServer(server: StandInAdServer, vararg settings: Pair<String, String>) {
    // The package manager returns this mutable package info, so the SDK reads these keys as
    // manifest meta-data; each call replaces the whole Bundle, dropping settings from an earlier
    // call.
    shadowOf(packageManager).getInternalMutablePackageInfo(packageName).applicationInfo!!.metaData = Bundle().apply {
        putString(ServiceLocator.SDK_HASH, "app-hash")
        putString(ServiceLocator.GRPC_BASE_URL, server.grpcUrl)
        putString("io.privonor.wave.ERROR_REPORT_URL", server.url("/errors/") + "%s")
        // Extra settings are written last, so they win over the keys above if they repeat one.
        settings.forEach { putString(it.first, it.second) }
    }
    // Clears the shared MetadataRepository.cache so values cached under an earlier configuration
    // aren't reused.
    MetadataRepository.cache.clear()
}

/** Runs the main looper until the SDK's worker threads have brought the condition about. */
fun await(condition: () -> Boolean) {
    // A ten-second wall-clock limit; once it passes, check throws IllegalStateException with timed
    // out.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // Advances the main looper's clock by 10 ms and runs what is due, delivering callbacks
        // that workers posted to the main thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
    // A final idle runs anything still queued once the condition holds.
    shadowOf(Looper.getMainLooper()).idle()
}

/** A tap on a link to the url, or with [tapped] false a navigation that the page starts itself, as a WebView hands it to its client. */
fun linkTo(url: String, tapped: Boolean = true) = object : WebResourceRequest {
    override fun getUrl() = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = tapped
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}

/** An app's listeners, writing down each callback. */
class Events : PrivonorAdListener, PrivonorRewardedAdShowListener, PrivonorBannerAdListener {
    /**
     * A thread-safe list, because callbacks may be added on worker threads while a test reads it.
     */
    val log = CopyOnWriteArrayList<String>()
    override fun onComplete(placementId: String) { log += "complete $placementId" }
    override fun onError(exception: Exception) { log += "error ${exception.message}" }
    override fun onShow() { log += "show" }
    override fun onClose() { log += "close" }
    override fun onAdExpired() { log += "expired" }
    override fun onAdRewarded(amount: Float) { log += "rewarded $amount" }
    override fun onBannerAdLoaded() { log += "loaded" }
    override fun onBannerAdShown() { log += "shown" }
    override fun onBannerAdDismissed() { log += "dismissed" }
    override fun onBannerAdLoadFailed(exception: Exception) { log += "failed" }
}
