/*
 * Checks the SDK's attribution against the analytics server. Covered are the attributed campaign
 * with its listener and user id, keeping attribution across a restart, retrying after failure,
 * deep links, publishing custom and Firebase ids, test-group assignment and affiliate links. Most
 * tests wait on sdk.attribution first. They then read requests by path with next or count them
 * with server.waiting. AdvertisingIdShadow supplies the advertising id for the one test that
 * configures it.
 */
package io.belriza

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.belriza.async.ResolvedFuture
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.Future

@RunWith(RobolectricTestRunner::class)
class AttributionTest : AnalyticsServer() {
    @Test
    fun installIsAttributedWithSignedIpClaimsAndKeptAfterARestart() {
        // The listener sets this. It is compared with the future's value so that both are shown to
        // report the same attribution.
        var heard: AttributionResponse? = null
        val sdk = build { setTrackingId("store", "spring") }
        sdk.registerAttributionListener { heard = it }
        val attribution = sdk.attribution.get()

        assertEquals("spring", attribution.campaign.name)
        assertFalse(attribution.campaign.isOrganic)
        assertEquals(attribution, heard)
        assertEquals(attribution.userId.toString(), runBlocking { sdk.userId.await() })
        // The attribute request carried two signed IP claims, and two requests to /v0/sign were
        // made for them.
        assertEquals(2, next("/v2/attribute").body.getJSONArray("claims").length())
        assertEquals(2, server.waiting("/v0/sign"))

        // A second build after shutdown acts as a restart. The preferences are cleared only in
        // start, so the stored attribution comes back and no new /v2/attribute request is sent.
        sdk.shutdown()
        val restarted = build()
        assertEquals(attribution, restarted.attribution.get())
        assertEquals(0, server.waiting("/v2/attribute"))
    }

    @Test
    fun failedAttributionIsRetried() {
        // The first attribution request gets a 503. The future still completes, as organic, and
        // with a zero retry delay the SDK tries again, so two /v2/attribute requests reach the
        // server.
        server.failNext("/v2/attribute", 503)
        val sdk = build { setAttributionRetryDelaySeconds(0) }
        assertTrue(sdk.attribution.get().campaign.isOrganic)
        next("/v2/attribute")
        next("/v2/attribute")
    }

