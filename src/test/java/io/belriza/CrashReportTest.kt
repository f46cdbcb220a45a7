/*
 * Checks crash reporting. The SDK's uncaught-exception handler stores a crash and passes it on to
 * the handler that was installed before it. The next SDK build reports the crash on /v1/log as a
 * message and a metric. The default handler found at construction is restored after the test,
 * because the test replaces it twice.
 */
package io.belriza

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashReportTest : AnalyticsServer() {
    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun tearDown() = Thread.setDefaultUncaughtExceptionHandler(previous)

    @Test
    fun crashIsStoredThenReportedOnceAtTheNextStart() {
        var chained: Throwable? = null
        // Installed before the SDK, so that the SDK's handler has a previous handler to chain to.
        // This handler only records what reaches it.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> chained = e }
        // The SDK is shut down at once, yet its handler stays installed, as the next line relies
        // on.
        build { setInstallUncaughtExceptionHandler(true) }.shutdown()
        val crash = IllegalStateException("boom")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)
        assertSame(crash, chained)

        build()
        val messages = ArrayList<JSONObject>()
        val metrics = ArrayList<JSONObject>()
        // A log upload may hold only messages or only metrics. Reading therefore continues until
        // both the crash message and at least one metric have arrived.
        while (messages.none { it.getJSONObject("fields").optString("stack_trace").contains("boom") } || metrics.isEmpty()) {
            val log = next("/v1/log").body
            for (i in 0 until log.getJSONArray("messages").length()) messages += log.getJSONArray("messages").getJSONObject(i)
            for (i in 0 until log.getJSONArray("metrics").length()) metrics += log.getJSONArray("metrics").getJSONObject(i)
        }
        val message = messages.single { it.getJSONObject("fields").optString("stack_trace").contains("boom") }
        assertTrue(message.getString("message").startsWith("Application shutdown due to crash"))
        assertEquals("CRASH_NORMAL", message.getJSONObject("fields").getString("type"))
        assertEquals("crash", metrics.first().getString("name"))
        // After reporting, the stored crashes are gone from the crash-report preferences, so the
        // crash is reported only once.
        assertNull(context.getSharedPreferences("belriza-crash-report", 0).getString("crashes", null))
    }
}
