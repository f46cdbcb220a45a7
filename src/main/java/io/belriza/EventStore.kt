package io.belriza

import io.belriza.async.BatchSource
import io.belriza.async.DateFormatter
import io.belriza.async.EventDatabase

internal class EventStore(
    private val formatter: DateFormatter,
    private val databaseInterface: EventDatabase,
    private val logger: Logger
) : BatchSource<Event2> {

    override suspend fun insertEvent(newEvent: Event2) {
        databaseInterface.insert(EncodedEvent(newEvent, formatter))
    }

    /**
     * Reads up to count events from the database and decodes each one with the same formatter used
     * when they were inserted.
     */
    override suspend fun fetchNextBatchAndMark(count: Int): List<Event2> {
        val events = databaseInterface.fetchBatch(count)

        return events.map {
            it.decode(formatter, logger)
        }
    }

    /**
     * Only deletes events older than the given elapsed timestamp; it fetches nothing and returns
     * nothing.
     */
    override suspend fun fetchNextBatchAfter(elapsedTimestamp: Long) {
        databaseInterface.deleteOlderThan(elapsedTimestamp)
    }

    override fun close() {
        databaseInterface.close()
    }

    override suspend fun markProcessed(processedEvents: List<Event2>) {
        databaseInterface.updateProcessed(processedEvents)
    }

    override suspend fun markDelivered(deliveredEvents: List<Event2>) {
        databaseInterface.updateDelivered(deliveredEvents)
    }

    /**
     * Failed events are deleted by id rather than kept for retry. An empty list returns before any
     * database call.
     */
    override suspend fun markFailed(failedEvents: List<Event2>) {
        if (failedEvents.isEmpty()) return

        databaseInterface.deleteByIds(failedEvents.map { it.id })
    }

}
