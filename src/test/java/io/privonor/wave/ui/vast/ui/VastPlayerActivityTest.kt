/*
 * Tests VastPlayerActivity with a rewarded video placement loaded from a StandInAdServer. The show
 * helper loads and shows the ad, builds the activity from the intent the SDK started and waits
 * until the player has the downloaded file's URL. Playback starts only when a test calls
 * surfaceCreated. Robolectric's ShadowMediaPlayer plays nothing unless media info is registered
 * for the URL, which decides whether the video fails at once or runs to its end.
 */
package io.privonor.wave.ui.vast.ui

import ad.mraid.view.EndCardState
import android.content.Intent
import android.os.Bundle
import android.view.View
import io.privonor.wave.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest.EventName
import io.privonor.wave.api.s2s_wrapper.service.v1.ViewRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.sdk.Events
import io.privonor.wave.sdk.PrivonorWave
import io.privonor.wave.sdk.await
import io.privonor.wave.sdk.useAdServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.adserver.StandInAdServer
import standin.adserver.StandInAdServer.Creative
import standin.adserver.StandInAdServer.PlacementConfig

@RunWith(RobolectricTestRunner::class)
class VastPlayerActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = StandInAdServer().start()
    private val events = Events()

    @After
    fun tearDown() = server.close()

    private fun tracked() = server.requests<TrackRequest>().map { it.event_name }

    /** Loads and shows a rewarded video; the player waits for its surface. */
    private fun show(): Pair<Intent, ActivityController<VastPlayerActivity>> {
        server.placements["reward"] = PlacementConfig(PlacementType.VIDEO_REWARDED, Creative.VIDEO, 5f, s2s = true)
        app.useAdServer(server)
        PrivonorWave.initialize(app)
        PrivonorWave.loadAd("reward", PlacementType.VIDEO_REWARDED, events)
        await { events.log.isNotEmpty() }
        PrivonorWave.showAd(app, "reward", events, PlacementType.VIDEO_REWARDED)
        val intent = shadowOf(app).nextStartedActivity
        val controller = Robolectric.buildActivity(VastPlayerActivity::class.java, intent).setup()
        // videoUrl is set once the downloaded file reaches the player, which then waits for its
        // surface.
        await { controller.get().binding.videoPlayer.videoUrl != null }
        return intent to controller
    }

    @Test
    fun aVideoThatCannotPlayIsReportedAndMovesOnToItsEndCard() {
        val activity = show().second.get()
        // no media the player knows: it fails at once
        activity.binding.videoPlayer.apply { surfaceCreated(surfaceView.holder) }
        await { events.log.size == 3 }
        assertTrue(events.log.last().startsWith("error "))
        // A failed video goes straight to the end card state, with its image holder shown.
        assertEquals(EndCardState, activity.viewModel.currentViewState)
        assertEquals(View.VISIBLE, activity.binding.adImageHolder.visibility)
    }

    @Test
    fun rewardedVideoPlaysToItsEndThenCloseRewardsAndDismisses() {
        val (intent, controller) = show()
        val activity = controller.get()
        val player = activity.binding.videoPlayer
        // the ring counts until the skip delay has passed, then Skip shows
        activity.updateCountdown(activity.binding.skipVideo, activity.skipDelay)
        assertEquals(View.VISIBLE to View.GONE, activity.binding.countdownClose.visibility to activity.binding.skipVideo.visibility)
        activity.updateCountdown(activity.binding.skipVideo, activity.skipDelay + 100)
        assertEquals(View.GONE to View.VISIBLE, activity.binding.countdownClose.visibility to activity.binding.skipVideo.visibility)
        assertTrue(activity.binding.skipVideo.isEnabled)
        // the downloaded file plays: one second long here
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.videoUrl), ShadowMediaPlayer.MediaInfo(1000, 0))
        player.surfaceCreated(player.surfaceView.holder)

        // Waits until completion is tracked and the view model knows the end card's resource type.
        await { EventName.COMPLETE in tracked() && activity.viewModel.resourceType.value != null }

        // the end card comes back in an activity rebuilt from its saved state, and is not shown twice
        val saved = Bundle()
        // pause, saveInstanceState, stop is the order Android uses before recreating an activity,
        // and the saved Bundle then seeds the new one.
        controller.pause().saveInstanceState(saved).stop()
        val restored = Robolectric.buildActivity(VastPlayerActivity::class.java, intent).setup(saved).get()
        // The rebuilt activity restores the end card with a StaticResource type.
        await { restored.viewModel.resourceType.value == "StaticResource" }
        assertEquals(EndCardState, restored.viewModel.currentViewState)
        assertEquals(View.VISIBLE, restored.binding.adImageHolder.visibility)

        restored.binding.close.performClick()
        await { "close" in events.log }

        assertTrue(restored.isFinishing)
        // The reward comes before close, and there is no second show despite the rebuild.
        assertEquals(listOf("complete reward", "show", "rewarded 5.0", "close"), events.log)
        // the tracking calls go out on worker threads, in no fixed order
        await { tracked().containsAll(listOf(EventName.REWARD_DELIVERED, EventName.SHOW, EventName.IMPRESSION, EventName.START, EventName.CLOSE)) }
        // Exactly one IMPRESSION event, whose single DSP URL is the server's impression tracker.
        val impression = server.requests<TrackRequest>().single { it.event_name == EventName.IMPRESSION }
        assertTrue(impression.dsp_urls.single().endsWith("/track/impression"))
        // One billing notice and one S2S view, even though the activity was built twice.
        assertEquals(1, server.requests<NotifyRequest>().size)
        assertEquals(1, server.requests<ViewRequest>().size)
    }
}
