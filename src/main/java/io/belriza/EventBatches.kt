package io.belriza

import android.content.Context
import io.belriza.async.BatchSource
import io.belriza.async.CoroutineTask
import io.belriza.async.DateFormatter
import io.belriza.async.EventQueueSignal
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * The event queue: published events wait in [queue] until the consumer stores them; every
 * [batchDelay] ms the ticker signals the sender, which uploads the stored events in batches of
 * [BATCH_SIZE]. A delivered batch leaves the store, one the server refused is dropped (markFailed)
 * and one that got no answer is kept for the next tick (markProcessed).
 */
internal class EventBatches(
  private val store: BatchSource<StoredEvent>,
  val batchDelay: Long,
  private val logger: Logger,
  private val uploadTask: (List<StoredEvent>) -> CoroutineTask<List<StoredEvent>?>
) {

  /** A published event, or (with no event) a request to send once everything before it is stored. */
  class Pending(val event: StoredEvent?, val published: AbstractAsyncFuture?)

  val queue = LinkedBlockingQueue<Pending>()
  val channel = Channel<EventQueueSignal>(Channel.UNLIMITED)
  private val sending = Mutex()
  private var consumerJob: Job? = null
  private val STOP = Pending(null, null)
  private val scope = CoroutineScope(
    SupervisorJob() + Dispatchers.IO + PublishEventQueueExceptionHandler(CoroutineExceptionHandler)
  )

  /** Starts the consumer, the ticker and the sender. */
  fun start() {
    consumerJob = scope.launch {
      val consumer = PublishEventQueueConsumer()
      while (isActive) {
        val pending = consumer.consume()
        if (pending === STOP) break
        val event = pending.event
        if (event == null) {
          channel.send(EventQueueSignal.Tick)
          continue
        }
        try {
          store.insertEvent(event)
          pending.published?.resolve(null)
        } catch (e: Exception) {
          logError("Failed to store event", e)
          pending.published?.reject(e)
        }
      }
    }
    scope.launch {
      val ticker = PublishEventQueueTicker()
      while (isActive) ticker.run()
    }
    scope.launch {
      for (signal in channel) sendAll()
    }
  }

  fun publish(event: StoredEvent, published: AbstractAsyncFuture) = queue.put(Pending(event, published))

  /** Sends the stored events once the events published so far are stored. */
  fun flush() = queue.put(Pending(null, null))

  /** Uploads everything stored, batch after batch, until the store is empty or the server is unreachable. */
  suspend fun sendAll() = sending.withLock {
    while (true) {
      val batch = store.fetchNextBatchAndMark(BATCH_SIZE)
      if (batch.isEmpty()) break
      try {
        store.markDelivered(uploadTask(batch).execute() ?: batch)
      } catch (e: CancellationException) {
        throw e
      } catch (e: NetworkException) {
        logError("Events kept for the next upload", e)
        store.markProcessed(batch)
        break
      } catch (e: Exception) {
        logError("Events refused by the server", e)
        store.markFailed(batch)
      }
      if (batch.size < BATCH_SIZE) break
    }
  }

  fun logError(message: String, t: Throwable) = logger.error(message, t)

  /** Stores the events still queued, then stops. */
  fun close() {
    queue.put(STOP)
    consumerJob?.let { runBlocking { it.join() } }
    channel.close()
    scope.cancel()
    store.close()
  }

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

  /** Builds the body of one upload to TRACK_EVENT. */
  class Factory {
    fun create(
      events: List<StoredEvent>,
      context: Context,
      idProvider: IdProvider,
      advertiserId: String?,
      appKey: String?,
      trackingProvider: String,
      userId: UUID,
      installId: UUID,
      bundleVersion: Int
    ): JSONObject {
      val formatter = DateFormatter()
      return JSONObject().apply {
        put("appKey", appKey ?: "")
        put("trackingProvider", trackingProvider)
        put("packageName", context.packageName)
        put("advertiserId", advertiserId ?: "")
        put("deviceId", DeviceIdentifier.getInstance(context).id)
        put("userId", userId.toString())
        put("installId", installId.toString())
        put("bundleVersion", bundleVersion)
        put("sdkVersion", BaseBelriZaSdk.SDK_VERSION.name)
        put("sentAt", formatter.format(java.util.Date()))
        put("events", JSONArray().apply {
          for (event in events) if (event.event.details.name.isNotEmpty()) put(event.toJSON(formatter))
        })
      }
    }
  }

  companion object {
    const val BATCH_SIZE = 100
    val factory = Factory()
  }
}
