package io.belriza

import io.belriza.async.EventQueueSignal
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay

internal class EventBatches {

  inner class PublishEventQueueExceptionHandler(
      key: CoroutineExceptionHandler.Key
  ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    /**
     * Only logs; the failed publish coroutine is not restarted here.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      logError("PublishEventQueue coroutine cancelled", exception)
    }
  }

  inner class PublishEventQueueConsumer {
    /**
     * Suspends until an event is available in the queue.
     */
    suspend fun consume() = queue.take()
  }

  inner class PublishEventQueueTicker {
    // Signals the channel once the batch delay has elapsed, unless it was closed meanwhile
    suspend fun run() {
      delay(batchDelay)
      // Skips the send once the channel is closed, so a late tick does not fail on a shut-down
      // queue.
      if (!channel.isClosedForSend) {
        channel.send(EventQueueSignal.Tick)
      }
    }
  }
}
