/*
 * Runs the SDK end to end against a test ad server. It checks that each registered network adapter
 * puts its bid token and app id into the ad request, and that none appear without adapters. It
 * also checks that an advanced-bidding bid loads and shows through its adapter once, and that such
 * a load fails without a token. Before each test, setUp configures the server, points the app at
 * it and initializes the SDK.
 */
package app.ads.sdk.adapter

import ad.cache.AdLoadRecord
import android.app.Activity
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.api.shared.bidding.v1.BidderInfo
import io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.BidResponse
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.Events
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.adapter.MetaAdapterInfo
import io.privonor.wave.sdk.adapter.MintegralAdapterInfo
import io.privonor.wave.sdk.adapter.PangleAdapterInfo
import io.privonor.wave.sdk.adapter.VungleAdapterInfo
import io.privonor.wave.sdk.await
import io.privonor.wave.sdk.useAdServer
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.adserver.StandInAdServer
import standin.adserver.StandInAdServer.Creative
import standin.adserver.StandInAdServer.PlacementConfig
import wave.core.internal.di.ServiceLocator

/** The network adapters: bid tokens in ad requests, Mintegral bids loaded and shown. */
@RunWith(RobolectricTestRunner::class)
class NetworkAdaptersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInAdServer().start()
    /**
     * Collects the SDK's callbacks as strings in log; tests clear it between steps.
     */
    private val events = Events()

    @Before
    fun setUp() {
        // This is the placement requestAd loads: an interstitial with an MRAID creative.
        server.placements["inter"] = PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, Creative.MRAID)
        app.useAdServer(server)
        // Robolectric gives each test a new Application, so this builds the services again every
        // time.
        PrivonorWave.initialize(app)
    }

    @After
    fun tearDown() = server.close()

    /**
     * Hands each network's ids to the initialize overload that takes AdapterInfo.
     */
    private fun register() = listOf(
        MintegralAdapterInfo("mtg-app", "mtg-key"), VungleAdapterInfo("vungle-app"), MetaAdapterInfo("meta-app"), PangleAdapterInfo("pangle-app")
    ).forEach(PrivonorWave::initialize)

    private fun requestAd(): RequestAdRequest {
        PrivonorWave.loadAd("inter", PlacementType.VIDEO_INTERSTITIAL, events)
        // Waits for the first callback, by which time the request has reached the server. single
        // fails unless exactly one request was sent.
        await { events.log.isNotEmpty() }
        return server.requests<RequestAdRequest>().single()
    }

    @Test
    fun adRequestCarriesEachRegisteredNetworksBidToken() {
        register()
        val ext = requestAd().ext!!
        // The expected tokens show how each adapter builds its token: from its app id and key,
        // from its app id alone, or from the package name.
        assertEquals("mintegral-buyer-mtg-app-mtg-key" to "mtg-app", ext.mintegral_ext?.buyer_uid to ext.mintegral_ext?.app_id)
        assertEquals("vungle-token-vungle-app" to "vungle-app", ext.vungle_ext?.bid_token to ext.vungle_ext?.app_id)
        assertEquals("meta-token-${app.packageName}" to "meta-app", ext.meta_ext?.bid_token to ext.meta_ext?.app_id)
        assertEquals("pangle-token-pangle-app" to "pangle-app", ext.pangle_ext?.buyeruid to ext.pangle_ext?.network_ids?.appid)
    }

    @Test
    fun adRequestCarriesNoTokenWithoutAdapters() {
        val ext = requestAd().ext
        // Without registration, every network extension is null.
        assertTrue(listOf(ext?.mintegral_ext, ext?.vungle_ext, ext?.meta_ext, ext?.pangle_ext).all { it == null })
    }

    /** A Mintegral bid with the given bid token, loaded through its adapter. */
    private fun loadMintegralBid(token: String): PrivonorResults<AdLoadRecord> {
        // adm carries the bid token, and the billing bytes are empty.
        val response = RequestAdResponse(
            bid_response = BidResponse(
                id = "auction", adm = token, bid_id = "bid", imp_id = "1",
                bidder = BidderInfo(name = "Mintegral", advanced_bidding = AdvancedBidding.MINTEGRAL),
                billing = AuctionBillingEncrypted(
                    price = ByteString.EMPTY, margin_on_dsp = ByteString.EMPTY, margin_on_publisher = ByteString.EMPTY
                ),
            ),
            request_id = "request",
            placement = Placement(id = "mtg", type = PlacementType.VIDEO_INTERSTITIAL),
            mintegral = RequestAdResponse.MintegralParams("mtg-placement", "mtg-unit"),
        )
        var result: PrivonorResults<AdLoadRecord>? = null
        // Loads a record stamped now through the network's adapter. The callback stores the
        // outcome, and await polls until it is set.
        ServiceLocator.adapterManager.getAdapter(AdvancedBidding.MINTEGRAL)
            .load(AdLoadRecord("mtg", "request", response, System.currentTimeMillis())) { _, it -> result = it }
        await { result != null }
        return result!!
    }

    @Test
    fun mintegralBidsLoadAndShowThroughItsSdkOnce() {
        register()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (type in listOf(PlacementType.VIDEO_INTERSTITIAL, PlacementType.VIDEO_REWARDED)) {
            // Creates one placement per type: a video creative with reward 5, won by the network.
            server.placements["mtg-$type"] = PlacementConfig(type, Creative.VIDEO, reward = 5f, bidder = AdvancedBidding.MINTEGRAL)
            events.log.clear()
            PrivonorWave.loadAd("mtg-$type", type, events)
            await { events.log.isNotEmpty() }
            // Loading reports one complete event for the placement.
            assertEquals(listOf("complete mtg-$type"), events.log)
            events.log.clear()
            PrivonorWave.showAd(activity, "mtg-$type", events, type)
            await { "close" in events.log }
            // Only the rewarded type adds a reward event, and reward 5f prints as 5.0.
            val reward = if (type == PlacementType.VIDEO_REWARDED) setOf("rewarded 5.0") else emptySet()
            // Compared as a set, so the order of show, close and reward is not checked.
            assertEquals(setOf("show", "close") + reward, events.log.toSet())
        }
        events.log.clear()
        // The rewarded ad was already shown, so a second show gets an error instead of the ad.
        PrivonorWave.showAd(activity, "mtg-VIDEO_REWARDED", events, PlacementType.VIDEO_REWARDED)
        await { events.log.isNotEmpty() }
        assertEquals(listOf("error Ad is not available"), events.log)
    }

    @Test
    fun mintegralLoadFailsWithoutBidToken() {
        register()
        // An empty adm gives a Fail carrying the adapter's load error message.
        val result = loadMintegralBid("")
        assertEquals("Failed to load Mintegral ad", (result as PrivonorResults.Fail).exception.message)
    }
}
