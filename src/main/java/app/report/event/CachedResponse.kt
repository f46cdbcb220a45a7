/*
 * Holds the error server's reporting switch and its lifetime, and round-trips it through JSON with
 * the companion adapter so it can be kept as a string. The adapter writes all three fields and
 * reads them back with defaults.
 */
package app.report.event

import ad.cache.JsonAdapter
import ad.cache.StringSource as JsonSource
import org.json.JSONObject

/**
 * The error server's answer: whether reporting is enabled and for how many seconds (ttl) the
 * answer holds, with the time (ms) it was received.
 */
data class CachedResponse(
    val enabled: Boolean,
    val ttl: Long,
    val timestamp: Long = System.currentTimeMillis()
) : JsonSource<CachedResponse>(adapter) {
    companion object {
        val adapter: JsonAdapter<CachedResponse> = object : JsonAdapter<CachedResponse> {
            override fun toJson(value: CachedResponse): JSONObject = JSONObject()
                .put("enabled", value.enabled)
                .put("ttl", value.ttl)
                .put("timestamp", value.timestamp)

            // A null object yields null; a missing key gives enabled true, ttl 0 and a timestamp
            // of now, so an entry without a timestamp counts as received at read time.
            override fun fromJson(json: JSONObject?): CachedResponse? = json?.let {
                CachedResponse(
                    it.optBoolean("enabled", true),
                    it.optLong("ttl"),
                    it.optLong("timestamp", System.currentTimeMillis())
                )
            }
        }
    }
}
