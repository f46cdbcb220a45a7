/*
 * Posts a batch asynchronously: upload returns at once, and the result reaches the caller only
 * through the promise, which is resolved with the server's JSON or rejected with the exception.
 */
package io.belriza

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Uploads one batch of events to TRACK_EVENT and settles the promise with the server's answer.
 */
internal class EventUploader(private val serviceClient: ServiceClient) {

    fun upload(
        context: Context,
        logger: EventLogger,
        batch: JSONObject,
        advertiserId: String?,
        userId: String,
        installId: String,
        promise: Promise<JSONObject>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                promise.resolve(serviceClient.post(Environment.Endpoint.TRACK_EVENT, batch))
            } catch (e: Exception) {
                // The warning counts the batch's events array and names the user before the
                // promise is rejected.
                logger.warn("Failed to upload ${batch.getJSONArray("events").length()} events for user $userId: $e")
                promise.reject(e)
            }
        }
    }
}
