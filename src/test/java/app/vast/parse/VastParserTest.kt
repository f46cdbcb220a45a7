/*
 * Checks VastParser on a three-creative-level VAST 3.0 fixture under Robolectric, so the media
 * picker gets a real Android application. One test reads a full inline ad and also round-trips it
 * through VastAd's JSON serializer. The other feeds four bad inputs and checks the VAST code each
 * one yields.
 */
package app.vast.parse

import ad.errors.VastParseException
import app.vast.model.VastAd
import app.vast.media.MediaFilePicker
import io.privonor.wave.domain.PrivonorResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VastParserTest {
    /**
     * The fixture has four media files, two "start" trackings, and one companion in a second
     * Creative.
     */
    private val xml = """
        <VAST version="3.0"><Ad id="1"><InLine>
          <Impression><![CDATA[https://t.example/imp]]></Impression>
          <Creatives>
            <Creative><Linear>
              <TrackingEvents>
                <Tracking event="start">https://t.example/start</Tracking>
                <Tracking event="firstQuartile">https://t.example/q1</Tracking>
                <Tracking event="start">https://t.example/start2</Tracking>
              </TrackingEvents>
              <VideoClicks><ClickThrough>https://shop.example/</ClickThrough></VideoClicks>
              <MediaFiles>
                <MediaFile type="video/x-flv" width="320" height="470">https://m.example/a.flv</MediaFile>
                <MediaFile type="video/mp4" width="640" height="360">https://m.example/wide.mp4</MediaFile>
                <MediaFile type="video/webm" width="480" height="854" bitrate="900"><![CDATA[ https://m.example/b.webm ]]></MediaFile>
                <MediaFile type="video/mp4; codecs=avc1" width="320" height="480">https://m.example/c.mp4</MediaFile>
              </MediaFiles>
            </Linear></Creative>
            <Creative><CompanionAds><Companion width="320" height="480">
              <StaticResource creativeType="image/png">https://c.example/end.png</StaticResource>
              <TrackingEvents><Tracking event="creativeView">https://t.example/cv</Tracking></TrackingEvents>
              <CompanionClickThrough>https://shop.example/end</CompanionClickThrough>
            </Companion></CompanionAds></Creative>
          </Creatives>
        </InLine></Ad></VAST>"""

    /**
     * The picker is built on the Robolectric application, so its choice follows that emulated
     * screen.
     */
    private val picker = MediaFilePicker(RuntimeEnvironment.getApplication())

    @Test
    fun readsMediaTrackingAndCompanionOfAnInlineAd() {
        val ad = (VastParser(picker).parse(xml) as PrivonorResults.Success).result

        // All four MediaFile entries stay in the list, the unplayable flv included. Picking only
        // sets pickedMediaFile.
        assertEquals(4, ad.mediaFiles.size)
        // a playable type, then the screen's (portrait) orientation before the closest size
        assertEquals("https://m.example/b.webm", ad.pickedMediaFile?.mediaUrl)
        // The expected URL has no padding, so the spaces inside the CDATA must be gone after
        // extraction, and bitrate 900 comes from the attribute.
        assertEquals(900, ad.pickedMediaFile?.bitrate)
        assertEquals(listOf("https://t.example/imp"), ad.impressions)
        // Lower-case "start" in the XML is looked up as START. Both URLs stay in order.
        assertEquals(listOf("https://t.example/start", "https://t.example/start2"), ad.tracking("START").urls)
        assertEquals(listOf("https://t.example/q1"), ad.tracking("FIRSTQUARTILE").urls)
        assertEquals("https://shop.example/", ad.clickThrough)
        val companion = ad.companions.single()
        assertEquals("https://c.example/end.png", companion.staticResource)
        assertEquals("image/png", companion.staticMimeType)
        // Companion tracking keeps the event name as written, unlike the upper-cased keys of the
        // linear tracking.
        assertEquals(mapOf("creativeView" to "https://t.example/cv"), companion.trackingEvents)
        assertEquals("https://shop.example/end", companion.clickThrough)
        // the cache keeps what the player and the end card read
        val cached = VastAd.serializer.fromJson(ad.toJsonObject())!!
        assertEquals(ad.trackingEvents, cached.trackingEvents)
        assertEquals("https://m.example/b.webm", cached.pickedMediaFile?.mediaUrl)
        assertEquals("image/png", cached.companions.single().staticMimeType)
    }

    @Test
    fun failsOnBrokenXmlNoInlineAdAndNoPlayableMedia() {
        // Expected to fail with 100, since the doctype is refused before the entity could expand.
        val withDtd = "<!DOCTYPE VAST [<!ENTITY tracker \"https://t.example\">]>" + xml.trim().replace("https://t.example/imp", "&tracker;/imp")
        // Truncated XML gives 100, the DTD gives 100, and a VAST with no Ad gives 101. The last
        // input gives 403: replace matches substrings, so "video/mp4; codecs=avc1" also becomes
        // flv and no playable type is left.
        val failures = listOf("<VAST><Ad>", withDtd, "<VAST version=\"3.0\"/>", xml.replace("video/mp4", "video/x-flv").replace("video/webm", "video/x-flv"))
            .map { (VastParser(picker).parse(it) as PrivonorResults.Fail).exception }
        assertTrue(failures.all { it is VastParseException })
        // Compares only the part of each message before its first comma.
        assertEquals(listOf("code: 100", "code: 100", "code: 101", "code: 403"), failures.map { it.message!!.substringBefore(",") })
    }
}
