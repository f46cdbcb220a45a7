package io.belriza

import android.app.Activity
import com.android.billingclient.api.BillingClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PurchaseTrackingTest : AnalyticsServer() {
    @Before
    fun setUp() = start()

    @After
    fun tearDown() {
        stop()
        BillingClient.clearPurchases()
    }

    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup() }

    private fun tracked(token: String) = context.getSharedPreferences("belriza-purchases", 0).contains(token)

    /** Uploads what is stored, with a marker event last, and returns the events up to it. */
    private fun upload(): List<JSONObject> {
        sdk!!.publishEvent(UserButtonClickEvent("marker", "m").build()).get()
        activity.resume().pause()
        return eventsUntil("user_button_click").filter { it.getString("name").startsWith("purchase_") }
    }

    @Test
    fun purchaseHistoryIsSentWithThePrice() {
        BillingClient.addPurchase("gems", "inapp", 1_990_000, "EUR", "token-1")
        BillingClient.addPurchase("vip", "subs", 4_990_000, "EUR", "token-2")
        build { setAutomaticInAppPurchaseTracking(true) }
        while (!tracked("token-1") || !tracked("token-2")) Thread.sleep(10)

        val (product, subscription) = upload().sortedBy { it.getString("name") }
        assertEquals("purchase_product_success", product.getString("name"))
        assertEquals("gems", product.getJSONObject("dimensions").getString("item_id"))
        assertEquals("token-1", product.getJSONObject("dimensions").getString("token"))
        assertEquals(1.99, product.getDouble("value"), 1e-9)
        assertEquals("EUR", product.getString("currency"))
        assertEquals("purchase_subscription_success", subscription.getString("name"))
        assertEquals(4.99, subscription.getDouble("value"), 1e-9)
    }

    @Test
    fun unpaidByDefaultAndEachPurchaseSentOnce() {
        build { setAutomaticInAppPurchaseTracking(true) }
        assertTrue(upload().isEmpty())

        BillingClient.addPurchase("gems", "inapp", 990_000, "USD", "token-3")
        assertEquals(listOf("token-3"), upload().map { it.getJSONObject("dimensions").getString("token") })

        // a new billing client reads the same history: the purchase is not sent again
        sdk!!.setAutomaticInAppPurchaseTracking(false)
        sdk!!.setAutomaticInAppPurchaseTracking(true)
        assertTrue(upload().isEmpty())
    }
}
