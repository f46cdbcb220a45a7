/*
 * Holds an already formatted message string and writes it as {"formatted": ...}; ErrorEvent nests
 * it under "message". Reading it back from JSON always throws JSONException.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import org.json.JSONException
import org.json.JSONObject

/**
 * Formatted message of an error event.
 */
internal data class SentryMessage(
    val formatted: String
) : JsonSource<SentryMessage>(adapter) {
    companion object {
        val adapter: JsonAdapter<SentryMessage> = object : JsonAdapter<SentryMessage> {
            // No escaping or truncation happens here; the string is stored as given.
            override fun toJson(value: SentryMessage): JSONObject {
                val json: JSONObject = JSONObject()
                json.put("formatted", value.formatted)
                return json
            }

            override fun fromJson(json: JSONObject?): SentryMessage? {
                throw JSONException("Unsupported")
            }
        }
    }
}
