/*
 * Carries the SDK's upload settings through an alarm Intent and later uploads the stored events
 * without a running SDK. addTo writes the settings as extras and from reads them back. send builds
 * a fresh store, uploader and batch queue, and that queue drains every stored event.
 */
package io.belriza

import android.content.Context
import android.content.Intent
import io.belriza.async.DateFormatter
import io.belriza.async.EventDatabase
import io.belriza.async.ResolvedFuture
import java.util.UUID

/**
 * What the background alarm needs to upload the stored events when no SDK runs: carried in the
 * alarm intent's extras.
 */
internal class EventSender(
    private val apiToken: String,
    private val environment: Environment,
    private val advertiserId: String,
    private val appKey: String,
    private val trackingProvider: String,
    private val userId: UUID,
    private val installId: UUID,
    private val sessionCount: Int,
    private val isNonProduction: Boolean
) {
    fun addTo(intent: Intent) {
        // The environment goes in by its constant name, which Environment.fromName matches on the
        // way back.
        intent.putExtra(API_TOKEN, apiToken)
            .putExtra(ENVIRONMENT, environment.name)
            .putExtra(ADVERTISER_ID, advertiserId)
            .putExtra(APP_KEY, appKey)
            .putExtra(TRACKING_PROVIDER, trackingProvider)
            .putExtra(USER_ID, userId.toString())
            .putExtra(INSTALL_ID, installId.toString())
            .putExtra(SESSION_COUNT, sessionCount)
            .putExtra(NON_PRODUCTION, isNonProduction)
    }

    /** Uploads every stored event with a queue of its own. */
    suspend fun send(context: Context) {
        // Logs go to Logcat only: no sink is attached, so errors are not queued for LOG.
        val logger = EventLogger(ConsoleLogger())
        val store = EventStore(DateFormatter(), EventDatabase(context), logger)
        val uploader = EventUploader(ServiceClient(environment, apiToken))
        val bundle = BundleLoaderReceiver(context, logger)
        // Each batch becomes an EventUploadTask whose futures are already resolved from the stored
        // advertiser id and user id. An empty advertiser id or app key is turned back into null.
        val batches = EventBatches(store, 0, logger) { events ->
            EventUploadTask(
                context, logger, events, ResolvedFuture(AdvertiserIdInfo(advertiserId.ifEmpty { null }, false)),
                ResolvedFuture(userId), appKey.ifEmpty { null }, trackingProvider, bundle, uploader
            )
        }
        try {
            batches.sendAll()
        } finally {
            // close runs even when sendAll throws, and the exception still reaches the caller.
            batches.close()
        }
    }

    companion object {
        private const val API_TOKEN = "io.belriza.apiToken"
        private const val ENVIRONMENT = "io.belriza.environment"
        private const val ADVERTISER_ID = "io.belriza.advertiserId"
        private const val APP_KEY = "io.belriza.appKey"
        private const val TRACKING_PROVIDER = "io.belriza.trackingProvider"
        private const val USER_ID = "io.belriza.userId"
        private const val INSTALL_ID = "io.belriza.installId"
        private const val SESSION_COUNT = "io.belriza.sessionCount"
        private const val NON_PRODUCTION = "io.belriza.nonProduction"

        /** Null when the intent lacks the extras. */
        fun from(intent: Intent): EventSender? {
            // A missing api token, environment, user id or install id yields null; the other
            // extras fall back to empty, zero or false.
            val apiToken = intent.getStringExtra(API_TOKEN) ?: return null
            // Values that are present but malformed still throw: fromName throws on an unknown
            // environment name, and UUID.fromString throws on a bad UUID string.
            return EventSender(
                apiToken,
                Environment.fromName(intent.getStringExtra(ENVIRONMENT) ?: return null),
                intent.getStringExtra(ADVERTISER_ID) ?: "",
                intent.getStringExtra(APP_KEY) ?: "",
                intent.getStringExtra(TRACKING_PROVIDER) ?: "",
                UUID.fromString(intent.getStringExtra(USER_ID) ?: return null),
                UUID.fromString(intent.getStringExtra(INSTALL_ID) ?: return null),
                intent.getIntExtra(SESSION_COUNT, 0),
                intent.getBooleanExtra(NON_PRODUCTION, false)
            )
        }
    }
}
