/*
 * Wraps a stored event as a database row. The JSON payload is written with a DateFormatter and
 * read back with one, so both sides must agree on the date format.
 */
package io.belriza

import io.belriza.async.DateFormatter
import org.json.JSONObject

/**
 * One row of the events, metrics or messages table: its id, creation time (ms) and JSON payload.
 */
class EncodedEvent(val id: Long, val timestamp: Long, val payload: String) {

    /**
     * The Date becomes epoch milliseconds, and the event's own id carries over.
     */
    internal constructor(event: StoredEvent, formatter: DateFormatter) :
            this(event.id, event.timestamp.time, event.toJSON(formatter).toString())

    /**
     * Turns the row back into an event; a payload that does not parse is logged and kept as an
     * event with no name, which validation on upload does not reach.
     */
    internal fun decode(formatter: DateFormatter, logger: Logger): StoredEvent = try {
        StoredEvent.fromJSON(id, JSONObject(payload), formatter)
    } catch (e: Exception) {
        logger.error("Failed to decode stored event", e)
        // The fallback keeps the row's id and creation time.
        StoredEvent(id, UserEventBase("").build(), java.util.Date(timestamp))
    }
}

/** Rows of the events table. */
typealias Event = EncodedEvent

/** Rows of the messages table (log messages for the log endpoint). */
typealias Message = EncodedEvent
