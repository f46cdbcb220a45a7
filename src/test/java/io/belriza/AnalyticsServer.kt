/*
 * Base class for the Robolectric tests of the BelriZa SDK. Before each test it clears the
 * attribution preferences, starts a fresh AnalyticsStandInServer, and sets a system property that
 * routes the SDK's dev host to that server. Subclasses call build to create the SDK, flush to
 * trigger an upload, and next or eventsUntil to read what arrived. stop shuts down the last built
 * SDK first, then stops the server and clears the property.
 */
package io.belriza

import android.app.Activity
import io.belriza.stub.AnalyticsStandInServer
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The stand-in analytics server, the SDK's dev environment pointed at it for each test, and an SDK built against it. */
open class AnalyticsServer {
    val server = AnalyticsStandInServer()
    val context = RuntimeEnvironment.getApplication()
    /**
     * build sets this to the last SDK it made, so that stop can shut it down. A test that shuts
     * the SDK down itself sets this to null.
     */
    var sdk: BelriZaSdk? = null

    @Before
    fun start() {
        // the attribution store keeps its preferences for the process: a new test is a new install
        AttributionPreferences::class.java.getDeclaredField("cachedPrefs").apply { isAccessible = true }.set(null, null)
        server.start()
        // Set after server.start, so that host holds the running server's address, which the SDK
        // built for the "dev" environment then uses.
        System.setProperty("belriza.dev.host", server.host)
    }

    @After
    fun stop() {
        sdk?.shutdown()
        server.stop()
        System.clearProperty("belriza.dev.host")
    }

    /**
     * options runs on a builder that already has the fixed token, key and environment, so tests
     * can add settings on top. The built SDK is also kept in sdk.
     */
    fun build(options: SdkBuilder.() -> SdkBuilder = { this }): BelriZaSdk =
        BelriZa.newBuilder(context, "api-token", "app-key", "dev").options().build().also { sdk = it }

    /** An activity opened and paused: the SDK uploads what it has stored. */
    fun flush() {
        Robolectric.buildActivity(Activity::class.java).setup().pause()
    }

    /** The next request to a path. */
    fun next(path: String = "/v1/track"): AnalyticsStandInServer.Received =
        server.next(path) ?: throw AssertionError("no request reached $path")

    /** Events of the uploads that reach the server until one holds an event of the given name. */
    fun eventsUntil(name: String): List<JSONObject> {
        // Collects every event of each batch, including events before the named one, so callers
        // can check those too. next throws once the server has no further request, so a missing
        // name ends in an AssertionError.
        val events = ArrayList<JSONObject>()
        while (events.none { it.getString("name") == name }) {
            val batch = next().body.getJSONArray("events")
            for (i in 0 until batch.length()) events.add(batch.getJSONObject(i))
        }
        return events
    }

    /**
     * Returns only the event names of one batch, in upload order.
     */
    fun names(batch: JSONObject): List<String> =
        batch.getJSONArray("events").let { events -> (0 until events.length()).map { events.getJSONObject(it).getString("name") } }
}
