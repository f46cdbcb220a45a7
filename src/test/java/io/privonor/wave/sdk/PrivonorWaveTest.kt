/*
 * Drives the PrivonorWave entry points end to end under Robolectric against a StandInAdServer.
 * setUp registers three placements, points the app's metadata at the server and initializes the
 * SDK. Each test then loads or shows ads through the public API. Results are read from the Events
 * recorder, from what the server received and from SDK internals reached through ServiceLocator,
 * where some tests also fire callbacks or billing directly. Loads and network calls finish on
 * worker threads, so every dependent check waits in await.
 */
package io.privonor.wave.sdk

import io.privonor.programmatic.sdk.PrivonorProgrammatic
import io.privonor.wave.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.wave.api.s2s_wrapper.service.v1.ViewRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import java.lang.reflect.Modifier
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.adserver.StandInAdServer
import standin.adserver.StandInAdServer.Creative
import standin.adserver.StandInAdServer.PlacementConfig
import wave.core.internal.di.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class PrivonorWaveTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own running server and an empty
     * Events log before setUp runs.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInAdServer().start()
    private val events = Events()

    @Before
    fun setUp() {
        // expSeconds = 1 lets the expiry test outlast this ad by sleeping just over a second.
        server.placements["inter"] = PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, Creative.MRAID, expSeconds = 1)
        // The 5f reward shows up as rewarded 5.0 in the log, and s2s = true puts this placement on
        // the S2S path that the view test checks.
        server.placements["reward"] = PlacementConfig(PlacementType.VIDEO_REWARDED, Creative.VIDEO, 5f, s2s = true)
        server.placements["banner"] = PlacementConfig(PlacementType.BANNER, Creative.MRAID)
        // The extra setting sends the consent page request to this server, which the initialize
        // test looks for.
        app.useAdServer(server, ServiceLocator.OPT_IN_HTML_URL to server.url("/opt_in.html"))
        // Runs after useAdServer, so the metadata it reads already holds the server's address and
        // the app-hash value.
        PrivonorWave.initialize(app)
    }

    @After
    fun tearDown() = server.close()

    private fun load(placementId: String, type: PlacementType) {
        PrivonorWave.loadAd(placementId, type, events)
        // Returns on the first callback of any kind, so callers still check whether it was a
        // completion or an error.
        await { events.log.isNotEmpty() }
    }

    @Test
    fun initializeStoresTheSdkHashAndFetchesTheConsentPage() {
        assertTrue(PrivonorWave.isInitialized())
        // app-hash is the SDK hash that useAdServer put into the manifest metadata, which
        // initialize copies into prefs under this key.
        assertEquals("app-hash", ServiceLocator.prefRepository.getPrefs().getString("io.privonor.wave.sdk.hash", null))
        await { "/opt_in.html" in server.httpRequests }
    }

    @Test
    fun rewardedVideoLoadsShowsAndRewardsTheAmount() {
        load("reward", PlacementType.VIDEO_REWARDED)
        assertEquals(listOf("complete reward"), events.log)
        // A video creative downloads its media file during load, before any show.
        assertTrue(server.httpRequests.any { it.startsWith("/media/") })

        PrivonorWave.showAd(app, "reward", events, PlacementType.VIDEO_REWARDED)
        val shown = shadowOf(app).nextStartedActivity
        assertEquals("io.privonor.wave.ui.vast.ui.VastPlayerActivity", shown.component?.className)
        assertEquals(PlacementType.VIDEO_REWARDED.value, shown.getIntExtra("Privonor_Ad_Placement_Type", 0))
        val response = ServiceLocator.metadataRepository.getAdResponse("reward", PlacementType.VIDEO_REWARDED)!!.adResponse
        // The reward is fired through callbackDispatcher instead of by playing the video, using
        // the amount from the stored response; Float's toString turns 5f into 5.0.
        ServiceLocator.callbackDispatcher.notifyRewarded(response.placement.reward?.amount)
        assertEquals("rewarded 5.0", events.log.last())
    }

    @Test
    fun aRewardedAdShowsWithoutAListenerAndRefusesAPlainShowListener() {
        load("reward", PlacementType.VIDEO_REWARDED)
        // Delegating to events exposes only PrivonorAdShowListener, so the SDK sees a listener
        // without rewarded support, reports an error and starts no activity.
        PrivonorWave.showAd(app, "reward", object : PrivonorAdShowListener by events {}, PlacementType.VIDEO_REWARDED)
        assertEquals("error Rewarded placement needs a PrivonorRewardedAdShowListener", events.log.last())
        assertEquals(null, shadowOf(app).nextStartedActivity)

        PrivonorWave.showAd(app, "reward", null, PlacementType.VIDEO_REWARDED)
        assertEquals("io.privonor.wave.ui.vast.ui.VastPlayerActivity", shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun videoAdsWhoseMediaFilesShareANameKeepTheirOwnFiles() {
        // Switching inter to a video creative gives both placements a media file to store.
        server.placements["inter"] = PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, Creative.VIDEO)
        load("reward", PlacementType.VIDEO_REWARDED)
        // Cleared so the next load's await waits for inter's own callback, not the earlier one.
        events.log.clear()
        load("inter", PlacementType.VIDEO_INTERSTITIAL)

        val paths = listOf("reward" to PlacementType.VIDEO_REWARDED, "inter" to PlacementType.VIDEO_INTERSTITIAL)
            .map { ServiceLocator.metadataRepository.getAdResponse(it.first, it.second)!!.selectedMediaFilePath }
        // Two distinct stored paths and two downloads mean neither ad reuses or overwrites the
        // other's file.
        assertEquals(2, paths.toSet().size)
        assertEquals(2, server.httpRequests.count { it.startsWith("/media/") })
    }

    @Test
    fun userDataAndWrapperGoIntoTheAdRequest() {
        // The Date holds epoch milliseconds, which the request carries unchanged as
        // installed_at.timestamp.
        PrivonorWave.setUAParameters(UserAcquisitionParameters("net", "chan", "sub", Date(1_700_000_000_000)))
        PrivonorWave.setUserProfile(PrivonorUserProfile(PrivonorGender.FEMALE, 1990))
        PrivonorWave.setWrapper("unity", "2022.3")
        load("inter", PlacementType.VIDEO_INTERSTITIAL)

        val request = server.requests<RequestAdRequest>().single()
        assertEquals("chan", request.ua?.channel)
        assertEquals(1_700_000_000_000, request.ua?.installed_at?.timestamp)
        assertEquals("F", request.bid_request.user?.gender)
        assertEquals(1990, request.bid_request.user?.yob)
        assertEquals("unity" to "2022.3", request.wrapper?.type to request.wrapper?.version)
    }

    @Test
    fun impressionDataListenerIsStaticForTheAnalyticsSdkAndHearsImpressions() {
        // Found by reflection because Kotlin call sites can't show whether this is a real static
        // JVM method; isStatic fails if it is reachable only through an instance.
        val add = PrivonorWave::class.java.methods.single { it.name.startsWith("addAdImpressionDataListener") }
        assertTrue(Modifier.isStatic(add.modifiers))
        val heard = mutableListOf<PrivonorAdImpression>()
        val listener = object : PrivonorImpressionDataListener {
            override fun onImpression(impression: PrivonorAdImpression) { heard += impression }
        }
        val programmatic = mutableListOf<io.privonor.programmatic.sdk.PrivonorAdImpression>()
        PrivonorWave.addAdImpressionDataListener(listener)
        PrivonorProgrammatic.addAdImpressionDataListener(object : io.privonor.programmatic.sdk.PrivonorImpressionDataListener {
            override fun onImpression(impression: io.privonor.programmatic.sdk.PrivonorAdImpression) { programmatic += impression }
        })
        load("inter", PlacementType.VIDEO_INTERSTITIAL)
        val response = ServiceLocator.metadataRepository.getAdResponse("inter", PlacementType.VIDEO_INTERSTITIAL)!!.adResponse
        val impression = ServiceLocator.metadataRepository.buildAdImpression(response)
        // The impression is built and dispatched directly, so this covers listener wiring rather
        // than the show flow.
        ServiceLocator.callbackDispatcher.notifyImpression(impression)
        PrivonorWave.removeAdImpressionDataListener(listener)
        ServiceLocator.callbackDispatcher.notifyImpression(impression)

        // The Wave listener is removed after the first dispatch and hears one impression, while
        // the PrivonorProgrammatic listener, never removed, hears both.
        assertEquals(listOf("inter" to "VIDEO_INTERSTITIAL"), heard.map { it.placementId to it.type })
        assertEquals(response.bid_response.id, heard.single().auctionId)
        assertEquals(List(2) { impression.auctionId }, programmatic.map { it.auctionId })
    }

    @Test
    fun aSecondLoadWhileOneRunsOnlySwapsTheListener() {
        val first = Events()
        // No await here: this load is still in flight when the helper below starts a second load
        // for the same placement.
        PrivonorWave.loadAd("inter", PlacementType.VIDEO_INTERSTITIAL, first)
        load("inter", PlacementType.VIDEO_INTERSTITIAL)
        assertEquals(listOf("complete inter"), events.log)
        assertEquals(emptyList<String>(), first.log)
        // Only the second listener got the completion, and the server saw a single ad request.
        assertEquals(1, server.requests<RequestAdRequest>().size)
    }

    @Test
    fun anExpiredAdFiresOnAdExpiredAndIsNotShown() {
        load("inter", PlacementType.VIDEO_INTERSTITIAL)
        // 1_100 ms outlasts the 1-second expiry set for inter in setUp.
        Thread.sleep(1_100)
        PrivonorWave.showAd(app, "inter", events, PlacementType.VIDEO_INTERSTITIAL)
        await { events.log.size >= 3 }
        assertEquals(listOf("complete inter", "expired", "error Ad is not available"), events.log)
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun anEmptyPlacementIdAndABannerPlacementAreRefused() {
        load("", PlacementType.VIDEO_INTERSTITIAL)
        PrivonorWave.loadAd("banner", PlacementType.BANNER, events)
        PrivonorWave.showAd(app, "banner", events, PlacementType.BANNER)
        assertEquals(
            listOf(
                "error Placement Id is missing",
                "error Please call PrivonorWave.loadBanner method to load banner",
                "error Please call PrivonorWave.showBannerAd method to show banner",
            ),
            events.log
        )
        // Neither the empty id nor the banner placement produced an ad request.
        assertEquals(0, server.requests<RequestAdRequest>().size)
    }

    @Test
    fun billingNoticesAreRetriedThenKeptAndResentLater() {
        load("inter", PlacementType.VIDEO_INTERSTITIAL)
        val response = ServiceLocator.metadataRepository.getAdResponse("inter", PlacementType.VIDEO_INTERSTITIAL)!!.adResponse
        // With the server failing four notices, the manager makes four attempts and then keeps the
        // notice in prefs under the BILLING_REQUEST key.
        server.billingFailures = 4
        ServiceLocator.billingRequestManager.sendBurl(response)
        await { server.requests<NotifyRequest>().size == 4 }
        await { ServiceLocator.prefRepository.getPrefs().contains("io.privonor.wave.BILLING_REQUEST") }

        // scheduleRetry resends the kept notice as a fifth request carrying the response's billing
        // data.
        ServiceLocator.billingRequestManager.scheduleRetry()
        await { server.requests<NotifyRequest>().size == 5 }
        assertEquals(response.bid_response.billing, server.requests<NotifyRequest>().last().billing)
    }

    @Test
    fun theS2sViewIsSentOncePerAuction() {
        load("reward", PlacementType.VIDEO_REWARDED)
        val response = ServiceLocator.metadataRepository.getAdResponse("reward", PlacementType.VIDEO_REWARDED)!!.adResponse
        val viewUrl = response.bid_response.ext!!.privonor_ext!!.view_url
        ServiceLocator.billingRequestManager.sendBurl(response)
        // The same auction is tracked twice; the second call must not send another view.
        ServiceLocator.s2sTracker.trackView(viewUrl, response)
        ServiceLocator.s2sTracker.trackView(viewUrl, response)
        await { server.requests<ViewRequest>().isNotEmpty() }
        // Gives a duplicate request that might still be in flight time to arrive before the
        // assertion.
        Thread.sleep(200)
        assertEquals(listOf(viewUrl), server.requests<ViewRequest>().map { it.url })
    }
}
