/*
 * Exercises the banner path end to end against a local ad server that serves an MRAID creative for
 * placement "banner-1". It covers loading into a PrivonorBannerLayout or through PrivonorWave's
 * load and show calls, impression and click tracking, placement type checks, auto refresh and its
 * tie to the activity lifecycle, and the size lookup. Each test gets a new activity already taken
 * through setup, plus one Events listener whose log the assertions read. Most steps finish off the
 * test thread, so assertions wait with await on the log or on recorded server requests.
 */
package app.banner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import app.json.toPx
import io.privonor.wave.R
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import io.privonor.wave.sdk.Events
import io.privonor.wave.sdk.PrivonorAdImpression
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.PrivonorImpressionDataListener
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.await
import io.privonor.wave.sdk.linkTo
import io.privonor.wave.sdk.useAdServer
import io.privonor.wave.sdk.banner.PrivonorBannerPosition
import io.privonor.wave.sdk.banner.PrivonorBannerSize
import io.privonor.wave.sdk.banner.ui.PrivonorBannerLayout
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.adserver.StandInAdServer
import standin.adserver.StandInAdServer.Creative
import standin.adserver.StandInAdServer.PlacementConfig

@RunWith(RobolectricTestRunner::class)
class BannerTest {
    private val server = StandInAdServer().start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built in a field initializer, so every test starts with a created, started and resumed
     * activity; the lifecycle test drives it further through this controller.
     */
    private val controller = Robolectric.buildActivity(Activity::class.java).setup()
    private val activity = controller.get()
    private val listener = Events()
    /**
     * The same list the listener appends to, so checks on events see every callback as it lands.
     */
    private val events = listener.log

    @Before
    fun start() {
        app.useAdServer(server)
        server.placements["banner-1"] = PlacementConfig(PlacementType.BANNER, Creative.MRAID)
    }

    @After
    fun stop() = server.close()

    /**
     * The banner's WebView is the first child of whatever container holds it, layout or overlay.
     */
    private fun webViewIn(container: FrameLayout) = container.getChildAt(0) as WebView

    @Test
    fun layoutFromXmlAttributesLoadsShowsTracksAndOpensClicks() {
        // Placement id and size come only from XML attributes here, the way a layout inflated from
        // resources would receive them.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.placementId, "banner-1").addAttribute(R.attr.bannerSize, "MREC").build()
        val layout = PrivonorBannerLayout(activity, attrs)
        activity.setContentView(layout)
        val impressions = CopyOnWriteArrayList<PrivonorAdImpression>()
        PrivonorWave.addAdImpressionDataListener(object : PrivonorImpressionDataListener {
            override fun onImpression(impression: PrivonorAdImpression) { impressions += impression }
        })

        layout.load(listener)
        await { "loaded" in events }
        val webView = webViewIn(layout)
        assertTrue(shadowOf(webView).lastLoadDataWithBaseURL.data.contains("Stand-in ad"))
        assertEquals(300.toPx(), webView.layoutParams.width)
        assertEquals(250.toPx(), webView.layoutParams.height)
        // A loaded banner already has its final size in pixels but stays hidden until show is
        // called.
        assertEquals(View.GONE, webView.visibility)

        layout.show()
        await { "shown" in events }
        assertEquals(View.VISIBLE, webView.visibility)

        val client = shadowOf(webView).webViewClient
        // Robolectric's WebView loads nothing, so page completion is signalled by hand. That is
        // what fires the START tracking request and exactly one impression callback.
        client.onPageFinished(webView, "https://banner.adnetwork.example/")
        await { server.requests<TrackRequest>().any { it.event_name == TrackRequest.EventName.START } }
        assertEquals(1, impressions.size)

        val landing = server.url("/landing")
        // A link the user did not tap is left to the WebView and opens nothing. Only a tapped link
        // is taken over, opened as an ACTION_VIEW intent for the landing URL and tracked as a
        // CLICK.
        assertFalse(client.shouldOverrideUrlLoading(webView, linkTo(landing, tapped = false)))
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        client.shouldOverrideUrlLoading(webView, linkTo(landing))
        await { shadowOf(activity).peekNextStartedActivity() != null }
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(landing, opened.dataString)
        await { server.requests<TrackRequest>().any { it.event_name == TrackRequest.EventName.CLICK } }
    }

