/*
 * Checks the OpenRTB device record that DeviceInfoCollector builds from an advertising id and a
 * data privacy answer. It covers the id, OS, hashed Android id and device type, the replacement of
 * the id after a decline, and tablet detection from the screen width qualifier.
 */
package app.device.info

import android.provider.Settings
import io.privonor.wave.api.third_party.iab.openrtb.v2.DeviceType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class DeviceInfoCollectorTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun deviceRecordCarriesTheAdvertisingIdAndHashedAndroidId() {
        // Robolectric lets the secure setting be written, so the expected SHA-1 comes from a known
        // value.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "android-id-1")

        val device = DeviceInfoCollector(context).buildDevice("gaid-1", true)

        assertEquals("gaid-1", device.ifa)
        assertEquals("Android", device.os)
        assertEquals(app.ad.util.Hashing.sha1("android-id-1"), device.dpidsha1)
        assertEquals(DeviceType.MOBILE, device.devicetype)
        // unavailable identifiers are left out rather than sent as the hash of ""
        assertNull(device.didsha1)
    }

    @Test
    fun declinedDataPrivacyReplacesTheAdvertisingId() {
        val collector = DeviceInfoCollector(context)

        // With false, the id is swapped for another value that stays the same on every call. With
        // null, meaning no answer yet, the real id passes through.
        val first = collector.buildDevice("gaid-1", false).ifa
        assertNotEquals("gaid-1", first)
        assertEquals(first, collector.buildDevice("gaid-1", false).ifa)
        assertEquals("gaid-1", collector.buildDevice("gaid-1", null).ifa)
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun tabletScreensAreReportedAsTablets() {
        assertEquals(DeviceType.TABLET, DeviceInfoCollector(context).buildDevice("gaid-1", true).devicetype)
    }
}
