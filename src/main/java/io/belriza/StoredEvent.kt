/*
 * Converts a queued event to and from the JSON payload kept in the events table. toJSON writes the
 * details, the dimensions, the value, the optional unit and currency, and the queue timestamp.
 * fromJSON reads the same keys back, so the two must change together.
 */
package io.belriza

import io.belriza.async.DateFormatter
import org.json.JSONObject
import java.util.Date

/**
 * A published event as the queue holds it; id is its row in the events table (0 before it is stored).
 */
internal class StoredEvent(val id: Long, val event: PublishableUserEvent, val timestamp: Date) {

    fun toJSON(formatter: DateFormatter): JSONObject = JSONObject().apply {
        val details = event.details
        put("name", details.name)
        put("category", details.category)
        put("element", details.element)
        put("action", details.action)
        put("dimensions", JSONObject().apply {
            // Dimension keys are AdParams names in lower case, and fromJSON upper-cases them again
            // before valueOf.
            for ((key, value) in event.dimensions) put(key.name.lowercase(), value)
        })
        put("value", event.value)
        // A missing unit or currency is left out rather than written as null, and fromJSON reads
        // its absence back as null.
        event.unit?.let { put("unit", it.name) }
        event.currency?.let { put("currency", it) }
        put("timestamp", formatter.format(timestamp))
    }

    companion object {
        fun fromJSON(id: Long, json: JSONObject, formatter: DateFormatter): StoredEvent {
            val details = EventDetails(
                json.getString("name"), json.getString("category"), json.getString("element"), json.getString("action")
            )
            val dimensions = java.util.EnumMap<AdParams, String>(AdParams::class.java)
            val dims = json.getJSONObject("dimensions")
            // valueOf throws IllegalArgumentException for a key that names no AdParams constant,
            // which fails the whole row.
            for (key in dims.keys()) dimensions[AdParams.valueOf(key.uppercase())] = dims.getString(key)
            val timestamp = formatter.parse(json.getString("timestamp"))
            // optString gives an empty string for a missing currency, and ifEmpty turns that back
            // into null. The same parsed timestamp goes into both the event and the StoredEvent.
            val event = PublishableUserEvent(
                details, dimensions, json.getDouble("value"),
                if (json.has("unit")) Unit.valueOf(json.getString("unit")) else null,
                json.optString("currency").ifEmpty { null }, timestamp
            )
            return StoredEvent(id, event, timestamp)
        }
    }
}
