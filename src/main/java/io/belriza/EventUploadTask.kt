/*
 * Waits for the advertiser id and user id futures, reads the install id, and builds one batch from
 * the stored events and these identifiers. It then turns the callback-based uploader into a
 * suspending call: UploadCallback finishes the suspended coroutine with the same event list on
 * success, or throws the uploader's error on rejection. Both callbacks share one AtomicBoolean, so
 * only the first outcome resumes the coroutine.
 */
package io.belriza

import android.content.Context
import io.belriza.async.CoroutineTask
import io.belriza.async.InstallIdProvider
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

internal class EventUploadTask(
    private val context: Context,
    private val logger: EventLogger,
    private val events: List<StoredEvent>,
    private val advertiserId: AsyncFuture<AdvertiserIdInfo>,
    private val userIdFuture: AsyncFuture<UUID>,
    private val appKey: String?,
    private val trackingProvider: String,
    private val bundleVersionListener: BundleLoaderReceiver,
    private val httpClient: EventUploader
) : CoroutineTask<List<StoredEvent>?> {

    override suspend fun execute(): List<StoredEvent>? {
        // The two futures are awaited one after the other, so the batch is built only once both
        // have completed; a failed future surfaces as an exception from execute.
        val advertiserIdValue = advertiserId.await().advertiserId
        val userId = userIdFuture.await()
        val installId = InstallIdProvider.provide(context)

        val batch = EventBatches.factory.create(
            events,
            context,
            IdProvider.getInstance(),
            advertiserIdValue,
            appKey,
            trackingProvider,
            userId,
            installId,
            bundleVersionListener.getVersion()
        )

        // Suspends until the uploader calls resolve or reject on the callback; if it calls
        // neither, execute never returns.
        return suspendCoroutine { continuation ->
            // guards against resuming the continuation more than once
            val resumed = AtomicBoolean(false)
            httpClient.upload(
                context,
                logger,
                batch,
                advertiserIdValue,
                userId.toString(),
                installId.toString(),
                UploadCallback(resumed, continuation, this)
            )
        }
    }

    internal class UploadCallback(
        private val resumed: AtomicBoolean,
        private val continuation: Continuation<List<StoredEvent>?>,
        private val task: EventUploadTask
    ) : Promise<JSONObject> {
        override fun resolve(response: JSONObject) {
            done(response)
        }

        override fun reject(exception: Throwable) {
            // getAndSet returns the previous flag, so only the first resolve or reject reaches the
            // continuation; a second resume would throw IllegalStateException.
            if (!resumed.getAndSet(true)) {
                continuation.resumeWithException(exception)
            }
        }

        private fun done(json: JSONObject) {
            if (!resumed.getAndSet(true)) {
                // The JSON response is not inspected; a successful upload returns the same events
                // that were passed in.
                continuation.resume(task.events)
            }
        }
    }
}
