/*
 * Builds LicenseActivity under Robolectric and checks that it has no action bar and loads the
 * licence page. It also checks that its WebView client keeps links on the licence site inside the
 * WebView and sends other links out as an ACTION_VIEW browser intent.
 */
package io.privonor.wave.ui.license

import android.content.Intent
import io.privonor.wave.sdk.linkTo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LicenseActivityTest {
    @Test
    fun loadsTheLicencePageAndHandsForeignLinksToTheBrowser() {
        val activity = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        assertNull("a full-screen ad page shows no title bar", activity.actionBar)
        val webView = activity.activityLicenseBinding.webView
        assertEquals("https://legal.examplevendor.example/wave/android-library-licenses.html", shadowOf(webView).lastLoadedUrl)

        val client = shadowOf(webView).webViewClient
        // false means the WebView loads the link itself; true below means the activity handled it
        // by starting the browser intent read next.
        assertFalse(client.shouldOverrideUrlLoading(webView, linkTo("https://legal.examplevendor.example/wave/okhttp.html")))
        assertTrue(client.shouldOverrideUrlLoading(webView, linkTo("https://square.github.io/okhttp/")))
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://square.github.io/okhttp/", browser.dataString)
    }
}