    @Test
    fun loadBannerAdAndShowBannerAdPutTheBannerAtThePosition() {
        PrivonorWave.initialize(app)
        // The default PrivonorBannerConfig yields a 320 by 50 dp banner, as the size checks below
        // show.
        PrivonorWave.loadBannerAd(activity, "banner-1", PrivonorBannerConfig(), listener)
        await { "loaded" in events }
        PrivonorWave.showBannerAd(activity, "banner-1", PrivonorBannerPosition.TOP)
        await { "shown" in events }

        // A banner shown by position sits in an overlay added as the last child of the activity's
        // content frame, with the WebView inside it.
        val overlay = activity.findViewById<FrameLayout>(android.R.id.content)!!.let { it.getChildAt(it.childCount - 1) as FrameLayout }
        val webView = webViewIn(overlay)
        assertEquals(View.VISIBLE, webView.visibility)
        val params = webView.layoutParams as FrameLayout.LayoutParams
        // TOP places the banner at the top edge, centered horizontally.
        assertEquals(Gravity.TOP or Gravity.CENTER_HORIZONTAL, params.gravity)
        assertEquals(320.toPx(), params.width)
        assertEquals(50.toPx(), params.height)
    }

    @Test
    fun aPlacementOfAnotherTypeFailsTheLoad() {
        server.placements["video-1"] = PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, Creative.VIDEO)
        PrivonorWave.initialize(app)
        // The placement is a VIDEO_INTERSTITIAL, so a banner load reports only "failed" and never
        // "loaded".
        PrivonorWave.loadBannerAd(activity, "video-1", PrivonorBannerConfig(), listener)
        await { events.isNotEmpty() }
        assertEquals(listOf("failed"), events)
    }

    @Test
    fun autoRefreshLoadsAgainUntilStopped() {
        server.placements["banner-1"] = PlacementConfig(PlacementType.BANNER, Creative.MRAID, refreshSeconds = 1)
        val layout = PrivonorBannerLayout(activity)
        layout.setBannerPlacementId("banner-1")
        activity.setContentView(layout)
        layout.load(listener)
        await { "loaded" in events }
        // Starting and at once stopping must cancel the pending refresh. After 1.5 s, past the 1 s
        // refresh interval, the server has still seen only the first ad request.
        layout.startAutoRefresh()
        layout.stopAutoRefresh()
        Thread.sleep(1500)
        assertEquals(1, server.requests<RequestAdRequest>().size)
        // Once restarted, the refresh fires after about a second, giving a second ad request and a
        // second "loaded".
        layout.startAutoRefresh()
        await { events.count { it == "loaded" } == 2 }
        assertEquals(2, server.requests<RequestAdRequest>().size)
    }

    @Test
    fun theRefreshWaitsWhileTheActivityIsPausedAndEndsWithItsDestruction() {
        server.placements["banner-1"] = PlacementConfig(PlacementType.BANNER, Creative.MRAID, refreshSeconds = 1)
        PrivonorWave.initialize(app)
        PrivonorWave.loadBannerAd(activity, "banner-1", PrivonorBannerConfig(), listener)
        await { "loaded" in events }
        // While the activity is paused, the refresh is held back past its 1 s interval. Resuming
        // lets it load again.
        controller.pause()
        Thread.sleep(1500)
        assertEquals(1, server.requests<RequestAdRequest>().size)
        controller.resume()
        await { events.count { it == "loaded" } == 2 }

        // Destroying the activity dismisses the banner, and no further request arrives even after
        // another refresh interval has passed.
        controller.pause().stop().destroy()
        await { "dismissed" in events }
        Thread.sleep(1500)
        assertEquals(2, server.requests<RequestAdRequest>().size)
    }

    /**
     * Builds its banner layout in onCreate from attributes, so every recreation of the activity
     * gets a new layout instance.
     */
    class LayoutActivity : Activity() {
        lateinit var layout: PrivonorBannerLayout

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            layout = PrivonorBannerLayout(this, Robolectric.buildAttributeSet().addAttribute(R.attr.placementId, "banner-1").build())
            setContentView(layout)
        }
    }

    @Test
    fun aRecreatedActivityGetsTheBannerInItsOwnLayout() {
        val screen = Robolectric.buildActivity(LayoutActivity::class.java).setup()
        screen.get().layout.load(listener)
        await { "loaded" in events }
        // After recreate the old layout belongs to a destroyed activity. Loading into the new one
        // must attach the WebView to the live window.
        screen.recreate()
        val layout = screen.get().layout
        layout.load(listener)
        await { events.count { it == "loaded" } == 2 }
        assertTrue(webViewIn(layout).isAttachedToWindow)
    }

    @Test
    fun sizesMatchExactDimensionsElseTheMobileLeaderboard() {
        // 728 by 90 and 300 by 250 map to the sizes with those exact dimensions; 320 by 100 is
        // expected to give MOBILE_LEADERBOARD.
        assertEquals(PrivonorBannerSize.LEADERBOARD, PrivonorBannerSize.from(728, 90))
        assertEquals(PrivonorBannerSize.MREC, PrivonorBannerSize.from(300, 250))
        assertEquals(PrivonorBannerSize.MOBILE_LEADERBOARD, PrivonorBannerSize.from(320, 100))
    }
}
