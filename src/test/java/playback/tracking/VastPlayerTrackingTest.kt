/*
 * Checks, under Robolectric, the tracking events, load results and start and stop calls a
 * VastPlayer reports. The player gets an ad with one impression URL and one START URL, a listener
 * that records events and counts start and stop calls, an observer that collects results, and a
 * MediaPlayer whose position the test sets and whose duration is fixed at 1000. JUnit builds a
 * fresh instance for each test, so every list and counter starts empty.
 */
package playback.tracking

import android.media.MediaPlayer
import app.vast.model.MraidEvent
import app.vast.model.VastAd
import app.wave.callback.LoadResult
import app.wave.callback.PlaybackController
import io.privonor.wave.ui.vast.VastPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VastPlayerTrackingTest {
    private val events = mutableListOf<MraidEvent>()
    private val results = mutableListOf<LoadResult>()
    private var starts = 0
    private var stops = 0
    private var position = 0

    private val player = VastPlayer(RuntimeEnvironment.getApplication()).apply {
        vastAd = VastAd(impressions = listOf("https://t.example/imp"), trackingEvents = mapOf("START" to listOf("https://t.example/start")))
        setObserver { results += it }
        setEventListener(object : PlaybackController {
            override fun start() { starts++ }
            override fun addTrackingEvent(event: MraidEvent) { events += event }
            override fun setUrl(url: String?) {}
            override fun stop() { stops++ }
        })
        mediaPlayer = object : MediaPlayer() {
            override fun getCurrentPosition() = position
            override fun getDuration() = 1000
        }
    }

    @Test
    fun firstTickSendsImpressionAndStartThenEachQuartileOnce() {
        val task = QuartileTimerTask(player)
        // The positions 260, 510 and 760 each pass one more quarter of the 1000 duration (250,
        // 500, 750). The ticks at 0 and 260 are repeated, so the assertions below show that a
        // repeated tick adds nothing, and the tick at 1000 is expected to add no event.
        listOf(0, 0, 100, 260, 260, 510, 760, 1000).forEach { position = it; task.run() }

        assertEquals(listOf("IMPRESSION", "START", "FIRSTQUARTILE", "MIDPOINT", "THIRDQUARTILE"), events.map { it.event })
        assertEquals(listOf("https://t.example/imp"), events[0].urls)
        assertEquals(listOf("https://t.example/start"), events[1].urls)
        assertEquals(1, starts)
        // single() fails unless exactly one result arrived, and === requires that result to be the
        // Ready object itself.
        assertTrue(results.single() === LoadResult.Ready)
    }

    @Test
    fun skipEndsTheVideoAndMuteFlipsTheIcon() {
        player.onMuteClick()
        player.onSkipClick()

        assertEquals(listOf("MUTE", "SKIP"), events.map { it.event })
        assertEquals(1, stops)
        // After one mute click and one skip, exactly one result must have arrived, and it must be
        // a Flag carrying true.
        assertTrue((results.single() as LoadResult.Flag).value)
    }
}
