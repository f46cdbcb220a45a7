package consent

import android.app.Activity
import android.os.Bundle
import android.view.View
import app.ad.util.Hashing
import app.ads.request.MetadataRepository
import app.databinding.ChoicesLayoutBinding
import app.databinding.OptInLayoutBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import io.privonor.wave.sdk.PrivonorAdListener
import io.privonor.wave.sdk.PrivonorAdShowListener
import io.privonor.wave.sdk.PrivonorWave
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
import wave.core.internal.di.ServiceLocator

/** The consent sheets before a show, through PrivonorWave, with the consent pages served locally. */
@RunWith(RobolectricTestRunner::class)
class PrivacyConsentTest {
    private val server = StandInAdServer().start()
    private val pages = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.path == "/opt_in.html") "<p>May ads use your device data?</p>"
                else "<a href=\"javascript:Privonor.onClickOptOut()\">Opt out</a>"
            )
        }
        start(InetAddress.getByName("127.0.0.1"), 0)
    }
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: Activity
    private val errors = mutableListOf<Exception>()
    private val showListener = object : PrivonorAdShowListener {
        override fun onShow() {}
        override fun onClose() {}
        override fun onError(exception: Exception) { errors.add(exception) }
        override fun onAdExpired() {}
    }

    private fun start(showTos: Boolean, withPages: Boolean = true) {
        MetadataRepository.cache.clear()
        server.placements["inter"] =
            StandInAdServer.PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, StandInAdServer.Creative.MRAID)
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply {
                putString(ServiceLocator.SDK_HASH, "sdk-hash-1")
                putString(ServiceLocator.GRPC_BASE_URL, server.grpcUrl)
                if (withPages) {
                    putString(ServiceLocator.OPT_IN_HTML_URL, pages.url("/opt_in.html").toString())
                    putString(ServiceLocator.DATA_PRIVACY_HTML_URL, pages.url("/data_privacy.html").toString())
                }
            }
        PrivonorWave.initialize(app)
        PrivonorWave.setShowTermsOfService(showTos)
        MetadataRepository.cache["io.privonor.wave.GOOGLE_ADVERTISER_ID"] = "gaid-1"
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        if (withPages) waitFor { File(app.filesDir, "privonor/content/data_privacy_html.html").exists() }
        loadAd()
    }

    private fun loadAd() {
        var loaded = false
        PrivonorWave.loadAd("inter", PlacementType.VIDEO_INTERSTITIAL, object : PrivonorAdListener {
            override fun onComplete(placementId: String) { loaded = true }
            override fun onError(exception: Exception) = throw exception
        })
        waitFor { loaded }
    }

    private fun show() {
        PrivonorWave.showAd(activity, "inter", showListener, PlacementType.VIDEO_INTERSTITIAL)
        ShadowLooper.idleMainLooper()
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The page has loaded in the sheet's WebView (Robolectric's WebView loads nothing itself). */
    private fun <T> pageLoaded(field: String): T {
        val binding = OptInDialogController::class.java.getDeclaredField(field)
            .apply { isAccessible = true }.get(ServiceLocator.privacyController.optinPrivacyView)
        val webView = (binding as? OptInLayoutBinding)?.optinWebview ?: (binding as ChoicesLayoutBinding).choiceWebview
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks()
        ShadowLooper.idleMainLooper()
        @Suppress("UNCHECKED_CAST")
        return binding as T
    }

    private fun lastUser() = server.requests<RequestAdRequest>().last().bid_request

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
        assertNull(shadowOf(app).nextStartedActivity)

        optIn.acceptButton.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(sheet.isShowing)
        assertNotNull(shadowOf(app).nextStartedActivity)

        loadAd()
        assertEquals(1, lastUser().user?.ext?.consent)
        assertEquals("gaid-1", lastUser().device?.ifa)
        // answered: the next show opens no sheet
        show()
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
        choices.optOutActionOk.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("User Opted out", errors.single().message)
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(ServiceLocator.metadataRepository.getAdResponse("inter", PlacementType.VIDEO_INTERSTITIAL))
        loadAd()
        assertEquals(0, lastUser().user?.ext?.consent)
        assertEquals(Hashing.anonymize("gaid-1"), lastUser().device?.ifa)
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
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("User Opted out", errors.single().message)
        assertFalse(ServiceLocator.metadataRepository.getUserAnswerToDataPrivacy()!!)
    }
}
