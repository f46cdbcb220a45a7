package app.vast.parse

import ad.errors.VastParseException
import app.vast.model.VastAd
import app.vast.model.VastMediaFile
import io.privonor.wave.domain.PrivonorResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VastParserTest {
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
                <MediaFile type="video/x-flv" width="640" height="360">https://m.example/a.flv</MediaFile>
                <MediaFile type="video/mp4" width="1280" height="720" bitrate="900"><![CDATA[ https://m.example/b.mp4 ]]></MediaFile>
              </MediaFiles>
            </Linear></Creative>
            <Creative><CompanionAds><Companion width="320" height="480">
              <StaticResource creativeType="image/png">https://c.example/end.png</StaticResource>
              <TrackingEvents><Tracking event="creativeView">https://t.example/cv</Tracking></TrackingEvents>
              <CompanionClickThrough>https://shop.example/end</CompanionClickThrough>
            </Companion></CompanionAds></Creative>
          </Creatives>
        </InLine></Ad></VAST>"""

    // Keeps the files a picker may play, as MediaFilePicker does by MIME type.
    private val mp4Only = object : VastSource {
        override fun selectMedia(mediaFiles: List<VastMediaFile>) = mediaFiles.firstOrNull { it.type == "video/mp4" }
    }

    @Test
    fun readsMediaTrackingAndCompanionOfAnInlineAd() {
        val ad = (VastParser(mp4Only).parse(xml) as PrivonorResults.Success).result

        assertEquals(2, ad.mediaFiles.size)
        assertEquals("https://m.example/b.mp4", ad.pickedMediaFile?.mediaUrl)
        assertEquals(900, ad.pickedMediaFile?.bitrate)
        assertEquals(listOf("https://t.example/imp"), ad.impressions)
        assertEquals(listOf("https://t.example/start", "https://t.example/start2"), ad.tracking("START").urls)
        assertEquals(listOf("https://t.example/q1"), ad.tracking("FIRSTQUARTILE").urls)
        assertEquals("https://shop.example/", ad.clickThrough)
        val companion = ad.companions.single()
        assertEquals("https://c.example/end.png", companion.staticResource)
        assertEquals("image/png", companion.staticMimeType)
        assertEquals(mapOf("creativeView" to "https://t.example/cv"), companion.trackingEvents)
        assertEquals("https://shop.example/end", companion.clickThrough)
        // the cache keeps what the player and the end card read
        val cached = VastAd.serializer.fromJson(ad.toJsonObject())!!
        assertEquals(ad.trackingEvents, cached.trackingEvents)
        assertEquals("https://m.example/b.mp4", cached.pickedMediaFile?.mediaUrl)
        assertEquals("image/png", cached.companions.single().staticMimeType)
    }

    @Test
    fun failsOnBrokenXmlNoInlineAdAndNoPlayableMedia() {
        val failures = listOf("<VAST><Ad>", "<VAST version=\"3.0\"/>", xml.replace("video/mp4", "video/x-flv"))
            .map { (VastParser(mp4Only).parse(it) as PrivonorResults.Fail).exception }
        assertTrue(failures.all { it is VastParseException })
        assertEquals(listOf("code: 100", "code: 101", "code: 403"), failures.map { it.message!!.substringBefore(",") })
    }
}
