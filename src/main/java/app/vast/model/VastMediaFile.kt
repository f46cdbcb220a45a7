/*
 * Describes one media file of a VAST ad, with its URL, format, size, bitrate, layout flags and an
 * optional local path, and converts it to and from a JSONObject through ADAPTER, which is handed
 * to the StringSource base. Equality and hashing cover all eleven properties. The JSON keys for
 * the URL and id are value and id rather than the property names, and toString uses the same
 * labels.
 */
package app.vast.model

import ad.cache.JsonAdapter
import ad.cache.StringSource
import org.json.JSONObject

class VastMediaFile(
    var mediaUrl: String? = null,
    var mediaId: String? = null,
    var delivery: String? = null,
    var type: String? = null,
    var bitrate: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var scalable: Boolean = false,
    var maintainAspectRatio: Boolean = false,
    var apiFramework: String? = null,
    var mediaLocalPath: String? = null
) : StringSource<VastMediaFile>(ADAPTER) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VastMediaFile) return false
        // Compares all eleven properties; keep this list in step with hashCode and the adapter
        // when adding one.
        return mediaUrl == other.mediaUrl &&
                mediaId == other.mediaId &&
                delivery == other.delivery &&
                type == other.type &&
                bitrate == other.bitrate &&
                width == other.width &&
                height == other.height &&
                scalable == other.scalable &&
                maintainAspectRatio == other.maintainAspectRatio &&
                apiFramework == other.apiFramework &&
                mediaLocalPath == other.mediaLocalPath
    }

    override fun hashCode(): Int {
        // Nulls contribute 0, ints are added as they are and booleans as 1 or 0; for example, with
        // only width set to 1 and all else default, width gives 1 and the five later steps each
        // multiply by 31, so the result is 28629151.
        var result = mediaUrl?.hashCode() ?: 0
        result = 31 * result + (mediaId?.hashCode() ?: 0)
        result = 31 * result + (delivery?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + bitrate
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + if (scalable) 1 else 0
        result = 31 * result + if (maintainAspectRatio) 1 else 0
        result = 31 * result + (apiFramework?.hashCode() ?: 0)
        result = 31 * result + (mediaLocalPath?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VastMediaFile(" +
                "value=$mediaUrl, " +
                "id=$mediaId, " +
                "delivery=$delivery, " +
                "type=$type, " +
                "bitrate=$bitrate, " +
                "width=$width, " +
                "height=$height, " +
                "scalable=$scalable, " +
                "maintainAspectRatio=$maintainAspectRatio, " +
                "apiFramework=$apiFramework, " +
                "mediaLocalPath=$mediaLocalPath" +
                ")"
    }

    companion object {
        @JvmField
        val ADAPTER: JsonAdapter<VastMediaFile> = object : JsonAdapter<VastMediaFile> {
            override fun toJson(value: VastMediaFile): JSONObject {
                return JSONObject().apply {
                    // The URL is stored under value and the id under id; null strings are dropped
                    // because put removes the key.
                    put("value", value.mediaUrl)
                    put("id", value.mediaId)
                    put("delivery", value.delivery)
                    put("type", value.type)
                    // Numbers and booleans are always written, so they come back exactly.
                    put("bitrate", value.bitrate)
                    put("width", value.width)
                    put("height", value.height)
                    put("scalable", value.scalable)
                    put("maintainAspectRatio", value.maintainAspectRatio)
                    put("apiFramework", value.apiFramework)
                    put("mediaLocalPath", value.mediaLocalPath)
                }
            }

            // Returns null for null input; missing ints read as 0 and booleans as false, matching
            // the constructor defaults, while missing strings read as empty rather than null.
            override fun fromJson(jsonObject: JSONObject?): VastMediaFile? = jsonObject?.let {
                VastMediaFile(
                    mediaUrl = jsonObject.optString("value"),
                    mediaId = jsonObject.optString("id"),
                    delivery = jsonObject.optString("delivery"),
                    type = jsonObject.optString("type"),
                    bitrate = jsonObject.optInt("bitrate"),
                    width = jsonObject.optInt("width"),
                    height = jsonObject.optInt("height"),
                    scalable = jsonObject.optBoolean("scalable"),
                    maintainAspectRatio = jsonObject.optBoolean("maintainAspectRatio"),
                    apiFramework = jsonObject.optString("apiFramework"),
                    mediaLocalPath = jsonObject.optString("mediaLocalPath")
                )
            }
        }
    }
}
