/*
 * Stores a hash with its creation time and timeout as a small JSON record that can be written and
 * read back, the one type here whose adapter works both ways.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import org.json.JSONObject

internal data class SentryHashCache(
    val hash: String,
    val createdAt: Long,
    val timeout: Long
) : JsonSource<SentryHashCache>(adapter) {
    companion object {
        val adapter: JsonAdapter<SentryHashCache> = object : JsonAdapter<SentryHashCache> {
            override fun toJson(value: SentryHashCache): JSONObject {
                val json: JSONObject = JSONObject()
                json.put("hash", value.hash)
                json.put("createdAt", value.createdAt)
                json.put("timeout", value.timeout)
                return json
            }

            override fun fromJson(json: JSONObject?): SentryHashCache? {
                // A null object gives null; a missing key makes getString or getLong throw
                // JSONException, as does a createdAt or timeout that is not a number.
                return json?.let {
                    SentryHashCache(
                        it.getString("hash"),
                        it.getLong("createdAt"),
                        it.getLong("timeout")
                    )
                }
            }
        }
    }
}
