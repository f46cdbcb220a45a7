/*
 * Checks four things about the crash reporter. It posts an error event to the configured endpoint.
 * It sends each message at most once while the server's ttl runs. Its headers and JSON body carry
 * the SDK hash, message hash, tags, level and the exception chain with stack frames. A reply with
 * enabled false stops further posts. A MockWebServer plays the endpoint; each enqueued body
 * answers one post in order.
 */
package app.crashreport

import a.a.a.network.HttpClient
import app.ad.render.AdapterManager
import app.ad.render.util.AdValidator
import app.ads.request.MetadataRepository
import app.ads.request.PrefRepository
import app.ads.request.UserIdProvider
import app.ads.request.WrapperInfo
import app.device.info.DeviceInfoCollector
import app.device.info.SdkHashRepository
import app.executor.TaskExecutor
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SentryReporterTest {
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /** Built as the SDK's container builds it, pointed at the local server. */
    private fun reporter(): SentryReporter {
        val app = RuntimeEnvironment.getApplication()
        // The stored SDK hash is what the reporter must send back in the x-privonor-sdk-hash
        // header.
        val prefs = PrefRepository(app).apply { put("io.privonor.wave.sdk.hash", "sdk-hash-1") }
        val executor = TaskExecutor.getInstance()
        val userIds = UserIdProvider(prefs)
        val device = DeviceInfoCollector(app)
        val metadata = MetadataRepository(
            app, SdkHashRepository(app, prefs), device, userIds, prefs, AdapterManager(), WrapperInfo(prefs, executor)
        )
        return SentryReporter(
            app, metadata, userIds, device, executor, HttpClient(app, OkHttpClient()), prefs,
            server.url("/frontend-error/v0/sentry/stacktraces/").toString() + "%s"
        )
    }

    @Test
    fun postsReportOnceWithinTtlAndStopsWhenServerDisables() {
        server.enqueue(MockResponse().setBody("""{"enabled":true,"ttl":60}"""))
        server.enqueue(MockResponse().setBody("""{"enabled":false,"ttl":60}"""))
        val reporter = reporter()
        val error = IllegalStateException("boom", IllegalArgumentException("root"))

        reporter.captureError("FAIL_X", error, tags = mapOf("placement.id" to "p1"))
        // takeRequest waits up to 5 s because the post may complete after captureError has
        // returned.
        val first = server.takeRequest(5, SECONDS)!!
        val event = JSONObject(first.body.readUtf8())
        assertEquals("sdk-hash-1", first.getHeader("x-privonor-sdk-hash"))
        assertEquals(AdValidator.hash("FAIL_X"), first.getHeader("x-privonor-err-message-hash"))
        assertEquals("FAIL_X", event.getJSONObject("message").getString("formatted"))
        assertEquals("p1", event.getJSONObject("tags").getString("placement.id"))
        assertEquals("error", event.getString("level"))
        // The chain lists the innermost cause first: "root" at index 0, then the thrown "boom".
        // Each frame list ends with the method where the exception was created, here this test.
        val chain = event.getJSONObject("exception").getJSONArray("values")
        assertEquals("root", chain.getJSONObject(0).getString("value"))
        val thrown = chain.getJSONObject(1)
        assertEquals("boom", thrown.getString("value"))
        val frames = thrown.getJSONObject("stacktrace").getJSONArray("frames")
        assertEquals("postsReportOnceWithinTtlAndStopsWhenServerDisables",
            frames.getJSONObject(frames.length() - 1).getString("function"))

        // FAIL_X again within the 60 s ttl is skipped, so the next post received is FAIL_Y. Its
        // reply carries enabled false.
        reporter.captureError("FAIL_X", error)
        reporter.captureError("FAIL_Y", IllegalArgumentException("other"))
        val second = JSONObject(server.takeRequest(5, SECONDS)!!.body.readUtf8())
        assertEquals("FAIL_Y", second.getJSONObject("message").getString("formatted"))

        // After the disabling reply nothing is sent: no request arrives within 1 s, and the server
        // has seen two in all.
        reporter.captureError("FAIL_Z", RuntimeException("third"))
        assertNull(server.takeRequest(1, SECONDS))
        assertEquals(2, server.requestCount)
    }
}
