/*
 * Drives one run's attribution. start() delivers any stored session and decides from the last open
 * time whether to ask the server again. attribute() repeats the ATTRIBUTION request with a fixed
 * delay until it succeeds, then saves, delivers and publishes pending ids. All work runs on an IO
 * coroutine scope that close() cancels.
 */
package io.belriza

import android.content.Context
import android.os.SystemClock
import io.belriza.async.DateFormatter
import io.belriza.async.InstallIdProvider
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONArray
import org.json.JSONObject

/**
 * Attribution: the stored session is used when there is one; otherwise (and for a re-attribution
 * once the app was away longer than the re-attribution time frame) the install's IPs are signed
 * and ATTRIBUTION is asked, again after the retry delay until it answers. The answer is saved in
 * AttributionPreferences and handed to the listeners; then the pending custom user id and Firebase app
 * instance id are published.
 */
internal class AttributionManager(
    private val context: Context,
    private val sdk: BaseBelriZaSdk,
    private val builder: BaseSdkBuilder,
    private val serviceClient: ServiceClient,
    private val logger: Logger,
    private val attributionListeners: SubscriberRegistry,
    private val retargetingListeners: SubscriberRegistry
) {
    private val formatter = DateFormatter()
    /**
     * SupervisorJob keeps one failing launch from cancelling its siblings; cancelling the scope
     * stops every launch, including a retry loop in progress.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Makes publishIds calls from start, attribute and setId run one after another rather than
     * overlapping.
     */
    private val publishing = Mutex()

    /** The first attribution of this run. */
    val firstAttribution = PromiseFuture()

    /** The user id from the attribution. */
    val userUUID = PromiseFuture()

    @Volatile
    var session: Session? = null
        private set

    fun start() {
        val stored = AttributionPreferences.getSession(context)
        val state = AttributionPreferences.getSessionState(context)
        // Days are converted to milliseconds, e.g. 30 days gives 30 × 86,400,000 = 2,592,000,000
        // ms; a value of 0 or less disables re-attribution.
        val timeFrame = builder.reAttributionTimeFrameDays * 24 * 60 * 60 * 1000
        val reattribute = stored != null && state != null && timeFrame > 0 &&
            System.currentTimeMillis() - state.lastOpenAt > timeFrame
        // A stored session is delivered at once, even when a re-attribution follows, so listeners
        // get the saved answer first.
        if (stored != null) deliver(stored)
        if (stored == null || reattribute) {
            scope.launch {
                if (reattribute) delay(builder.reFetchReAttributionDelaySeconds * 1000)
                attribute(reattribute, null)
            }
        } else {
            scope.launch { publishIds() }
        }
    }

    /** Asks ATTRIBUTION until it answers; the new session goes to the listeners. */
    suspend fun attribute(reattribution: Boolean, deepLink: String?): Session {
        // Any exception from posting, parsing or saving waits attributionRetryDelaySeconds and
        // tries again. Only a success or the scope's cancellation, which makes delay throw, ends
        // the loop.
        while (true) {
            try {
                return request(reattribution, deepLink).also {
                    deliver(it)
                    // Runs after deliver so that the new session's install id is the one used.
                    publishIds()
                }
            } catch (e: Exception) {
                logger.warn("Attribution failed, retrying in ${builder.attributionRetryDelaySeconds} s: $e")
                delay(builder.attributionRetryDelaySeconds * 1000)
            }
        }
    }

    private suspend fun request(reattribution: Boolean, deepLink: String?): Session {
        val installId = InstallIdProvider.provide(context)
        val body = JSONObject()
            .put("installId", installId.toString())
            .put("appKey", sdk.appKey ?: "")
            .put("packageName", context.packageName)
            .put("advertiserId", sdk.getAdvertiserIdInfo().await().advertiserId ?: "")
            .put("deviceId", DeviceIdentifier.getInstance(context).id)
            .put("trackingSource", builder.trackingSource ?: "")
            .put("campaignId", builder.campaignId ?: "")
            .put("reattribution", reattribution)
            .put("claims", JSONArray(signIps().toList()))
        // When a session is already known, its user id is sent; before the first delivery, the key
        // is absent.
        session?.let { body.put("userId", it.attribution.userId.toString()) }
        deepLink?.let { body.put("deepLink", it) }
        val answer = ApiResponse(serviceClient.post(Environment.Endpoint.ATTRIBUTION, body), formatter)
        val response = answer.attribution.toResponse(answer.user, answer.recruiter)
        // The test group is determined after each successful answer and saved together with it.
        val testGroup = TestGroupTask(context, sdk.logger, sdk.getAdvertiserIdInfo()).execute()
        AttributionPreferences.saveAttribution(context, response, testGroup, answer.sdkConfig)
        return Session(response, answer.retargeting, testGroup, answer.sdkConfig, true)
    }

    /** Server-signed claims of this device's IPv4 and IPv6 addresses; a protocol that fails is left out. */
    private suspend fun signIps(): ClaimSet {
        val claims = ClaimSet()
        // Each protocol is tried in turn. A failure is logged at debug level and skipped, an empty
        // claim is not added, and the elapsed time is published only after a successful post.
        for (protocol in SignIpProtocol.values()) {
            val startedAt = SystemClock.elapsedRealtime()
            try {
                val claim = serviceClient.post(protocol.protocol, JSONObject()).optString("claim")
                if (claim.isNotEmpty()) claims.addClaim(claim)
                logger.publishMetric(protocol.metric, (SystemClock.elapsedRealtime() - startedAt).toDouble(), EventParams())
            } catch (e: Exception) {
                logger.debug("${protocol.label} failed: $e")
            }
        }
        claims.markFinished()
        return claims
    }

    private fun deliver(newSession: Session) {
        session = newSession
        // Listeners are called on the calling coroutine's thread: first the attribution listeners,
        // then the retargeting listeners when parameters exist.
        attributionListeners.forEachSubscriber { (it as AttributionListener).onAttributionChanged(newSession.attribution) }
        newSession.retargeting?.let { parameters ->
            retargetingListeners.forEachSubscriber { (it as RetargetingParametersListener).onRetargetingParameters(parameters) }
        }
        userUUID.resolve(newSession.attribution.userId)
        firstAttribution.resolve(newSession.attribution)
    }

    /** Publishes the custom user id and the Firebase app instance id not yet published for this install. */
    suspend fun publishIds() = publishing.withLock {
        // Nothing is posted before an install id is known; the ids stay pending until a later
        // call.
        val installId = session?.attribution?.installId ?: return@withLock
        publishId(CustomUserIdStore.getDefault(), installId, Environment.Endpoint.PUBLISH_CUSTOM_USER_ID, "customUserId")
        publishId(AttributionFirebaseStore.getInstance(), installId, Environment.Endpoint.PUBLISH_FIREBASE_APP_INSTANCE_ID, "firebaseAppInstanceId")
    }

    private suspend fun publishId(store: AttributionStore, installId: UUID, endpoint: Environment.Endpoint, key: String) {
        // an id published for an earlier install is published again
        store.takeStoredId(context, installId)
        // With no pending id, nothing is sent. On success the id is saved under this install id;
        // on failure it stays pending and the error is only logged.
        val id = store.getPendingId(context) ?: return
        try {
            serviceClient.post(endpoint, JSONObject()
                .put("userId", session?.attribution?.userId.toString())
                .put("installId", installId.toString())
                .put(key, id))
            store.saveStoredId(context, installId, id)
        } catch (e: Exception) {
            logger.warn("Publishing $key failed: $e")
        }
    }

    /** Keeps the id as pending and publishes it once the install is attributed. */
    fun setId(store: AttributionStore, id: String): AsyncFuture<Any?> {
        // The install id is null before attribution; publishIds then returns without posting, and
        // the post-attribution call publishes later.
        store.updateInstallIds(context, session?.attribution?.installId, id)
        val done = PromiseFuture()
        scope.launch {
            publishIds()
            // The returned future resolves after the publish attempt, whether or not the post
            // succeeded.
            done.resolve(null)
        }
        return done
    }

    /**
     * A cancelled scope is not recreated, so later launches from start or setId do not run.
     */
    fun close() = scope.cancel()
}
