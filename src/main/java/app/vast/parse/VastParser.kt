/*
 * Turns a VAST document string into a VastAd, or into a failure that carries a VAST error code.
 * The XML is parsed once. The first Ad holding an InLine is found, and then impressions, the first
 * Linear's media files, tracking and clicks, and all companions are copied into one VastAd.
 * MediaResolver then gets the ad and the picker, and its boolean result decides between Success
 * and the 403 failure.
 */
package app.vast.parse

import ad.errors.VastParseException
import app.vast.media.NodeTextHelper
import app.vast.model.VastAd
import app.vast.model.VastCompanion
import app.vast.model.VastMediaFile
import io.privonor.wave.domain.PrivonorResults
import java.util.Locale
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element
import org.w3c.dom.Node
import org.xml.sax.InputSource
import java.io.StringReader

/**
 * Reads the inline ad of a VAST document (the bid's adm) and picks its media file through
 * [mediaPicker]. Error codes follow VAST: 100 XML parsing, 101 not a VAST inline ad, 403 no
 * supported media file.
 */
class VastParser(private val mediaPicker: VastSource) {

    fun parse(xml: String): PrivonorResults<VastAd> {
        val root = try {
            // a VAST document has no DTD: one is refused where the parser takes the feature (Android's
            // takes none, and resolves no external entity)
            DocumentBuilderFactory.newInstance()
                .apply { runCatching { setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) } }
                .newDocumentBuilder()
                .parse(InputSource(StringReader(xml.trim()))).documentElement
        } catch (e: Exception) {
            return PrivonorResults.Fail(VastParseException(100, "Unable to parse VAST xml", e))
        }
        // The root must be named VAST. Ads are tried in document order, and the first one with a
        // direct InLine child wins, so an Ad with no InLine (a Wrapper) is skipped.
        val inLine = root.takeIf { it.nodeName == "VAST" }?.let { children(it, "Ad").firstNotNullOfOrNull { ad -> children(ad, "InLine").firstOrNull() } }
            ?: return PrivonorResults.Fail(VastParseException(101, "No inline ad in VAST document"))

        val ad = VastAd(impressions = texts(inLine, "Impression"))
        val creatives = children(inLine, "Creatives").flatMap { children(it, "Creative") }
        // Only the first Linear across all creatives is read, while getElementsByTagName below
        // reaches MediaFile and Tracking nested at any depth under it.
        creatives.flatMap { children(it, "Linear") }.firstOrNull()?.let { linear ->
            ad.mediaFiles = linear.getElementsByTagName("MediaFile").let { list -> List(list.length) { mediaFile(list.item(it) as Element) } }
            // Keys are upper-cased event attributes, and each list keeps document order, so two
            // "start" trackings give START to [start, start2]. A Tracking with no event attribute
            // groups under the empty key.
            ad.trackingEvents = linear.getElementsByTagName("Tracking").let { list -> List(list.length) { list.item(it) as Element } }
                .groupBy({ it.getAttribute("event").uppercase(Locale.US) }, { NodeTextHelper.extractText(it) })
            ad.clickThrough = texts(linear, "ClickThrough").firstOrNull()
            ad.clickTracking = texts(linear, "ClickTracking")
        }
        // Each Companion gets a fresh VastCompanion, and every child node, text included, is
        // handed to a new VastNodeParser bound to it.
        ad.companions = creatives.flatMap { children(it, "CompanionAds") }.flatMap { children(it, "Companion") }.map { node ->
            VastCompanion().also { companion -> node.childNodes.let { list -> repeat(list.length) { VastNodeParser(companion)(list.item(it)) } } }
        }
        return if (MediaResolver.resolveMedia(ad, mediaPicker)) {
            PrivonorResults.Success(ad)
        } else {
            PrivonorResults.Fail(VastParseException(403, "No supported media file"))
        }
    }

    /**
     * An absent attribute reads as "", so missing or non-numeric sizes and bitrate become 0. The
     * flags are true only for "true" in any case.
     */
    private fun mediaFile(node: Element) = VastMediaFile(
        mediaUrl = NodeTextHelper.extractText(node),
        mediaId = node.getAttribute("id"),
        delivery = node.getAttribute("delivery"),
        type = node.getAttribute("type"),
        bitrate = node.getAttribute("bitrate").toIntOrNull() ?: 0,
        width = node.getAttribute("width").toIntOrNull() ?: 0,
        height = node.getAttribute("height").toIntOrNull() ?: 0,
        scalable = node.getAttribute("scalable").toBoolean(),
        maintainAspectRatio = node.getAttribute("maintainAspectRatio").toBoolean(),
        apiFramework = node.getAttribute("apiFramework").ifEmpty { null }
    )

    /**
     * Only direct element children whose nodeName matches exactly.
     */
    private fun children(parent: Node, name: String): List<Element> =
        parent.childNodes.let { list -> List(list.length) { list.item(it) } }.filterIsInstance<Element>().filter { it.nodeName == name }

    /**
     * Searches all descendants and drops entries whose extracted text is empty.
     */
    private fun texts(parent: Element, name: String): List<String> =
        parent.getElementsByTagName(name).let { list -> List(list.length) { NodeTextHelper.extractText(list.item(it)) } }.filter { it.isNotEmpty() }
}
