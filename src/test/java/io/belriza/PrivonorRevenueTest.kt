/*
 * Checks that an impression of a Privonor video interstitial reaches the analytics server as an ad
 * revenue event. A StandInAdServer is started when the class is constructed and closed after the
 * test. setUp gives it one VIDEO interstitial placement, points the Privonor SDK at it and
 * initializes that SDK. The test loads and shows the ad and drives the video player activity by
 * hand until the ad server records an impression. It then reads the uploaded ad_internal_success
 * event.
 */
package io.belriza

import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.sdk.Events
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.await
import io.privonor.wave.sdk.useAdServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import io.privonor.wave.ui.vast.ui.VastPlayerActivity
import standin.adserver.StandInAdServer
import wave.core.internal.di.ServiceLocator

@RunWith(RobolectricTestRunner::class)
class PrivonorRevenueTest : AnalyticsServer() {
    /**
     * Started at construction, before setUp runs, so useAdServer receives a running server.
     */
    private val ads = StandInAdServer().start()

    @Before
    fun setUp() {
        ads.placements["inter"] = StandInAdServer.PlacementConfig(PlacementType.VIDEO_INTERSTITIAL, StandInAdServer.Creative.VIDEO)
        context.useAdServer(ads)
        PrivonorWave.initialize(context)
    }

    @After
    fun tearDown() {
        ads.close()
    }

    @Test
    fun privonorAdImpressionIsSentAsAnAdRevenueEvent() {
        build()
        // The same Events object serves as load and show listener. The first entry in its log ends
        // the wait for the load.
        val events = Events()
        PrivonorWave.loadAd("inter", PlacementType.VIDEO_INTERSTITIAL, events)
        await { events.log.isNotEmpty() }
        PrivonorWave.showAd(context, "inter", events, PlacementType.VIDEO_INTERSTITIAL)
        // Under Robolectric the show call only records the activity intent, so the test builds and
        // sets up VastPlayerActivity from that intent itself.
        val ad = Robolectric.buildActivity(VastPlayerActivity::class.java, shadowOf(context).nextStartedActivity).setup().get()
        val player = ad.binding.videoPlayer
        await { player.videoUrl != null }
        // the downloaded video plays, one second long: it reports its impression
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.videoUrl), ShadowMediaPlayer.MediaInfo(1000, 0))
        player.surfaceCreated(player.surfaceView.holder)
        await { ads.requests<TrackRequest>().any { it.event_name == TrackRequest.EventName.IMPRESSION } }
        // Read after the impression, so that the expected ad_network can be taken from the
        // response's bidder name, lowercased.
        val response = ServiceLocator.metadataRepository.getAdResponse("inter", PlacementType.VIDEO_INTERSTITIAL)!!.adResponse
        flush()

        val event = eventsUntil("ad_internal_success").single { it.getString("name") == "ad_internal_success" }
        val dimensions = event.getJSONObject("dimensions")
        assertEquals("interstitial", dimensions.getString("item_type"))
        assertEquals("privonor", dimensions.getString("ad_sdk_name"))
        assertEquals(response.bid_response.bidder.name.lowercase(), dimensions.getString("ad_network"))
        assertEquals("inter", dimensions.getString("ad_placement"))
    }
}
