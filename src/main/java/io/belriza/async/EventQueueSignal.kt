/*
 * Sealed signal type with a single singleton, Tick, so receivers can match it exhaustively.
 */
package io.belriza.async

/**
 * Signals to the event queue's sender: Tick to send what is stored.
 */
sealed class EventQueueSignal {
    object Tick : EventQueueSignal()
}
