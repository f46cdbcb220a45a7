/*
 * Runs a repeating coroutine on the main dispatcher that reports elapsed time to a callback until
 * stopped or restarted.
 */
package io.belriza.timer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TickerTimer {

    private var job: Job? = null

    fun start(period: Long, onTick: suspend (Long) -> Unit) {
        // Restarting cancels the previous loop so only one ticks.
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            var eta = 0L
            while (isActive) {
                delay(period)
                eta += period
                onTick(eta)
            }
        }
    }

    fun stop() {
        job?.cancel()
    }
}
