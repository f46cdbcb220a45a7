/*
 * Checks session tracking: the events of a first open, the rule that only a long enough pause ends
 * a session and starts another, and level timing that leaves out background time. The session
 * tests move the main looper's clock with advance. The level test sleeps in real time, so its
 * checks use ranges.
 */
package io.belriza

import android.app.Activity
import android.os.Looper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SessionTest : AnalyticsServer() {
    /**
     * Moves Robolectric's main-looper clock forward and runs whatever falls due; no real time
     * passes.
     */
    private fun advance(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun List<JSONObject>.named(name: String) = filter { it.getString("name") == name }

    private fun JSONObject.sessionId() = getJSONObject("dimensions").getString("session_id")

    @Test
    fun firstOpenStartsASessionWithInstallAndLoadEvents() {
        build()
        flush()

        val events = eventsUntil("session_app_install")
        val start = events.named("session_tracking_start").single()
        for (name in listOf("session_app_open", "session_app_load", "session_app_install")) {
            // All three first-open events share the session id of session_tracking_start.
            assertEquals(start.sessionId(), events.named(name).single().sessionId())
        }
    }

    @Test
    fun newSessionOnlyAfterTheInactivityTimeFrame() {
        // With a 60-second timeframe, the 30 s pause keeps the session and the 61 s pause ends it.
        build { setInactivityTimeFrame(60_000) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        advance(5)
        activity.pause()
        advance(30)
        activity.resume()
        advance(2)
        activity.pause()
        advance(61)
        activity.resume().pause()

        // The end event and the second start may arrive in different uploads. If the first read
        // holds fewer than two starts, reading continues to a further start.
        val events = eventsUntil("session_tracking_end").let { it + if (it.named("session_tracking_start").size < 2) eventsUntil("session_tracking_start") else emptyList() }
        val starts = events.named("session_tracking_start")
        val end = events.named("session_tracking_end").single()
        assertEquals(starts.first().sessionId(), end.sessionId())
        // The expected 7000 ms is foreground time only: 5 s before the first pause plus 2 s after
        // the resume, with the 30 s in the background left out.
        assertEquals(7000.0, end.getDouble("value"), 100.0)
        assertEquals("MILLISECONDS", end.getString("unit"))
        assertTrue(starts.size == 2)
        assertNotEquals(starts[0].sessionId(), starts[1].sessionId())
    }

    @Test
    fun levelTimeCountsOnlyTheForegroundTime() {
        val sdk = build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        sdk.publishEvent(ProgressionLevelStartEvent("world", "1").build()).get()
        Thread.sleep(300)
        activity.pause()
        Thread.sleep(1500)
        activity.resume()
        Thread.sleep(200)
        sdk.publishEvent(ProgressionLevelFinishEvent("world", "1").build()).get()
        sdk.publishEvent(ProgressionLevelFinishEvent("world", "1").build()).get()
        activity.pause()

        val finishes = eventsUntil("progression_level_finish").named("progression_level_finish")
        val time = finishes[0].getDouble("value")
        // The sleeps give 300 ms in the foreground, 1500 ms paused and 200 ms in the foreground
        // again, about 500 ms in all. Counting the paused time would reach at least 1500.
        assertTrue("level time $time", time >= 500 && time < 1500)
        assertEquals("MILLISECONDS", finishes[0].getString("unit"))
        // the timer is one-shot: a second finish carries no time
        assertEquals(0.0, finishes[1].getDouble("value"), 0.0)
    }
}
