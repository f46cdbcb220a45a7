package io.belriza

import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream

/** A MockWebServer on 127.0.0.1 that the SDK's dev environment is pointed at, and an SDK built against it. */
open class AnalyticsServer {
    val server = MockWebServer()
    val context = RuntimeEnvironment.getApplication()
    var sdk: BelriZaSdk? = null

    fun start() {
        // the attribution store keeps its preferences for the process: a new test is a new install
        AttributionStore2::class.java.getDeclaredField("cachedPrefs").apply { isAccessible = true }.set(null, null)
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        System.setProperty("belriza.dev.host", "127.0.0.1:${server.port}")
    }

    fun stop() {
        sdk?.shutdown()
        server.shutdown()
        System.clearProperty("belriza.dev.host")
    }

    fun build(options: SdkBuilder.() -> SdkBuilder = { this }): BelriZaSdk =
        BelriZa.newBuilder(context, "api-token", "app-key", "dev").options().build().also { sdk = it }

    fun answer(code: Int = 200, body: String = "{}") = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /** The next request: its path and gunzipped JSON body. */
    fun next(): Pair<RecordedRequest, JSONObject> {
        val request = server.takeRequest(15, TimeUnit.SECONDS) ?: throw AssertionError("no request reached the server")
        return request to JSONObject(GZIPInputStream(request.body.inputStream()).bufferedReader().readText())
    }

    /** Events of the requests that reach the server until one holds an event of the given name. */
    fun eventsUntil(name: String): List<JSONObject> {
        val events = ArrayList<JSONObject>()
        while (events.none { it.getString("name") == name }) {
            val batch = next().second.getJSONArray("events")
            for (i in 0 until batch.length()) events.add(batch.getJSONObject(i))
        }
        return events
    }

    fun names(batch: JSONObject): List<String> =
        batch.getJSONArray("events").let { events -> (0 until events.length()).map { events.getJSONObject(it).getString("name") } }
}
