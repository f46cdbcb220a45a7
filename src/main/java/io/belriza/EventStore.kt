/*
 * Adapts an EventDatabase to BatchSource for StoredEvent: events are encoded with the
 * DateFormatter on insert and decoded with it, plus the logger, on fetch. Marking, pruning and
 * closing pass straight to the database.
 */
package io.belriza

import io.belriza.async.BatchSource
import io.belriza.async.DateFormatter
import io.belriza.async.EventDatabase

internal class EventStore(
    private val formatter: DateFormatter,
    private val databaseInterface: EventDatabase,
    private val logger: Logger
) : BatchSource<StoredEvent> {

    override suspend fun insertEvent(newEvent: StoredEvent) {
        databaseInterface.insert(EncodedEvent(newEvent, formatter))
    }

    override suspend fun fetchNextBatchAndMark(count: Int): List<StoredEvent> {
        val events = databaseInterface.fetchBatch(count)

        return events.map {
            it.decode(formatter, logger)
        }
    }

    /**
     * Deletes records older than elapsedTimestamp and returns nothing.
     */
    override suspend fun fetchNextBatchAfter(elapsedTimestamp: Long) {
        databaseInterface.deleteOlderThan(elapsedTimestamp)
    }

    override fun close() {
        databaseInterface.close()
    }

    override suspend fun markProcessed(processedEvents: List<StoredEvent>) {
        databaseInterface.updateProcessed(processedEvents)
    }

    override suspend fun markDelivered(deliveredEvents: List<StoredEvent>) {
        databaseInterface.updateDelivered(deliveredEvents)
    }

    override suspend fun markFailed(failedEvents: List<StoredEvent>) {
        // An empty list returns before any delete is issued; otherwise failed events are deleted
        // by id rather than flagged.
        if (failedEvents.isEmpty()) return

        databaseInterface.deleteByIds(failedEvents.map { it.id })
    }

}
