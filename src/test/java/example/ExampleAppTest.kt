/*
 * Runs an app's load-then-show flow for one MRAID video interstitial under Robolectric, against a
 * StandInAdServer whose placement table holds only that placement. The SDK is pointed at the
 * server, initialized and given an external user id, and then asked to load. The load listener
 * asks to show, and the test waits on the shared callbacks list until the first callback lands. It
 * then checks three things: the recorded callbacks, the activity intent that the show call
 * started, and the single RequestAdRequest the server received.
 */
package example

import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import io.privonor.wave.sdk.PrivonorAdListener
import io.privonor.wave.sdk.PrivonorAdShowListener
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.await
import io.privonor.wave.sdk.useAdServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.adserver.StandInAdServer

/** README's example: an app loads and shows an interstitial, against the stand-in ad server. */
@RunWith(RobolectricTestRunner::class)
class ExampleAppTest {
    /**
     * The Robolectric application, used as the context for pointing the SDK at the server, for
     * initialization, for the show call and for the started-activity shadow.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun appLoadsAndShowsAnInterstitial() = StandInAdServer().start().use { server ->
        server.placements["my-interstitial"] =
            StandInAdServer.PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, StandInAdServer.Creative.MRAID)
        app.useAdServer(server)
        // Both listeners write to this list, and the await below polls it, so whichever callback
        // comes first ends the wait.
        val callbacks = mutableListOf<String>()

        PrivonorWave.initialize(app)
        PrivonorWave.setExternalUserId("user-42")
        PrivonorWave.loadAd("my-interstitial", PlacementType.VIDEO_INTERSTITIAL, object : PrivonorAdListener {
            override fun onComplete(placementId: String) {
                callbacks += "onComplete $placementId"
                // The show call sits inside onComplete, so it runs only after the load has
                // succeeded, and with the placement id the load reported.
                PrivonorWave.showAd(app, placementId, object : PrivonorAdShowListener {
                    override fun onShow() { callbacks += "onShow" }
                    override fun onClose() { callbacks += "onClose" }
                    override fun onError(exception: Exception) { callbacks += "onError $exception" }
                    override fun onAdExpired() { callbacks += "onAdExpired" }
                }, PlacementType.VIDEO_INTERSTITIAL)
            }
            override fun onError(exception: Exception) { callbacks += "load onError $exception" }
        })
        await { callbacks.isNotEmpty() }
        val shown = shadowOf(app).nextStartedActivity

        callbacks.forEach { println("callback: $it") }
        println("started: ${shown.component?.className} ${shown.extras}")
        server.received.forEach { (method, message) -> println("server received $method:\n  $message") }
        // Exactly one entry is expected. If the show listener had recorded anything by this point,
        // such as onShow, onError or onAdExpired, the list would differ and the test would fail.
        assertEquals(listOf("onComplete my-interstitial"), callbacks)
        assertEquals("io.privonor.wave.ui.mraid.ui.PrivonorMraidActivity", shown.component?.className)
        assertEquals("my-interstitial", shown.getStringExtra("Privonor_Ad_Placement_Id"))
        // single() also fails if loading sent more than one ad request, so this checks that
        // exactly one was made.
        val request = server.requests<RequestAdRequest>().single()
        assertEquals("my-interstitial", request.placement_config_id)
        assertEquals("user-42", request.bid_request.user?.ext?.external_user_id)
    }
}
