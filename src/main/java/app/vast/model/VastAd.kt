/*
 * A mutable model of an inline VAST ad that the parser fills field by field. Its JSON adapter
 * writes every field and reads it back, so the ad can be stored as a string. tracking() wraps one
 * event's URL list, and the companion helpers turn JSON arrays into lists of strings or adapted
 * objects.
 */
package app.vast.model

import ad.cache.JsonAdapter
import ad.cache.StringSource
import org.json.JSONArray
import org.json.JSONObject

/**
 * An inline VAST ad as VastParser reads it. Tracking URLs are keyed by the upper-case event name
 * ("START", "FIRSTQUARTILE", ...), the names the player and EventTrackingRepository use.
 */
data class VastAd(
    var mediaFiles: List<VastMediaFile> = emptyList(),
    var pickedMediaFile: VastMediaFile? = null,
    var impressions: List<String> = emptyList(),
    var trackingEvents: Map<String, List<String>> = emptyMap(),
    var clickThrough: String? = null,
    var clickTracking: List<String> = emptyList(),
    var companions: List<VastCompanion> = emptyList()
) : StringSource<VastAd>(serializer) {

    /** The tracking event for [name] with its URLs, empty when the ad lists none. */
    fun tracking(name: String) = MraidEvent(name, trackingEvents[name] ?: emptyList())

    companion object {
        // Builds one element per array index through ResourceArrayReader. A null array gives
        // length 0 and an empty list, so the !! is reached only when the array exists.
        private fun strings(array: JSONArray?) = List(array?.length() ?: 0) { ResourceArrayReader(array!!)(it) }

        // Entries that are not objects come back null from optJSONObject; entries that the adapter
        // maps to null are dropped by mapNotNull.
        private fun <T> objects(array: JSONArray?, adapter: JsonAdapter<T>) =
            List(array?.length() ?: 0) { array!!.optJSONObject(it) }.mapNotNull { adapter.fromJson(it) }

        @JvmField
        val serializer: JsonAdapter<VastAd> = object : JsonAdapter<VastAd> {
            override fun toJson(value: VastAd): JSONObject = JSONObject().apply {
                put("mediaFiles", JSONArray(value.mediaFiles.map { it.toJsonObject() }))
                // A null picked file is passed to put, which removes the key, so fromJson later
                // finds it absent.
                put("pickedMediaFile", value.pickedMediaFile?.toJsonObject())
                put("impressions", JSONArray(value.impressions))
                put("trackingEvents", JSONObject(value.trackingEvents.mapValues { JSONArray(it.value) }))
                put("clickThrough", value.clickThrough)
                put("clickTracking", JSONArray(value.clickTracking))
                put("companions", JSONArray(value.companions.map { it.toJsonObject() }))
            }

            override fun fromJson(json: JSONObject?): VastAd? = json?.let {
                val events = it.optJSONObject("trackingEvents")
                VastAd(
                    mediaFiles = objects(it.optJSONArray("mediaFiles"), VastMediaFile.ADAPTER),
                    pickedMediaFile = VastMediaFile.ADAPTER.fromJson(it.optJSONObject("pickedMediaFile")),
                    impressions = strings(it.optJSONArray("impressions")),
                    trackingEvents = events?.keys()?.asSequence()?.associateWith { key -> strings(events.optJSONArray(key)) }
                        ?: emptyMap(),
                    clickThrough = it.optString("clickThrough").ifEmpty { null },
                    clickTracking = strings(it.optJSONArray("clickTracking")),
                    companions = objects(it.optJSONArray("companions"), VastCompanion.ADAPTER)
                )
            }
        }
    }
}