    @Test
    fun deepLinksAreReportedAsHandledOrNotAndValidatedAsRetargeting() {
        val sdk = build()
        sdk.attribution.get()
        // This intent arrives while no deep link listener is registered. It is reported as not
        // handled, and its query becomes the preliminary retargeting parameters.
        sdk.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("app://promo?campaign=winter")))
        val subscription = sdk.registerDeepLinkListener { DeepLinkHandled.HANDLED }
        // Reported as handled, because the listener registered just above returns HANDLED.
        sdk.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("app://home")))
        subscription.cancel()

        val preliminary = sdk.preliminaryRetargetingParameters!!
        assertEquals(mapOf("campaign" to "winter"), preliminary.parameters)
        val result = runBlocking { preliminary.validate().await() }
        assertTrue(result.isValid)
        assertEquals(mapOf("campaign" to "winter"), result.validParameters()!!.parameters)
        // The first /v2/attribute request is the install's own. The second one carries the deep
        // link, for validating the retargeting parameters.
        next("/v2/attribute")
        assertEquals("app://promo?campaign=winter", next("/v2/attribute").body.getString("deepLink"))

        flush()
        val events = eventsUntil("session_deeplink_handled")
        assertEquals("app://promo?campaign=winter", events.single { it.getString("name") == "session_deeplink_notHandled" }.getJSONObject("dimensions").getString("url"))
        assertEquals("app://home", events.single { it.getString("name") == "session_deeplink_handled" }.getJSONObject("dimensions").getString("url"))
    }

    @Test
    fun customUserIdIsPublishedOnceAndFirebaseIdFromTheBuilder() {
        val sdk = build { setFirebaseAppInstanceId("firebase-1") }
        sdk.setCustomUserId("user-42").get()
        val published = next("/v0/customUserId/publish").body
        assertEquals("user-42", published.getString("customUserId"))
        // The publish links the custom id to the install id taken from attribution.
        assertEquals(sdk.attribution.get().installId.toString(), published.getString("installId"))
        assertEquals("firebase-1", next("/v0/firebase/instanceId/publish").body.getString("firebaseAppInstanceId"))

        // Setting the same id a second time sends no further publish.
        sdk.setCustomUserId("user-42").get()
        assertEquals(0, server.waiting("/v0/customUserId/publish"))
    }

    @Test
    fun idsSetTogetherArePublishedOnceEach() {
        val sdk = build()
        sdk.attribution.get()
        // The custom id future is left pending while the Firebase id is set, so both publishes are
        // in flight together. Each path still gets exactly one request.
        val custom = sdk.setCustomUserId("user-7")
        sdk.setFirebaseAppInstanceId("firebase-7").get()
        custom.get()
        assertEquals(1, server.waiting("/v0/customUserId/publish"))
        assertEquals(1, server.waiting("/v0/firebase/instanceId/publish"))
    }

    @Test
    fun testGroupComesFromTheStoreOrTheAdvertiserId() {
        // A stored test group takes precedence: with test_group 2 in the attribution preferences,
        // the SDK reports 2.
        context.getSharedPreferences("belriza-attribution", 0).edit().putInt("test_group", 2).commit()
        val sdk = build()
        assertEquals(2, runBlocking { sdk.testGroupId.await() })

        // With the preferences cleared, TestGroupTask derives the group from the advertising id
        // and stores it, which the next assertion reads back.
        context.getSharedPreferences("belriza-attribution", 0).edit().clear().commit()
        val logger = EventLogger(ConsoleLogger())
        // 0xa3f = 2623, 2623 % 3 + 1 = 2
        assertEquals(2, runBlocking { TestGroupTask(context, logger, ResolvedFuture(AdvertiserIdInfo("38400000-8cf0-11bd-b23e-10b96e40fa3f", false))).execute() })
        assertEquals(2, AttributionPreferences.getTestGroup(context)?.id)
    }

    /** Google Play services' advertising id, which Robolectric has not. */
    @Implements(AdvertisingIdClient::class)
    class AdvertisingIdShadow {
        companion object {
            /**
             * Robolectric calls shadow implementations as static methods, hence JvmStatic inside
             * the companion. It returns a fixed advertising id with ad tracking not limited.
             */
            @JvmStatic
            @Implementation
            fun getAdvertisingIdInfo(context: Context) = AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40f7c1", false)
        }
    }

    /**
     * The shadow takes effect only because instrumentedPackages lets Robolectric instrument the
     * advertising-id package. The group derived for this new install must still be reported after
     * attribution completes.
     */
    @Test
    @Config(shadows = [AdvertisingIdShadow::class], instrumentedPackages = ["com.google.android.gms.ads.identifier"])
    fun testGroupOfANewInstallSurvivesItsAttribution() {
        val sdk = build()
        sdk.attribution.get()
        // 0x7c1 = 1985, 1985 % 3 + 1 = 3
        assertEquals(3, runBlocking { sdk.testGroupId.await() })
    }

    @Test
    fun affiliateLinkIsShortenedOrLeftLongWhenTheShortenerFails() {
        // This shortener throws, so createAffiliateLink falls back to the long link. That link is
        // built from the server host, the package name and the attributed user id, plus the
        // channel with its space encoded as a plus sign.
        val failing = build { setUrlShortener { throw IllegalStateException("down") } }
        val userId = failing.attribution.get().userId
        val long = "http://${server.host}/android/${context.packageName}/$userId?channel=summer+sale"
        assertEquals(long, runBlocking { failing.createAffiliateLink("summer sale").await() })

        failing.shutdown()
        // This shortener answers with a URL built from its input's length. The assertion therefore
        // shows that it received exactly the long link.
        val shortening = build { setUrlShortener { url -> ResolvedFuture("https://s.example/" + url.length) as Future<String> } }
        assertEquals("https://s.example/${long.length}", runBlocking { shortening.createAffiliateLink("summer sale").await() })
    }
}
