/*
 * Queues error reports and posts them one after another on the executor, each serialized as an
 * event built from the client created at construction. A report stays at the head of
 * pendingReports while it is being sent. When the send finishes, sendReport calls sendNextReport,
 * which removes that report and starts the next one. Server replies are parsed into a
 * CachedResponse and saved in preferences; its enabled flag gates later reports, and a per-hash
 * entry with a ttl holds back repeat sends of the same exception until it expires. On construction
 * the saved reply is reloaded, and an expired disabled reply is cleared in the background.
 */
package app.crashreport

import android.app.Application
import android.os.Build
import android.util.Log
import app.ad.render.util.AdValidator
import app.report.event.SentryHashCache as CachedHash
import app.report.event.CachedResponse
import app.report.event.ErrorEvent
import app.report.event.ErrorLevel
import app.report.event.SentryMessage as ErrorMessage
import app.report.event.SentryClient
import app.crashreport.DeviceInfoCollector as SentryClientBuilder
import app.device.info.DeviceInfoCollector
import app.device.info.Logger
import wave.core.internal.di.ServiceLocator as AdjoeWaveSdk
import a.a.a.network.HttpClient
import app.ads.request.MetadataRepository
import app.ads.request.PrefRepository
import app.ads.request.UserIdProvider
import app.executor.TaskExecutor
import java.util.concurrent.ConcurrentLinkedDeque

