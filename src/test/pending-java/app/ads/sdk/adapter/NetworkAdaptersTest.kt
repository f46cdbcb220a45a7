package app.ads.sdk.adapter

import ad.cache.AdLoadRecord
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import app.ads.sdk.adapter.meta.MetaAdapter
import app.ads.sdk.adapter.mintegral.MintegralAdapter
import app.ads.sdk.adapter.pangle.PangleAdapter
import app.ads.sdk.adapter.vungle.VungleAdapter
import com.vungle.warren.VungleBanner
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.api.shared.bidding.v1.BidderInfo
import io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.shared.reward.v1.Reward
import io.privonor.wave.api.ssp.service.v1.BidResponse
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.PrivonorAdListener
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.PrivonorRewardedAdShowListener
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.adapter.MetaAdapterInfo
import io.privonor.wave.sdk.adapter.MintegralAdapterInfo
import io.privonor.wave.sdk.adapter.PangleAdapterInfo
import io.privonor.wave.sdk.adapter.PrivonorAdaptersType
import io.privonor.wave.sdk.adapter.VungleAdapterInfo
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.adserver.StandInAdServer
import wave.core.internal.di.ServiceLocator

/** The network adapters: bid tokens in ad requests, Mintegral bids shown, a Vungle banner loaded. */
@RunWith(RobolectricTestRunner::class)
class NetworkAdaptersTest {
    private val server = StandInAdServer().start()
    private lateinit var app: Application
    private val events = mutableListOf<String>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString(ServiceLocator.GRPC_BASE_URL, server.grpcUrl) }
        PrivonorWave.initialize(app)
    }

    @After
    fun tearDown() = server.close()

    private fun register() {
        val adapters = ServiceLocator.adapterManager.adapters
        adapters[PrivonorAdaptersType.MINTEGRAL] = MintegralAdapter(app).apply { initialize(MintegralAdapterInfo("mtg-app", "mtg-key")) }
        adapters[PrivonorAdaptersType.VUNGLE] = VungleAdapter(app).apply { initialize(VungleAdapterInfo("vungle-app")) }
        adapters[PrivonorAdaptersType.META] = MetaAdapter(app).apply { initialize(MetaAdapterInfo("meta-app")) }
        adapters[PrivonorAdaptersType.PANGLE] = PangleAdapter(app).apply { initialize(PangleAdapterInfo("pangle-app")) }
    }

    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out; events: $events" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun requestAd(): RequestAdRequest {
        server.placements["inter"] = StandInAdServer.PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, StandInAdServer.Creative.MRAID)
        PrivonorWave.loadAd("inter", PlacementType.VIDEO_INTERSTITIAL, object : PrivonorAdListener {
            override fun onComplete(placementId: String) { events += "loaded" }
            override fun onError(exception: Exception) { events += "load failed" }
        })
        awaitUntil { events.isNotEmpty() }
        return server.requests<RequestAdRequest>().single()
    }

    @Test
    fun adRequestCarriesEachRegisteredNetworksBidToken() {
        register()
        val ext = requestAd().ext!!
        assertEquals("mintegral-buyer-mtg-app-mtg-key", ext.mintegral_ext?.buyer_uid)
        assertEquals("mtg-app", ext.mintegral_ext?.app_id)
        assertEquals("vungle-token-vungle-app", ext.vungle_ext?.bid_token)
        assertEquals("meta-token-${app.packageName}", ext.meta_ext?.bid_token)
        assertEquals("pangle-token-pangle-app", ext.pangle_ext?.buyeruid)
        assertEquals("pangle-app", ext.pangle_ext?.network_ids?.appid)
    }

    @Test
    fun adRequestCarriesNoTokenWithoutAdapters() {
        val ext = requestAd().ext
        assertTrue(listOf(ext?.mintegral_ext, ext?.vungle_ext, ext?.meta_ext, ext?.pangle_ext).all { it == null })
    }

    /** A bid won by the network, as the ad server answers it. */
    private fun bid(placementId: String, type: PlacementType, bidding: AdvancedBidding, adm: String) = AdLoadRecord(
        placementId, "request-$placementId",
        RequestAdResponse(
            bid_response = BidResponse(
                id = "auction-$placementId", adm = adm, bid_id = "bid", imp_id = "1", exp = 3600, w = 300, h = 250,
                bidder = BidderInfo(name = bidding.name, advanced_bidding = bidding),
                billing = AuctionBillingEncrypted(price = ByteString.EMPTY, margin_on_dsp = ByteString.EMPTY, margin_on_publisher = ByteString.EMPTY),
            ),
            request_id = "request-$placementId",
            placement = Placement(id = placementId, type = type, reward = Reward(amount = 5f, item = "coins")),
            mintegral = RequestAdResponse.MintegralParams(placement_id = "mtg-placement", unit_id = "mtg-unit"),
            vungle = RequestAdResponse.VungleParams(placement_id = "vungle-placement"),
        ),
        System.currentTimeMillis(),
    )

    private fun load(record: AdLoadRecord): PrivonorResults<AdLoadRecord> {
        var result: PrivonorResults<AdLoadRecord>? = null
        ServiceLocator.adapterManager.getAdapter(record.adResponse.bid_response.bidder.advanced_bidding)
            .load(record) { _, r -> result = r }
        awaitUntil { result != null }
        return result!!
    }

    private val showListener = object : PrivonorRewardedAdShowListener {
        override fun onShow() { events += "show" }
        override fun onClose() { events += "close" }
        override fun onError(exception: Exception) { events += "error ${exception.message}" }
        override fun onAdExpired() { events += "expired" }
        override fun onAdRewarded(amount: Float) { events += "reward $amount" }
    }

    @Test
    fun mintegralBidsShowThroughItsSdk() {
        register()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        for (type in listOf(PlacementType.VIDEO_INTERSTITIAL, PlacementType.VIDEO_REWARDED)) {
            events.clear()
            assertTrue(load(bid("mtg-$type", type, AdvancedBidding.MINTEGRAL, "mtg-bid-token")) is PrivonorResults.Success)
            PrivonorWave.showAd(activity, "mtg-$type", showListener, type)
            awaitUntil { "close" in events }
            val expected = if (type == PlacementType.VIDEO_REWARDED) setOf("show", "close", "reward 5.0") else setOf("show", "close")
            assertEquals(expected, events.toSet())
        }
        // Shown once: a second show finds no ad.
        events.clear()
        PrivonorWave.showAd(activity, "mtg-VIDEO_REWARDED", showListener, PlacementType.VIDEO_REWARDED)
        awaitUntil { events.isNotEmpty() }
        assertEquals(listOf("error Ad is not available"), events)
    }

    @Test
    fun mintegralLoadFailsWithoutBidToken() {
        register()
        val result = load(bid("mtg", PlacementType.VIDEO_INTERSTITIAL, AdvancedBidding.MINTEGRAL, ""))
        assertEquals("Failed to load Mintegral ad", (result as PrivonorResults.Fail).exception.message)
    }

    @Test
    fun vungleBannerLoadsIntoItsHolder() {
        register()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ServiceLocator.viewHandler().showBannerInActivity(activity, "banner", PrivonorBannerConfig())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(load(bid("banner", PlacementType.BANNER, AdvancedBidding.VUNGLE, "<vungle markup>")) is PrivonorResults.Success)
        assertTrue(ServiceLocator.viewHandler().getBannerViewHolder("banner")?.bannerView is VungleBanner)
    }
}
