/*
 * Checks that the SDK's alarm uploads stored events after the SDK has been shut down. The test
 * runs the main looper until the alarm is armed, stores one event, and shuts the SDK down. It then
 * fires the alarm through Robolectric's AlarmManager shadow.
 */
package io.belriza

import android.app.AlarmManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BackgroundFlushTest : AnalyticsServer() {
    @Test
    fun alarmUploadsTheStoredEventsAfterTheSdkIsGone() {
        val sdk = build()
        val main = shadowOf(Looper.getMainLooper())
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        // the scheduler arms the alarm every 30 s, once the SDK's ids are at hand
        main.idleFor(Duration.ofSeconds(30))
        // Arming may still be pending after the 30 s. The loop therefore sleeps 20 ms and drains
        // the looper, up to 100 times (about two seconds), until an alarm appears.
        repeat(100) {
            if (alarms.peekNextScheduledAlarm() == null) {
                Thread.sleep(20)
                main.idle()
            }
        }
        val alarm = alarms.peekNextScheduledAlarm() ?: throw AssertionError("no alarm set")
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        sdk.publishEvent(UserScreenShowEvent("home", "s1").build()).get()
        sdk.shutdown()
        // Cleared so that the base class's stop does not shut this SDK down a second time.
        this.sdk = null

        alarms.fireAlarm(alarm)
        main.idle()

        assertEquals(listOf("user_screen_show"), names(next().body))
    }
}
