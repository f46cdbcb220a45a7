/*
 * A fixed name and version pair, serialized one way into a two-key JSON object; the adapter cannot
 * read it back.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import org.json.JSONException
import org.json.JSONObject

/**
 * The reporting SDK's name and version ("sdk" of an error event).
 */
internal class SdkInfo : JsonSource<SdkInfo>(adapter) {
    val name: String = "privonor.wave.android"
    val version: String = "1.0.2"

    companion object {
        val adapter: JsonAdapter<SdkInfo> = object : JsonAdapter<SdkInfo> {
            override fun toJson(value: SdkInfo): JSONObject =
                JSONObject().put("name", value.name).put("version", value.version)

            // Always throws JSONException, even for a null argument.
            override fun fromJson(json: JSONObject?): SdkInfo? {
                throw JSONException("Unsupported")
            }
        }
    }
}
