/*
 * Checks that a banner bid won by Vungle is loaded by the Vungle adapter into a VungleBanner, then
 * shown and sized, and that a bid without markup fails. Each test uses a fresh local ad server.
 * setUp hands that server to the SDK and then initializes the SDK twice: first with the
 * application, then with the Vungle adapter's app id. tearDown closes the server. The load helper
 * skips the server and passes a hand-built auction response straight to the adapter, then waits
 * for its callback.
 */
package app.ads.vungle

import ad.cache.AdLoadRecord
import android.app.Activity
import android.view.View
import com.vungle.warren.VungleBanner
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.api.shared.bidding.v1.BidderInfo
import io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.BidResponse
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.Events
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.adapter.VungleAdapterInfo
import io.privonor.wave.sdk.await
import io.privonor.wave.sdk.banner.PrivonorBannerPosition
import io.privonor.wave.sdk.banner.PrivonorBannerSize
import io.privonor.wave.sdk.useAdServer
import okio.ByteString
import org.junit.After
import org.junit.Assert.assertEquals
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

/** A banner bid won by Vungle loads through Vungle's banner SDK into the placement's holder and shows. */
@RunWith(RobolectricTestRunner::class)
class VungleBannerAdapterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInAdServer().start()

    @Before
    fun setUp() {
        app.useAdServer(server)
        PrivonorWave.initialize(app)
        PrivonorWave.initialize(VungleAdapterInfo("vungle-app"))
    }

    @After
    fun tearDown() = server.close()

    /**
     * Builds the response the server would return: a 300 by 250 bid from bidder Vungle, for
     * placement "banner" of type BANNER, carrying the Vungle placement id the adapter reads. The
     * adapter's callback may arrive after load returns, so the result is polled with await and
     * only then unwrapped.
     */
    private fun load(markup: String): PrivonorResults<AdLoadRecord> {
        val response = RequestAdResponse(
            bid_response = BidResponse(
                id = "auction", adm = markup, bid_id = "bid", imp_id = "1", w = 300, h = 250,
                bidder = BidderInfo(name = "Vungle", advanced_bidding = AdvancedBidding.VUNGLE),
                billing = AuctionBillingEncrypted(
                    price = ByteString.EMPTY, margin_on_dsp = ByteString.EMPTY, margin_on_publisher = ByteString.EMPTY
                ),
            ),
            request_id = "request",
            placement = Placement(id = "banner", type = PlacementType.BANNER),
            vungle = RequestAdResponse.VungleParams("vungle-placement"),
        )
        var result: PrivonorResults<AdLoadRecord>? = null
        ServiceLocator.adapterManager.getAdapter(AdvancedBidding.VUNGLE)
            .load(AdLoadRecord("banner", "request", response, System.currentTimeMillis())) { _, it -> result = it }
        await { result != null }
        return result!!
    }

    @Test
    fun bannerLoadsIntoItsHolderAtTheRequestedSizeAndShows() {
        server.placements["banner"] = PlacementConfig(PlacementType.BANNER, Creative.MRAID, bidder = AdvancedBidding.VUNGLE)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = Events()
        // The MREC config fixes the requested size. The log must hold exactly "loaded" before
        // show, so a failed load shows up as a different first event.
        PrivonorWave.loadBannerAd(activity, "banner", PrivonorBannerConfig(PrivonorBannerSize.MREC), events)
        await { events.log.isNotEmpty() }
        assertEquals(listOf("loaded"), events.log)
        PrivonorWave.showBannerAd(activity, "banner", PrivonorBannerPosition.BOTTOM)
        await { "shown" in events.log }
        // The holder's banner view is cast to VungleBanner, so a banner rendered by any other path
        // fails here with a cast error. Its width is MREC's width in dp times the screen density,
        // for example 300 at density 2 gives 600 px, matched within 1 px.
        val view = ServiceLocator.viewHandler().getBannerViewHolder("banner")?.bannerView as VungleBanner
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(PrivonorBannerSize.MREC.width * app.resources.displayMetrics.density, view.layoutParams.width.toFloat(), 1f)
    }

    @Test
    fun bannerWithoutMarkupFails() {
        // A bid with blank markup gives the adapter nothing to load, and its failure carries
        // exactly this message.
        assertEquals("Failed to load Vungle banner", (load("") as PrivonorResults.Fail).exception.message)
    }
}
