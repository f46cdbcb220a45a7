package io.belriza

import android.app.Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTrackingTest : AnalyticsServer() {
    @Before
    fun setUp() = start()

    @After
    fun tearDown() = stop()

    @Test
    fun trackedEventIsUploadedWhenTheAppGoesToTheBackground() {
        answer()
        val sdk = build { setTrackingId("store", "campaign-1").setLogger(ConsoleLogger()) }
        sdk.publishEvent(UserButtonClickEvent("play", "b1").setDimension1("menu").build()).get()

        Robolectric.buildActivity(Activity::class.java).setup().pause()

        val (request, batch) = next()
        assertEquals("/v1/track", request.path)
        assertEquals("Bearer api-token", request.getHeader("Authorization"))
        assertEquals("app-key", batch.getString("appKey"))
        assertEquals("store", batch.getString("trackingProvider"))
        val event = batch.getJSONArray("events").getJSONObject(0)
        assertEquals("user_button_click", event.getString("name"))
        assertEquals("play", event.getJSONObject("dimensions").getString("element_name"))
        assertEquals("menu", event.getJSONObject("dimensions").getString("custom_1"))
        assertTrue(batch.getString("userId").isNotEmpty())
    }
}
