package io.belriza.async

/**
 * Signals to the event queue's sender: Tick when the batch delay has passed, Flush to send at once.
 */
sealed class EventQueueSignal {
    object Tick : EventQueueSignal()
    object Flush : EventQueueSignal()
}
