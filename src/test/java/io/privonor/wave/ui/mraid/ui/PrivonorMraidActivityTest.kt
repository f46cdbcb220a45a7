package io.privonor.wave.ui.mraid.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import io.privonor.wave.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.s2s_wrapper.service.v1.ClickRequest
import io.privonor.wave.api.s2s_wrapper.service.v1.ViewRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.Events
import io.privonor.wave.sdk.PrivonorAdObserver
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.await
import io.privonor.wave.sdk.linkTo
import io.privonor.wave.sdk.useAdServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.adserver.StandInAdServer
import standin.adserver.StandInAdServer.Creative
import standin.adserver.StandInAdServer.PlacementConfig
import wave.core.internal.di.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class PrivonorMraidActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInAdServer().start()
    private val events = Events()
    /**
     * Kept so tearDown can destroy whichever activity the test built.
     */
    private var shown: ActivityController<PrivonorMraidActivity>? = null

    @After
    fun tearDown() {
        // the engine outlives the activity, as in an app: it is released when the activity goes
        shown?.destroy()
        server.close()
    }

    /** Loads and shows the placement, and lets the creative's page finish loading. */
    private fun show(placementId: String, config: PlacementConfig): Pair<PrivonorMraidActivity, WebView> {
        server.placements[placementId] = config
        app.useAdServer(server)
        PrivonorWave.initialize(app)
        PrivonorWave.loadAd(placementId, config.type, events)
        await { events.log.isNotEmpty() }
        PrivonorWave.showAd(app, placementId, events, config.type)
        // The activity is built from the intent that showAd started, as the system would.
        shown = Robolectric.buildActivity(PrivonorMraidActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = shown!!.get()
        // The WebView belongs to the shared mraidEngine in ServiceLocator, not to the activity.
        val webView = ServiceLocator.mraidEngine.webView!!
        await { shadowOf(webView).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Stand-in ad"))
        pageFinished(webView)
        return activity to webView
    }

    /**
     * Robolectric doesn't run the page, so the test calls the client's onPageFinished itself to
     * signal that the load finished.
     */
    private fun pageFinished(webView: WebView) = shadowOf(webView).webViewClient.onPageFinished(webView, "https://mraid.sdk.example/")

    /**
     * Returns the client's answer: true means the SDK handled the mraid command itself.
     */
    private fun command(webView: WebView, url: String) =
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, linkTo(url))

    private fun tracked() = server.requests<TrackRequest>().map { it.event_name }

    @Test
    fun interstitialStartsOnPageFinishAndClosesOnMraidClose() {
        val (activity, webView) = show("inter", PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, Creative.MRAID))
        // Page finish starts the ad here, sending the billing notice and the START event.
        await { server.requests<NotifyRequest>().isNotEmpty() && TrackRequest.EventName.START in tracked() }
        // the page finishing again (a reload) sends nothing twice
        pageFinished(webView)

        // the info button opens the privacy panel over the ad; the answer is stored and the panel closes
        activity.binding.info.performClick()
        assertEquals(View.VISIBLE, activity.binding.infoLayout.visibility)
        activity.infoBinding!!.infoDecline.performClick()
        assertEquals(View.GONE, activity.binding.infoLayout.visibility)
        assertEquals(false, ServiceLocator.metadataRepository.getUserAnswerToDataPrivacy())

        assertTrue(command(webView, "mraid://close"))
        await { "close" in events.log }
        assertTrue(activity.isFinishing)
        // Callbacks arrive as load completion, show, close, and START was counted once despite two
        // page finishes.
        assertEquals(listOf("complete inter", "show", "close"), events.log)
        assertEquals(1, tracked().count { it == TrackRequest.EventName.START })
        await { TrackRequest.EventName.CLOSE in tracked() }
        assertEquals(1, server.requests<NotifyRequest>().size)
        // No S2S view for inter, whose config doesn't set s2s.
        assertEquals(0, server.requests<ViewRequest>().size)
    }

    @Test
    fun rewardedSendsTheS2sViewOnceAndRewardsOnClose() {
        val (activity, webView) = show("reward", PlacementConfig(PlacementType.VIDEO_REWARDED, Creative.MRAID, 5f, s2s = true))
        // With s2s = true, the view goes out once the ad shows.
        await { server.requests<ViewRequest>().isNotEmpty() }
        pageFinished(webView)
        // after the page finished, an open goes through the S2S click of the bid's click_url
        assertTrue(command(webView, "mraid://open?url=https%3A%2F%2Fshop.example%2F"))
        await { server.requests<ClickRequest>().isNotEmpty() }
        val clickUrl = server.requests<ClickRequest>().single().url
        assertTrue(clickUrl.contains("/click/"))
        // peek leaves the intent in place so nextStartedActivity below can still take it.
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(clickUrl, shadowOf(activity).nextStartedActivity.dataString)
        // commands the SDK leaves unimplemented are still acknowledged and change nothing
        assertTrue(command(webView, "mraid://expand"))

        command(webView, "mraid://close")
        await { "close" in events.log }
        // rewarded 5.0 comes before close, so the reward fires on the close command.
        assertEquals(listOf("complete reward", "show", "rewarded 5.0", "close"), events.log)
        await { TrackRequest.EventName.REWARD_DELIVERED in tracked() }
        // Still one view despite the second page finish.
        assertEquals(1, server.requests<ViewRequest>().size)
    }

    @Test
    fun aMockedAdLoadsFromARawResourceAndTheActivityShowsIt() {
        // No placement is registered on the server for this test.
        app.useAdServer(server)
        PrivonorWave.initialize(app)
        // any raw resource of the app; the SDK's own mraid.js is one
        val loaded = mutableListOf<PrivonorResults<String>>()
        // The mocked load reads the raw resource named mraid and reports the placement id mock as
        // its Success result.
        PrivonorWave.loadMockedAd(app, "mraid", "mock", object : PrivonorAdObserver {
            override fun onComplete(result: PrivonorResults<String>) { loaded += result }
        })
        await { loaded.isNotEmpty() }
        // These extras make the activity show the mocked ad from that resource instead of a loaded
        // response.
        val intent = Intent(app, PrivonorMraidActivity::class.java)
            .putExtra("Privonor_Ad_Placement_Id", "mock")
            .putExtra("isMocked", true)
            .putExtra("mockedMraidPath", "mraid")
        shown = Robolectric.buildActivity(PrivonorMraidActivity::class.java, intent).setup()
        val webView = ServiceLocator.mraidEngine.webView!!
        await { shadowOf(webView).lastLoadDataWithBaseURL != null }

        assertEquals("mock", (loaded.single() as PrivonorResults.Success).result)
        assertEquals("https://mraid.sdk.example/mockedID", shadowOf(webView).lastLoadDataWithBaseURL.baseUrl)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("privonorBridge"))
        // before the page finished, an open goes straight to the creative's link
        command(webView, "mraid://open?url=https%3A%2F%2Fshop.example%2F")
        // Runs the main-thread work that starts the browser intent.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://shop.example/", shadowOf(shown!!.get()).nextStartedActivity.dataString)
        assertEquals(0, server.requests<ClickRequest>().size)
    }
}
