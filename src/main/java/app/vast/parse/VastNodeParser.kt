/*
 * Fills a VastCompanion from DOM nodes, one child element per call, by implementing (Node) -> Unit
 * so it can be passed where a node callback is expected. Each recognised element name writes one
 * companion field, and other names are ignored. Single values come from the first child text node
 * that is non-empty after trimming. HTMLResource instead joins every non-empty trimmed piece with
 * single spaces, and TrackingEvents builds a map from event name to URL.
 */
package app.vast.parse

import app.vast.model.VastCompanion
import org.w3c.dom.CharacterData
import org.w3c.dom.Node

class VastNodeParser(
    private val companion: VastCompanion
) : (Node) -> Unit {
    
    /**
     * Matching uses the exact, case-sensitive node name, so a node whose name fits no branch
     * leaves the companion unchanged.
     */
    override fun invoke(child: Node) {
        when (child.nodeName) {
            "StaticResource" -> {
                // Stays empty when the element has no children or all are blank; children "\n  "
                // then "a.png" yield "a.png".
                var creativeType = ""
                val resources = child.childNodes
                val lenResources = resources.length
                if (lenResources > 0) {
                    var j = 0
                    while (j < lenResources) {
                        // Every child is cast to CharacterData, so a child element rather than
                        // text or CDATA throws ClassCastException.
                        creativeType = (resources.item(j) as CharacterData).data.trim()
                        if (creativeType.isNotEmpty() || j + 1 >= lenResources) break
                        j++
                    }
                }
                companion.staticResource = creativeType
                // Taken from the creativeType attribute; null when the attribute or the attribute
                // map is absent.
                companion.staticMimeType =
                    child.attributes?.getNamedItem("creativeType")?.nodeValue
            }
            "IFrameResource" -> {
                var iframeRes = ""
                val nodeList = child.childNodes
                val lenNodeList = nodeList.length
                if (lenNodeList > 0) {
                    var j = 0
                    while (j < lenNodeList) {
                        iframeRes = (nodeList.item(j) as CharacterData).data.trim()
                        if (iframeRes.isNotEmpty() || j + 1 >= lenNodeList) break
                        j++
                    }
                }
                companion.iframeResource = iframeRes
            }
            "HTMLResource" -> {
                val nodes = child.childNodes
                val tmpBuffer = StringBuilder()
                val lenNodes = nodes.length
                if (lenNodes > 0) {
                    var j = 0
                    while (j < lenNodes) {
                        // A space is added only between non-empty pieces, so "<div>", "  ",
                        // "</div>" give "<div> </div>".
                        val s = (nodes.item(j) as CharacterData).data.trim()
                        if (s.isNotEmpty()) {
                            if (tmpBuffer.isNotEmpty()) {
                                tmpBuffer.append(" ")
                            }
                            tmpBuffer.append(s)
                        }
                        if (j + 1 >= lenNodes) break
                        j++
                    }
                }
                companion.htmlResource = tmpBuffer.toString()
            }
            "TrackingEvents" -> {
                val map = mutableMapOf<String, String>()
                val children = child.childNodes
                val len = children.length
                if (len > 0) {
                    var i = 0
                    while (i < len) {
                        val n = children.item(i)
                        if (n.nodeName == "Tracking") {
                            // Each Tracking child must carry an event attribute, because
                            // getNamedItem returns null when it is missing.
                            val event = n.attributes.getNamedItem("event").nodeValue
                            val resList = n.childNodes
                            val lenResNodes = resList.length
                            var url = ""
                            if (lenResNodes > 0) {
                                var j = 0
                                while (j < lenResNodes) {
                                    url = (resList.item(j) as CharacterData).data.trim()
                                    if (url.isNotEmpty() || j + 1 >= lenResNodes) break
                                    j++
                                }
                            }
                            // A repeated event name overwrites the earlier entry, so the last
                            // Tracking wins, and a blank Tracking maps to an empty string.
                            map[event] = url
                        }
                        // Children not named Tracking, such as whitespace text, are skipped
                        // without any cast.
                        if (i + 1 >= len) break
                        i++
                    }
                }
                // Replaces any earlier map rather than merging, even when no Tracking children
                // were found.
                companion.trackingEvents = map
            }
            "CompanionClickThrough" -> {
                var clickthrough = ""
                val resLst = child.childNodes
                val lenResLst = resLst.length
                if (lenResLst > 0) {
                    var j = 0
                    while (j < lenResLst) {
                        clickthrough = (resLst.item(j) as CharacterData).data.trim()
                        if (clickthrough.isNotEmpty() || j + 1 >= lenResLst) break
                        j++
                    }
                }
                // As in the other single-value branches, an empty or all-blank element stores an
                // empty string instead of leaving the field untouched.
                companion.clickThrough = clickthrough
            }
            "CompanionClickTracking" -> {
                var clickTracking = ""
                val resLst = child.childNodes
                val lenResLst = resLst.length
                if (lenResLst > 0) {
                    var j = 0
                    while (j < lenResLst) {
                        clickTracking = (resLst.item(j) as CharacterData).data.trim()
                        if (clickTracking.isNotEmpty() || j + 1 >= lenResLst) break
                        j++
                    }
                }
                companion.clickTracking = clickTracking
            }
        }
    }
}
