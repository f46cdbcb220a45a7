/*
 * Contract for a closable, suspending queue. Items are inserted, handed out in batches of at most
 * count items (100 by default), and then reported back as processed, delivered or failed.
 */
package io.belriza.async

/**
 * Suspending source of batched items: the Kotlin form of BatchSource.java, which cannot declare
 * suspending members. Items handed out in a batch are marked afterwards through the mark* methods.
 */
interface BatchSource<T> : AutoCloseable {
    suspend fun insertEvent(newEvent: T)

    /**
     * Called with an elapsed timestamp; the store decides what it drops before it.
     */
    suspend fun fetchNextBatchAfter(elapsedTimestamp: Long)

    suspend fun fetchNextBatchAndMark(count: Int = 100): List<T>

    suspend fun markProcessed(processedEvents: List<T>)

    suspend fun markDelivered(deliveredEvents: List<T>)

    suspend fun markFailed(failedEvents: List<T>)
}
