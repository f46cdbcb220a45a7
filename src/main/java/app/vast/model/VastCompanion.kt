/*
 * Holds one companion ad's creative resources, click URLs and tracking events, and converts it to
 * and from a JSONObject through ADAPTER, which is handed to the StringSource base. Equality and
 * hashing cover all eight properties, so two instances with the same values match. Every property
 * is mutable, so changing one after the object is placed in a hash-based set or map changes its
 * hash. Null properties are left out of the JSON and read back as empty strings rather than null.
 */
package app.vast.model

import ad.cache.JsonAdapter
import ad.cache.StringSource
import org.json.JSONObject

class VastCompanion(
    var staticResource: String? = null,
    var staticMimeType: String? = null,
    var htmlResource: String? = null,
    var trackingEvents: Map<String, String> = emptyMap(),
    var clickThrough: String? = null,
    var iframeResource: String? = null,
    var staticResourceFilePath: String? = null,
    var clickTracking: String? = null
) : StringSource<VastCompanion>(ADAPTER) {

    // True when there is no static, HTML or iframe resource to show.
    fun isEmpty(): Boolean {
        // A missing resource and an empty one count alike here, which matches fromJson turning
        // absent keys into empty strings.
        return staticResource.isNullOrEmpty()
                && htmlResource.isNullOrEmpty()
                && iframeResource.isNullOrEmpty()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VastCompanion) return false
        // Compares every property, including the tracking map by its entries; keep this list in
        // step with hashCode.
        return staticResource == other.staticResource &&
                staticMimeType == other.staticMimeType &&
                htmlResource == other.htmlResource &&
                trackingEvents == other.trackingEvents &&
                clickThrough == other.clickThrough &&
                iframeResource == other.iframeResource &&
                staticResourceFilePath == other.staticResourceFilePath &&
                clickTracking == other.clickTracking
    }

    override fun hashCode(): Int {
        // Each null contributes 0; with all properties null and an empty tracking map every step
        // adds 0, so the result is 0.
        var result = staticResource?.hashCode() ?: 0
        result = 31 * result + (staticMimeType?.hashCode() ?: 0)
        result = 31 * result + (htmlResource?.hashCode() ?: 0)
        result = 31 * result + trackingEvents.hashCode()
        result = 31 * result + (clickThrough?.hashCode() ?: 0)
        result = 31 * result + (iframeResource?.hashCode() ?: 0)
        result = 31 * result + (staticResourceFilePath?.hashCode() ?: 0)
        result = 31 * result + (clickTracking?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VastCompanion(" +
                "staticResource=$staticResource, " +
                "staticMimeType=$staticMimeType, " +
                "htmlResource=$htmlResource, " +
                "trackingEvents=$trackingEvents, " +
                "clickThrough=$clickThrough, " +
                "iframeResource=$iframeResource, " +
                "staticResourceFilePath=$staticResourceFilePath, " +
                "clickTracking=$clickTracking" +
                ")"
    }

    companion object {
        @JvmField
        val ADAPTER: JsonAdapter<VastCompanion> = object : JsonAdapter<VastCompanion> {
            // Null properties are dropped, because JSONObject.put with a null value removes the
            // key instead of storing it.
            override fun toJson(value: VastCompanion): JSONObject {
                return JSONObject().apply {
                    put("staticResource", value.staticResource)
                    put("staticMimeType", value.staticMimeType)
                    put("htmlResource", value.htmlResource)
                    put("clickThrough", value.clickThrough)
                    put("clickTracking", value.clickTracking)
                    put("iframeResource", value.iframeResource)
                    put("staticResourceFilePath", value.staticResourceFilePath)
                    // The map is written only when non-empty, under the singular key
                    // trackingEvent, which fromJson reads back.
                    if (value.trackingEvents.isNotEmpty()) {
                        put("trackingEvent", JSONObject(value.trackingEvents))
                    }
                }
            }

            // Returns null for a null input; otherwise missing keys become empty strings.
            override fun fromJson(jsonObject: JSONObject?): VastCompanion? {
                return jsonObject?.run {
                    VastCompanion(
                        staticResource = optString("staticResource"),
                        staticMimeType = optString("staticMimeType"),
                        htmlResource = optString("htmlResource"),
                        clickThrough = optString("clickThrough"),
                        iframeResource = optString("iframeResource"),
                        staticResourceFilePath = optString("staticResourceFilePath"),
                        clickTracking = optString("clickTracking")
                    ).apply {
                        // Without a trackingEvent object the map stays at its empty default.
                        optJSONObject("trackingEvent")?.let { trackingEvents ->
                            val events = mutableMapOf<String, String>()
                            for (eventName in trackingEvents.keys()) {
                                events[eventName] = trackingEvents.optString(eventName) ?: ""
                            }
                            // Replaces the whole map, so the entries read here are the only
                            // tracking events the result holds.
                            this.trackingEvents = events
                        }
                    }
                }
            }
        }
    }
}
