/*
 * Checks revenue tracking: ad impressions the app forwards, impressions from the IronSource and
 * AppLovin integrations, and in-app purchases completed through BillingClient. Each of these is
 * uploaded as an event with dimensions, value and currency. Each test builds the SDK with the
 * integration switched on and produces impressions or purchases. It then publishes or waits for a
 * later marker event and reads uploads until that marker, so everything before it has been read.
 */
package io.belriza

import android.os.Bundle
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicator
import com.applovin.sdk.AppLovinSdk
import com.android.billingclient.api.BillingClient
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RevenueTest : AnalyticsServer() {
    @Before
    fun setUp() = BillingClient.reset()

    private fun JSONObject.dimension(name: String) = getJSONObject("dimensions").optString(name)

    @Test
    fun forwardedAdImpressionIsSentAsARevenueEvent() {
        val sdk = build()
        // forwardAdImpression returns whether the impression was accepted. The rewarded one with
        // "USD" is accepted, the banner with "usd" is not, and only the first becomes an event, as
        // single() below requires.
        assertTrue(sdk.forwardAdImpression(AdFormat.Rewarded, "max", "unityads", "level-end", null, null, null, null, Money(0.02, "USD")))
        assertFalse(sdk.forwardAdImpression(AdFormat.Banner, "max", "unityads", "home", null, null, null, null, Money(0.02, "usd")))
        flush()

        val event = eventsUntil("ad_internal_success").single { it.getString("name") == "ad_internal_success" }
        assertEquals("rewarded", event.dimension("item_type"))
        assertEquals("max", event.dimension("ad_sdk_name"))
        assertEquals("unityads", event.dimension("ad_network"))
        assertEquals("level-end", event.dimension("ad_placement"))
        assertEquals(0.02, event.getDouble("value"), 0.0)
        assertEquals("USD", event.getString("currency"))
    }

    @Test
    fun ironSourceImpressionsAreMappedByAdUnit() {
        val sdk = build { setEnableIronSourceIntegration(true, "iron-user") }
        assertEquals("iron-user", IronSource.getUserId())
        // Ad units map to item types, with "rewarded_video" becoming "rewarded". The offerwall
        // impression produces no event, which leaves three. The null revenue of the third is sent
        // as 0.0.
        IronSource.reportImpression(ImpressionData("banner", "admob", "top", null, null, null, 0.001))
        IronSource.reportImpression(ImpressionData("interstitial", "admob", "pause", null, null, null, 0.01))
        IronSource.reportImpression(ImpressionData("rewarded_video", "admob", "coins", null, null, null, null))
        IronSource.reportImpression(ImpressionData("offerwall", "admob", "store", null, null, null, 0.5))
        // a network the app lacks leaves the SDK working
        sdk.integrateWithAdColony()
        sdk.publishEvent(UserScreenShowEvent("home", "s1").build()).get()
        flush()

        // The screen event was published after the impressions, so reading until it covers every
        // impression event.
        val impressions = eventsUntil("user_screen_show").filter { it.getString("name") == "ad_internal_success" }
        assertEquals(listOf("banner", "interstitial", "rewarded"), impressions.map { it.dimension("item_type") })
        assertEquals(listOf("top", "pause", "coins"), impressions.map { it.dimension("ad_placement") })
        assertEquals(0.0, impressions[2].getDouble("value"), 0.0)
    }

    @Test
    fun purchaseIsTrackedWithItsPriceAndNothingWithoutOne() {
        val sdk = build { setAutomaticInAppPurchaseTracking(true) }
        sdk.publishEvent(UserScreenShowEvent("shop", "s1").build()).get()
        flush()
        // Before any purchase, reading up to this screen event shows that no purchase_ event was
        // sent.
        assertTrue(eventsUntil("user_screen_show").none { it.getString("name").startsWith("purchase_") })

        // Prices are in micros: 1_990_000 becomes a value of 1.99.
        val purchase = BillingClient.completePurchase("gems_100", BillingClient.SkuType.INAPP, 1_990_000, "EUR")
        BillingClient.completePurchase("vip_month", BillingClient.SkuType.SUBS, 4_990_000, "EUR")
        flush()

        // The subscription was completed second, so reading until its event also covers the
        // product purchase.
        val events = eventsUntil("purchase_subscription_success")
        val product = events.single { it.getString("name") == "purchase_product_success" }
        assertEquals("gems_100", product.dimension("item_id"))
        assertEquals(purchase.purchaseToken, product.dimension("token"))
        assertEquals(1.99, product.getDouble("value"), 1e-9)
        assertEquals("EUR", product.getString("currency"))
        assertEquals("vip_month", events.single { it.getString("name") == "purchase_subscription_success" }.dimension("item_id"))
    }

    @Test
    fun appLovinMaxRevenueMessagesAreMappedByAdFormat() {
        val sdk = build()
        // In MAX mode the SDK sets the AppLovin user identifier and turns messages on the
        // max_revenue_events topic into impressions.
        sdk.integrateWithAppLovin(AppLovinIntegrationType.MAX, "max-user")
        assertEquals("max-user", AppLovinSdk.getInstance(context).userIdentifier)
        // INTER, MREC and REWARDED_INTER map to interstitial, mrec and rewarded_interstitial.
        // UNKNOWN with p4 produces no event, since p4 is missing below.
        for ((format, placement) in listOf("INTER" to "p1", "MREC" to "p2", "REWARDED_INTER" to "p3", "UNKNOWN" to "p4")) {
            AppLovinCommunicator.getInstance(context).publish(Bundle().apply {
                putDouble("revenue", 0.05)
                putString("network_name", "APPLOVIN_NETWORK")
                putString("network_placement", placement)
                putString("ad_format", format)
            }, "max_revenue_events")
        }
        // A second SDK is built in APPLOVIN mode with an empty user id. Events stored by the first
        // SDK are uploaded by the second, so both sets appear below.
        sdk.shutdown()
        val next = build()
        next.integrateWithAppLovin(AppLovinIntegrationType.APPLOVIN, "")
        // AppLovin's own full-screen ad shows as an interstitial impression
        Robolectric.buildActivity(AppLovinFullscreenActivity::class.java).create()
        next.publishEvent(UserScreenShowEvent("home", "s1").build()).get()
        flush()

        val impressions = eventsUntil("user_screen_show").filter { it.getString("name") == "ad_internal_success" }
        assertEquals(listOf("interstitial", "mrec", "rewarded_interstitial", "interstitial"), impressions.map { it.dimension("item_type") })
        assertEquals(listOf("p1", "p2", "p3", ""), impressions.map { it.dimension("ad_placement") })
        // The full-screen activity's impression is the last one. It has no placement, hence the
        // empty string, and its network is "appLovin".
        assertEquals("appLovin", impressions.last().dimension("ad_network"))
    }
}
