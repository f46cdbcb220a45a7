/*
 * Checks the consent sheets PrivonorWave opens before showing an interstitial when terms of
 * service display is on. Accepting lets the ad start, and later bid requests carry consent and the
 * real advertising id. Opting out through the choices page cancels the show, drops the cached ad
 * and anonymizes the id. A disabled setting or missing consent pages skip the sheet. A local ad
 * server serves the placement and a second MockWebServer serves the consent pages. Each test calls
 * start, which loads one ad, then show.
 */
package consent

import android.app.Activity
import android.view.View
import app.ad.util.Hashing
import app.databinding.ChoicesLayoutBinding
import app.databinding.OptInLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import io.privonor.wave.sdk.Events
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.await
import io.privonor.wave.sdk.useAdServer
import java.io.File
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.adserver.StandInAdServer
import standin.adserver.StandInAdServer.Creative
import standin.adserver.StandInAdServer.PlacementConfig
import wave.core.internal.di.ServiceLocator

/** The consent sheets before a show, through PrivonorWave, with the consent pages served locally. */
@RunWith(RobolectricTestRunner::class)
class PrivacyConsentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInAdServer().start()
    /**
     * Serves the opt-in page at /opt_in.html and, for any other path, a page whose only link calls
     * onClickOptOut on the Privonor JavaScript bridge. Port 0 picks a free port on the loopback
     * address.
     */
    private val pages = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path == "/opt_in.html") "<p>May ads use your device data?</p>"
                else "<a href=\"javascript:Privonor.onClickOptOut()\">Opt out</a>"
            )
        }
        start(InetAddress.getByName("127.0.0.1"), 0)
    }
    private val events = Events()
    private lateinit var activity: Activity

    private fun start(showTos: Boolean, withPages: Boolean = true) {
        server.placements["inter"] = PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, Creative.MRAID)
        // Without these URLs the SDK is given no consent pages to fetch.
        val urls = if (withPages) arrayOf(
            ServiceLocator.OPT_IN_HTML_URL to pages.url("/opt_in.html").toString(),
            ServiceLocator.DATA_PRIVACY_HTML_URL to pages.url("/data_privacy.html").toString(),
        ) else emptyArray()
        app.useAdServer(server, *urls)
        PrivonorWave.initialize(app)
        PrivonorWave.setShowTermsOfService(showTos)
        // the advertising id as the last lookup stored it (no Play services here)
        ServiceLocator.metadataRepository.store("io.privonor.wave.GOOGLE_ADVERTISER_ID", "gaid-1")
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Waits for the downloaded data privacy page in the SDK's files folder, so each test
        // starts with its pages in place.
        if (withPages) await { File(app.filesDir, "privonor/content/data_privacy_html.html").exists() }
        load()
    }

    private fun load() {
        // The log is cleared first, so the await and the assertions see only this load's events.
        events.log.clear()
        PrivonorWave.loadAd("inter", PlacementType.VIDEO_INTERSTITIAL, events)
        await { events.log.isNotEmpty() }
    }

    private fun show() {
        events.log.clear()
        PrivonorWave.showAd(activity, "inter", events, PlacementType.VIDEO_INTERSTITIAL)
        // Idling the main looper lets the show, or the sheet it opens, happen before the test
        // looks.
        ShadowLooper.idleMainLooper()
    }

    /** The sheet's page has loaded (Robolectric's WebView loads nothing itself). */
    private fun <T> pageLoaded(field: String): T {
        // The bindings are private fields of OptInDialogController, reached by reflection on the
        // instance the privacy controller holds.
        val binding = OptInDialogController::class.java.getDeclaredField(field)
            .apply { isAccessible = true }.get(ServiceLocator.privacyController.optinPrivacyView)
        val webView = (binding as? OptInLayoutBinding)?.optinWebview ?: (binding as ChoicesLayoutBinding).choiceWebview
        shadowOf(webView).webViewClient.onPageFinished(webView, null)
        ShadowLooper.idleMainLooper()
        @Suppress("UNCHECKED_CAST")
        return binding as T
    }

    private fun lastBidRequest() = server.requests<RequestAdRequest>().last().bid_request

    @After
    fun tearDown() {
        server.close()
        pages.shutdown()
    }

    @Test
    fun acceptingShowsTheAdAndLaterRequestsCarryConsent() {
        start(showTos = true)
        show()
        val optIn = pageLoaded<OptInLayoutBinding>("optInLayout")
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        // nextStartedActivity removes what it returns. Null here means the ad activity has not
        // started while the sheet is open, and each later non-null check sees a new start.
        assertNull(shadowOf(app).nextStartedActivity)

        optIn.acceptButton.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(sheet.isShowing)
        assertNotNull(shadowOf(app).nextStartedActivity)

        load()
        assertEquals(1, lastBidRequest().user?.ext?.consent)
        assertEquals("gaid-1", lastBidRequest().device?.ifa)
        // answered: no sheet any more
        show()
        // The latest dialog is still the dismissed sheet, so no new sheet opened, and the ad
        // started directly.
        assertTrue(ShadowDialog.getLatestDialog() === sheet && !sheet.isShowing)
        assertNotNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun optingOutInTheChoicesStopsTheShowDropsTheAdAndHidesTheId() {
        start(showTos = true)
        show()
        pageLoaded<OptInLayoutBinding>("optInLayout").showChoiceButton.performClick()
        val choices = pageLoaded<ChoicesLayoutBinding>("choicesLayout")
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // the page's opt-out link calls the bridge
        (shadowOf(choices.choiceWebview).getJavascriptInterface("Privonor") as OptOutBridge).onClickOptOut()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, choices.optOutMessageTextView.visibility)
        assertEquals(View.GONE, choices.dataPrivacyActionLayout.visibility)
        // Confirming the opt-out message ends the show with one error event and starts no
        // activity.
        choices.optOutActionOk.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("error User Opted out"), events.log)
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(ServiceLocator.metadataRepository.getAdResponse("inter", PlacementType.VIDEO_INTERSTITIAL))
        load()
        // The next bid request reports consent 0 and sends the advertising id only in anonymized
        // form.
        assertEquals(0, lastBidRequest().user?.ext?.consent)
        assertEquals(Hashing.anonymize("gaid-1"), lastBidRequest().device?.ifa)
    }

    @Test
    fun withoutTheSettingNoSheetOpens() {
        start(showTos = false)
        show()
        assertNull(ShadowDialog.getLatestDialog())
        assertNotNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aMissingConsentPageCountsAsADecline() {
        start(showTos = true, withPages = false)
        show()
        // With no pages fetched, no sheet opens. The SDK records a declined answer and fails the
        // show as an opt-out.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(listOf("error User Opted out"), events.log)
        assertEquals(false, ServiceLocator.metadataRepository.getUserAnswerToDataPrivacy())
    }
}
