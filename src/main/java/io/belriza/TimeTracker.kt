/*
 * Contract for timing paired events. onPause and onResume bracket background time, which
 * getElapsedTime leaves out of its result.
 */
package io.belriza

/**
 * Times events from a start event to its stop event, paused while the app is in the background.
 */
internal interface TimeTracker {
    fun onPause()

    fun onResume()

    /** Milliseconds since the matching start event, or -1. */
    fun getElapsedTime(event: PublishableUserEvent): Double
}
