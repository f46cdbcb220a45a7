package io.belriza

import android.app.Activity
import android.os.Bundle
import com.adcolony.sdk.AdColonyInterstitialActivity
import com.applovin.communicator.AppLovinCommunicator
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.sdk.AppLovinSdk
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.sdk.Events
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.await
import io.privonor.wave.sdk.useAdServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.adserver.StandInAdServer
import wave.core.internal.di.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class AdRevenueTest : AnalyticsServer() {
    @Before
    fun setUp() = start()

    @After
    fun tearDown() = stop()

    private fun JSONObject.dimension(name: String) = getJSONObject("dimensions").optString(name)

    private fun uploadedImpressions(): List<JSONObject> {
        Robolectric.buildActivity(Activity::class.java).setup().pause()
        return eventsUntil("ad_internal_success").filter { it.getString("name") == "ad_internal_success" }
    }

    @Test
    fun forwardedImpressionIsUploadedWithItsRevenue() {
        val sdk = build()
        // networks that the app doesn't ship are only logged
        sdk.integrateWithChartboost()
        sdk.integrateWithUnityAds()
        sdk.integrateWithAppLovin(AppLovinIntegrationType.APPLOVIN, "user")

        assertFalse(sdk.forwardAdImpression(AdFormat.Banner, "admob", null, null, null, null, null, null, Money(0.5, "usd")))
        assert(sdk.forwardAdImpression("mrec", "admob", "network", "home", "top", "c1", null, null, Money(0.5, "USD")))

        val event = uploadedImpressions().single()
        assertEquals("mrec", event.dimension("item_type"))
        assertEquals("admob", event.dimension("ad_sdk_name"))
        assertEquals("network", event.dimension("ad_network"))
        assertEquals("home", event.dimension("ad_placement"))
        assertEquals("top", event.dimension("custom_1"))
        assertEquals(0.5, event.getDouble("value"), 0.0)
        assertEquals("USD", event.getString("currency"))
    }

    @Test
    fun privonorAdImpressionIsUploadedAsAdRevenue() {
        StandInAdServer().start().use { ads ->
            ads.placements["inter"] = StandInAdServer.PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, StandInAdServer.Creative.MRAID)
            context.useAdServer(ads)
            PrivonorWave.initialize(context)
            build()
            val events = Events()
            PrivonorWave.loadAd("inter", PlacementType.VIDEO_INTERSTITIAL, events)
            await { events.log.isNotEmpty() }
            // what the ad's view model does when the shown ad reports its impression
            val response = ServiceLocator.metadataRepository.getAdResponse("inter", PlacementType.VIDEO_INTERSTITIAL)!!.adResponse
            ServiceLocator.callbackDispatcher.notifyImpression(ServiceLocator.metadataRepository.buildAdImpression(response))

            val event = uploadedImpressions().single()
            assertEquals("interstitial", event.dimension("item_type"))
            assertEquals("privonor", event.dimension("ad_sdk_name"))
            assertEquals(response.bid_response.bidder.name.lowercase(), event.dimension("ad_network"))
            assertEquals("inter", event.dimension("ad_placement"))
        }
    }

    @Test
    fun ironSourceImpressionsAreMappedToAdFormats() {
        build { setEnableIronSourceIntegration(true, "iron-user") }
        assertEquals("iron-user", IronSource.givenUserId)

        for (unit in listOf("banner", "offerwall", "interstitial", "rewarded_video", null)) {
            IronSource.showAd(ImpressionData(unit, "vungle", "level_end", "A", "payers", "inst", 0.02))
        }

        val events = uploadedImpressions()
        assertEquals(listOf("banner", "interstitial", "rewarded"), events.map { it.dimension("item_type") })
        assertEquals("vungle", events[0].dimension("ad_network"))
        assertEquals("level_end", events[0].dimension("ad_placement"))
        assertEquals(0.02, events[2].getDouble("value"), 0.0)
    }

    @Test
    fun appLovinMaxRevenueMessagesAreMappedToAdFormats() {
        build().integrateWithAppLovin(AppLovinIntegrationType.MAX, "max-user")
        assertEquals("max-user", AppLovinSdk.getInstance(context).userIdentifier)

        for (format in listOf("INTER", "MREC", "REWARDED", "REWARDED_INTER", "NATIVE", "BANNER", "APP_OPEN", "LEADER")) {
            val data = Bundle().apply {
                putDouble("revenue", 0.004)
                putString("network_name", "Meta")
                putString("network_placement", "p1")
                putString("ad_format", format)
            }
            AppLovinCommunicator.getInstance(context).publish(AppLovinCommunicatorMessage(data, "max_revenue_events"))
        }

        val events = uploadedImpressions()
        assertEquals(
            listOf("interstitial", "mrec", "rewarded", "rewarded_interstitial", "native", "banner", "app_open"),
            events.map { it.dimension("item_type") }
        )
        assertEquals("Meta", events[0].dimension("ad_network"))
        assertEquals("p1", events[0].dimension("ad_placement"))
        assertEquals(0.004, events[0].getDouble("value"), 0.0)
        assertEquals("USD", events[0].getString("currency"))
    }

    @Test
    fun adColonyFullScreenAdIsAnInterstitialImpression() {
        build().integrateWithAdColony()
        Robolectric.buildActivity(AdColonyInterstitialActivity::class.java).setup()

        val event = uploadedImpressions().single()
        assertEquals("interstitial", event.dimension("item_type"))
        assertEquals("adColony", event.dimension("ad_sdk_name"))
    }
}
