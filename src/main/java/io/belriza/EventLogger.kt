/*
 * Wraps the app's logger so that every call reaches the delegate first. Once sink is set, errors
 * and metrics are also stored and posted to LOG. The sink stores each entry on a background
 * coroutine, then sends up to 100 messages and 100 metrics at a time under a mutex, and deletes
 * them after a successful post.
 */
package io.belriza

import android.content.Context
import io.belriza.async.DateFormatter
import io.belriza.async.EventDatabase
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * The SDK's own logger: hands every message to the logger the app set (or the console). Once
 * the SDK gives it a [LogSink], errors and metrics also go to the messages and metrics tables
 * and from there to LOG.
 */
internal class EventLogger(private val delegate: Logger) : Logger by delegate {

    /**
     * The field is volatile because the sink is set after construction, while other threads may
     * already be logging.
     */
    @Volatile
    var sink: LogSink? = null

    override fun error(message: String, error: Throwable?) {
        delegate.error(message, error)
        // A null throwable still stores the message, only without a stack trace.
        sink?.message("error", message, EventParams().with("error", error?.stackTraceToString() ?: ""))
    }

    override fun error(message: String, fields: LoggerFieldsBuilder) {
        delegate.error(message, fields)
        sink?.message("error", message, fields)
    }

    /**
     * This is routed through the fields variant, so the delegate's one-argument error is never
     * called and the sink still gets the message.
     */
    override fun error(message: String) = error(message, EventParams())

    override fun publishMetric(metric: Metric, value: Double, fields: LoggerFieldsBuilder) {
        delegate.publishMetric(metric, value, fields)
        sink?.metric(metric, value, fields)
    }

    /**
     * Stores log messages and metrics and sends what is stored to LOG; what does not reach the
     * server stays stored for the next message. Its own failures go only to the app's logger.
     */
    class LogSink(
        private val context: Context,
        private val database: EventDatabase,
        private val serviceClient: ServiceClient,
        private val appKey: String?,
        private val logger: Logger
    ) {
        private val formatter = DateFormatter()
        /**
         * Lets one send run at a time; the others wait, then send whatever is still stored.
         */
        private val sending = Mutex()

        fun message(level: String, message: String, fields: LoggerFieldsBuilder) = store(false, JSONObject()
            .put("level", level).put("message", message).put("fields", JSONObject(fields.build() as Map<*, *>)))

        fun metric(metric: Metric, value: Double, fields: LoggerFieldsBuilder) = store(true, JSONObject()
            .put("name", metric.name).put("value", value).put("unit", metric.unit.unit)
            .put("dimensions", JSONObject(metric.dimensions as Map<*, *>)).put("fields", JSONObject(fields.build() as Map<*, *>)))

        private fun store(isMetric: Boolean, json: JSONObject) {
            val now = Date()
            // The timestamp is taken when the call is made, before the coroutine runs, so it
            // records logging time, not storage time.
            json.put("timestamp", formatter.format(now))
            // Each call gets a new IO scope, so logging returns at once without waiting on the
            // database or the network.
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val row = EncodedEvent(0, now.time, json.toString())
                    if (isMetric) database.insertMetric(row) else database.insertMessage(row)
                    send()
                } catch (e: Exception) {
                    logger.warn("Log not sent: $e")
                }
            }
        }

        private suspend fun send() = sending.withLock {
            // With 250 messages stored, one send posts 100, and the rest wait for later sends,
            // each triggered by a new entry.
            val messages = database.fetchMessages(100)
            val metrics = database.fetchMetrics(100)
            if (messages.isEmpty() && metrics.isEmpty()) return@withLock
            try {
                serviceClient.post(Environment.Endpoint.LOG, JSONObject()
                    .put("appKey", appKey ?: "")
                    .put("packageName", context.packageName)
                    .put("deviceId", DeviceIdentifier.getInstance(context).id)
                    .put("sdkVersion", BaseBelriZaSdk.SDK_VERSION.name)
                    .put("messages", JSONArray(messages.map { JSONObject(it.payload) }))
                    .put("metrics", JSONArray(metrics.map { JSONObject(it.payload) })))
                // Only the fetched rows are deleted, so entries stored during the post wait for
                // the next send.
                database.deleteMessagesAndMetrics(messages.map { it.id }, metrics.map { it.id })
            } catch (e: Exception) {
                // The fetched rows go back through unmarkMessagesAndMetrics and stay stored, and
                // store logs the rethrown error.
                database.unmarkMessagesAndMetrics(messages.map { it.id }, metrics.map { it.id })
                throw e
            }
        }
    }
}
