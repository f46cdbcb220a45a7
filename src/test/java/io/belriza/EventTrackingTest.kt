/*
 * Checks event uploading: the headers and fields of an uploaded batch, validation of event fields,
 * what happens to stored events when an upload gets no answer or is refused, and how many events
 * one upload holds. publishEvent stores events, and an activity pause sends them. Each upload is
 * read from the server's /v1/track queue.
 */
package io.belriza

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class EventTrackingTest : AnalyticsServer() {
    @Test
    fun trackedEventIsUploadedWhenTheAppGoesToTheBackground() {
        val sdk = build { setTrackingId("store", "campaign-1").setLogger(ConsoleLogger()) }
        sdk.publishEvent(UserButtonClickEvent("play", "b1").setDimension1("menu").build()).get()
        sdk.publishEvent(UserRatingNegativeEvent("r1", "stars").build()).get()

        flush()

        val request = next()
        val batch = request.body
        // The API token passed to build goes into a bearer Authorization header, and the app key
        // goes into the body.
        assertEquals("Bearer api-token", request.authorization)
        assertEquals("app-key", batch.getString("appKey"))
        assertEquals("store", batch.getString("trackingProvider"))
        val event = batch.getJSONArray("events").getJSONObject(0)
        assertEquals("user_button_click", event.getString("name"))
        assertEquals("play", event.getJSONObject("dimensions").getString("element_name"))
        assertEquals("menu", event.getJSONObject("dimensions").getString("custom_1"))
        assertTrue(batch.getString("userId").isNotEmpty())
        val rating = batch.getJSONArray("events").let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
            .single { it.getString("name") == "user_rating_negative" }.getJSONObject("dimensions")
        assertEquals("r1" to "stars", rating.getString("element_id") to rating.getString("element_name"))
    }

    /**
     * Gives an empty string when an event has no element_name, and the last test filters those
     * out.
     */
    private fun org.json.JSONObject.element() = getJSONObject("dimensions").optString("element_name")

    /**
     * publishEvent reports a rejected event through its future. The cause of the
     * ExecutionException is therefore the validation error.
     */
    private fun rejection(event: PublishableUserEvent): Throwable? =
        assertThrows(ExecutionException::class.java) { sdk!!.publishEvent(event).get() }.cause

    @Test
    fun invalidFieldsAreRejected() {
        // The builder itself rejects an empty custom user id, before any SDK is built.
        assertThrows(InvalidFieldException::class.java) { BelriZa.newBuilder(context, "t", null, "dev").setCustomUserId("") }
        build()
        assertTrue(rejection(UserButtonClickEvent("play", "b1").setDimension1("").build()) is InvalidFieldException)
        // 4097 characters are rejected, while 4096 are accepted at the end of this test, so 4096
        // is the longest dimension allowed.
        assertTrue(rejection(UserButtonClickEvent("play", "b1").setDimension2("x".repeat(4097)).build()) is InvalidFieldException)
        assertTrue(rejection(UserEvent(UserEvent.USER_BUTTON_CLICK, Money(1.0, "usd")).build()) is InvalidFieldException)
        assertTrue(rejection(UserEvent(UserEvent.USER_BUTTON_CLICK, Double.NaN, Unit.COUNT).build()) is InvalidFieldException)
        sdk!!.publishEvent(UserButtonClickEvent("play", "b1").setDimension2("x".repeat(4096)).build()).get()
    }

    @Test
    fun unansweredUploadIsKeptAndRefusedUploadIsDropped() {
        val sdk = build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        sdk.attribution.get()
        System.setProperty("belriza.dev.host", "127.0.0.1:1")
        sdk.publishEvent(UserButtonClickEvent("kept", "1").build()).get()
        activity.pause()
        // Polls the log up to 500 times at 20 ms intervals, which is about ten seconds.
        val kept = { ShadowLog.getLogsForTag("BelriZa").any { it.msg == "Events kept for the next upload" } }
        repeat(500) { if (!kept()) Thread.sleep(20) }
        assertTrue(kept())

        System.setProperty("belriza.dev.host", server.host)
        // "HTTP/1.1 429", no reason phrase: the stand-in's HTTP server knows none for 429
        server.failNext("/v1/track", 429)
        activity.resume().pause()
        assertTrue(eventsUntil("user_button_click").any { it.element() == "kept" })

        sdk.publishEvent(UserButtonClickEvent("next", "2").build()).get()
        activity.resume().pause()
        // Only "next" appears. The batch refused with 429 was dropped, unlike the unanswered one
        // before it.
        assertEquals(listOf("next"), eventsUntil("user_button_click").map { it.element() }.filter { it.isNotEmpty() })
    }

    @Test
    fun storedEventsGoInBatchesOfAHundred() {
        val sdk = build()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        // 150 events are published without waiting, then the last one is awaited, so all 151 are
        // stored before the pause.
        repeat(150) { sdk.publishEvent(UserCardShowEvent("card", "$it").build()) }
        sdk.publishEvent(UserCardShowEvent("card", "last").build()).get()
        activity.pause()

        val first = next().body.getJSONArray("events").length()
        val second = next().body.getJSONArray("events").length()
        assertEquals(100, first)
        assertFalse(second >= 100)
        // The total is 155, four more than the 151 published, because the SDK adds events of its
        // own. The split is exact: 100 in the first upload and the rest in the second.
        assertEquals(155, first + second)
    }
}