class SentryReporter(
    val application: Application,
    val metadataRepository: MetadataRepository,
    val userRepository: UserIdProvider,
    val deviceUtil: DeviceInfoCollector,
    val executor: TaskExecutor,
    val httpCall: HttpClient,
    val sharedPrefRepository: PrefRepository,
    val reportUrl: String
) {

    /**
     * Built once from the constructor's collaborators; every ErrorEvent made in sendReport takes
     * this value.
     */
    var sentryClient: SentryClient = SentryClientBuilder(
        application,
        deviceUtil,
        metadataRepository,
        userRepository
    ).collectDeviceInfo()

    /**
     * Reports waiting to be sent. The head is the one currently in flight and is removed only
     * after its send finishes.
     */
    val pendingReports = ConcurrentLinkedDeque<ErrorReport>()

    /**
     * Written on the executor thread and read by callers of captureError; readers copy it into a
     * local before testing it.
     */
    @Volatile
    var cachedResponse: CachedResponse? = null

    init {
        loadCachedResponse()
        scheduleCleanup()
    }

    fun loadCachedResponse() {
        // With nothing stored, cachedResponse is left unchanged; a parse result of null clears it.
        val json = sharedPrefRepository.getPrefs().getString(KEY_CACHE_RESPONSE, null) ?: return
        cachedResponse = AdValidator.parse(CachedResponse.adapter, json)
    }

    /**
     * With no saved reply, reporting counts as enabled; only a saved reply with enabled false
     * turns it off.
     */
    fun isReportingEnabled(): Boolean {
        val cached = cachedResponse
        return cached == null || cached.enabled
    }

    /**
     * Saves the reply as the current one. When a hash is given, it also records the current time
     * and the reply's ttl under the key prefix_hash, which isHashAllowed later uses to hold back
     * that hash.
     */
    fun storeResponse(response: CachedResponse, hash: String?) {
        sharedPrefRepository.put(KEY_CACHE_RESPONSE, response)
        cachedResponse = response
        if (!hash.isNullOrBlank()) {
            val key = listOf(KEY_CACHE_HASH, hash).joinToString("_")
            sharedPrefRepository.put(key, CachedHash(hash, System.currentTimeMillis(), response.ttl))
        }
    }

    /**
     * Null or blank hashes always pass, even when reporting is disabled. A hash with no saved
     * entry, or an unreadable one, also passes. A saved entry blocks the hash until its ttl has
     * passed; it is then removed so the next check starts fresh.
     */
    fun isHashAllowed(hash: String?): Boolean {
        if (hash.isNullOrBlank()) {
            return true
        }
        if (!isReportingEnabled()) {
            return false
        }

        val key = listOf(KEY_CACHE_HASH, hash).joinToString("_")
        val json = sharedPrefRepository.getPrefs().getString(key, null) ?: return true
        val cached = AdValidator.parse(CachedHash.adapter, json) ?: return true

        if (!isExpired(cached.createdAt, cached.timeout)) {
            return false
        }
        sharedPrefRepository.remove(key)
        return true
    }

    /**
     * Headers carry the SDK hash and version, a hash of the report message, the user id and the
     * Android API level. The app version code is added only when the metadata has one.
     */
    fun buildHeaders(report: ErrorReport): Map<String, String> {
        val sdk = metadataRepository.createSdk()
        val appVersionCode = metadataRepository.getApp().version_code

        return buildMap {
            put("x-privonor-sdk-hash", sdk.hash)
            put("x-privonor-sdk-version", sdk.version_code.toString())
            put("x-privonor-err-message-hash", AdValidator.hash(report.msg))
            put("x-privonor-user-id", userRepository.userIdLazy.value)
            put("x-privonor-android-version", Build.VERSION.SDK_INT.toString())
            appVersionCode?.let {
                put("x-privonor-app-version-code", it.toString())
            }
        }
    }

    /**
     * Runs on the executor and first reloads the reply from preferences. Only an expired reply
     * with enabled false is cleared, together with every key starting with the hash prefix, which
     * removes all per-hash entries; an expired enabled reply is left in place.
     */
    fun scheduleCleanup() {
        executor.execute {
            loadCachedResponse()
            val cached = cachedResponse ?: return@execute
            if (!isExpired(cached.timestamp, cached.ttl)) return@execute

            if (!cached.enabled) {
                cachedResponse = null
                sharedPrefRepository.remove(KEY_CACHE_RESPONSE)

                sharedPrefRepository.getPrefs().all
                    .filterKeys { it.startsWith(KEY_CACHE_HASH) }
                    .keys.forEach { sharedPrefRepository.remove(it) }
            }
        }
    }

    /**
     * A null report skips straight to advancing the queue. Otherwise the event is built, hashed
     * and posted on the executor, and a successful non-blank body becomes the new saved reply. Any
     * exception is logged and the queue still advances, so one failure does not stall later
     * reports.
     */
    fun sendReport(report: ErrorReport?) {
        if (report == null) {
            sendNextReport()
            return
        }
        Logger.d("Sending crash report")
        executor.execute {
            try {
                val errorEvent = ErrorEvent(
                    sentryClient,
                    report.level,
                    emptyList<Any>(),
                    ErrorMessage(report.msg),
                    report.t
                )
                if (report.tags.isNotEmpty()) {
                    errorEvent.tags?.putAll(report.tags)
                }
                val json = errorEvent.toJsonString()
                // The hash is computed from the serialized exception chain rather than the full
                // event JSON, so events that differ only in other fields share one hash.
                val hash = errorEvent.exception?.toJsonString()?.let { AdValidator.hash(it) }

                // The hash fills the %s of reportUrl; with no hash, an empty string is used.
                if (isHashAllowed(hash)) {
                    val response = httpCall.sendRequest(
                        "POST",
                        String.format(reportUrl, hash ?: ""),
                        json,
                        buildHeaders(report)
                    )
                    if (response.isSuccessful) {
                        response.body?.string().let { str ->
                            if (!str.isNullOrBlank()) {
                                AdValidator.parse(CachedResponse.adapter, str)?.apply {
                                    storeResponse(this, hash)
                                }
                            }
                        }
                    } else {
                        response.close()
                    }
                }
            } catch (e: Exception) {
                Logger.d("tryOptional WARNING", e)
            }
            sendNextReport()
        }
    }

    // Drops the report just handled and continues with the next queued one, if any.
    fun sendNextReport() {
        // The queue head is the report just sent, so it is removed here (nothing on an empty
        // deque); the lock keeps this in step with captureError's enqueue.
        val next = synchronized(pendingReports) {
            pendingReports.poll()
            pendingReports.peek()
        } ?: return
        sendReport(next)
    }

    /**
     * Elapsed milliseconds are cut to whole seconds before the comparison. For example, 10,000 ms
     * after timestamp with ttl 5 gives 10 > 5, so it is expired; 5,999 ms gives 5 > 5, so it is
     * not.
     */
    fun isExpired(timestamp: Long, ttlSeconds: Long): Boolean {
        return (System.currentTimeMillis() - timestamp) / 1000 > ttlSeconds
    }

    /**
     * Returns at once when reporting is disabled. Any exception while building or queueing the
     * report is logged, not thrown.
     */
    fun captureError(
        msg: String,
        t: Throwable,
        level: ErrorLevel = ErrorLevel.ERROR,
        tags: Map<String, String> = emptyMap()
    ) {
        val additionalTags = tags
        try {
            if (!isReportingEnabled()) return

            val sdk = AdjoeWaveSdk.instance
            // When the SDK instance is initialized, the package name and SDK version are added
            // after the caller's tags and override same-named keys. Otherwise an info log asks for
            // initialization and the caller's tags are used as given.
            val moreTags = if (sdk.isInitialized) {
                buildMap<String, String> {
                    putAll(additionalTags)
                    put("app.bundle_id", sdk.getContext().packageName)
                    put("app.version", sdk.sdkInfo.version)
                }
            } else {
                if (Log.isLoggable("PrivonorWave", Log.INFO)) {
                    Log.i("PrivonorWave", "Please make sure you call PrivonorWave.initialize(applicationContext);")
                }
                null
            } ?: additionalTags

            val report = ErrorReport(
                msg = msg,
                t = t,
                level = level,
                tags = moreTags
            )

            // Only start sending when no other report is in flight.
            val first = synchronized(pendingReports) {
                pendingReports.add(report)
                pendingReports.size == 1
            }
            if (first) {
                sendReport(report)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Alias of captureError with the same defaults.
     */
    fun report(
        tag: String,
        error: Throwable,
        level: ErrorLevel = ErrorLevel.ERROR,
        extra: Map<String, String> = emptyMap()
    ) = captureError(tag, error, level, extra)

    /**
     * One queued report; its tags already include any SDK tags added by captureError.
     */
    data class ErrorReport(
        val msg: String,
        val t: Throwable,
        val level: ErrorLevel,
        val tags: Map<String, String>
    )

    /**
     * Both preference keys share a path prefix; cleanup matches the hash key with startsWith.
     */
    companion object {
        const val KEY_CACHE_RESPONSE = "io.privonor.wave.SENTRY_RESPONSE"
        const val KEY_CACHE_HASH = "io.privonor.wave.SENTRY_HASH"

        const val SENTRY_CRASH_URL = "https://prod.privonor-programmatic.com/frontend-error/v0/sentry/stacktraces/%s"
    }


}
