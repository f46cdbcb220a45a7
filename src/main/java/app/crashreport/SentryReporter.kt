package app.crashreport

import android.app.Application
import android.os.Build
import android.util.Log
import app.ad.render.util.AdValidator
import app.crashreport.model.CachedHash
import app.crashreport.model.CachedResponse
import app.crashreport.model.ErrorEvent
import app.crashreport.model.ErrorLevel
import app.crashreport.model.ErrorMessage
import app.crashreport.model.SentryClient
import app.device.info.DeviceInfoCollector
import app.device.info.Logger
import wave.core.internal.di.ServiceLocator as AdjoeWaveSdk
import app.network.HttpClient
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
    val sharedPrefRepository: PrefRepository
) {

    var sentryClient: SentryClient = SentryClientBuilder(
        application = application,
        deviceUtil = deviceUtil,
        metadataRepository = metadataRepository,
        userIdProvider = userRepository
    ).build()

    val pendingReports = ConcurrentLinkedDeque<ErrorReport>()

    @Volatile
    var cachedResponse: CachedResponse? = null

    init {
        // Runs synchronously so isReportingEnabled sees the stored state before the asynchronous
        // cleanup finishes.
        loadCachedResponse()
        scheduleCleanup()
    }

    fun loadCachedResponse() {
        val json = sharedPrefRepository.sharedPreferences.getString(KEY_CACHE_RESPONSE, null) ?: return
        cachedResponse = AdValidator.parse(CachedResponse, json)
    }

    fun isReportingEnabled(): Boolean {
        val cached = cachedResponse
        // With no stored response, reporting defaults to enabled.
        return cached == null || cached.enabled
    }

    /**
     * Saves the server's response both globally and under the event hash, so later identical
     * events are suppressed until the ttl passes.
     */
    fun storeResponse(response: CachedResponse, hash: String?) {
        sharedPrefRepository.put(KEY_CACHE_RESPONSE, response)
        cachedResponse = response
        if (!hash.isNullOrBlank()) {
            val key = listOf(KEY_CACHE_HASH, hash).joinToString("_")
            sharedPrefRepository.put(key, CachedHash(hash, System.currentTimeMillis(), response.ttl))
        }
    }

    fun isHashAllowed(hash: String?): Boolean {
        // Events without a hash can never be deduplicated, so they are always sent.
        if (hash.isNullOrBlank()) {
            return true
        }
        if (!isReportingEnabled()) {
            return false
        }

        val key = listOf(KEY_CACHE_HASH, hash).joinToString("_")
        val json = sharedPrefRepository.sharedPreferences.getString(key, null) ?: return true
        val cached = AdValidator.parse(CachedHash, json) ?: return true

        // A stored hash that has not expired blocks resending the same event; an expired entry is
        // dropped so the next send re-caches it.
        if (!isExpired(cached.timestamp, cached.ttl)) {
            return false
        }
        sharedPrefRepository.remove(key)
        return true
    }

    fun buildHeaders(report: ErrorReport): Map<String, String> {
        val sdk = metadataRepository.defaultSdk()
        val appVersionCode = metadataRepository.app.version_code

        return buildMap {
            put("x-privonor-sdk-hash", sdk.hash)
            put("x-privonor-sdk-version", sdk.version_code.toString())
            put("x-privonor-err-message-hash", AdValidator.hash(report.msg))
            put("x-privonor-user-id", userRepository.userId)
            put("x-privonor-android-version", Build.VERSION.SDK_INT.toString())
            appVersionCode?.let {
                put("x-privonor-app-version-code", it.toString())
            }
        }
    }

    fun scheduleCleanup() {
        executor.execute {
            loadCachedResponse()
            val cached = cachedResponse ?: return@execute
            if (!isExpired(cached.timestamp, cached.ttl)) return@execute

            // Only a disabled, expired response is cleared, which turns reporting back on; an
            // expired but enabled response stays stored.
            if (!cached.enabled) {
                cachedResponse = null
                sharedPrefRepository.remove(KEY_CACHE_RESPONSE)

                // Removes every per-hash entry, since each key is KEY_CACHE_HASH joined with "_"
                // and the hash.
                sharedPrefRepository.sharedPreferences.all
                    .filterKeys { it.startsWith(KEY_CACHE_HASH) }
                    .keys.forEach { sharedPrefRepository.remove(it) }
            }
        }
    }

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
                    emptyList(),
                    ErrorMessage(report.msg),
                    report.t
                )
                if (report.tags.isNotEmpty()) {
                    errorEvent.tags?.putAll(report.tags)
                }
                val json = errorEvent.toJson()
                // The hash is computed from the serialized stringSource rather than the full event
                // JSON, so events that differ only in other fields share one hash.
                val hash = errorEvent.stringSource?.let { it.serializer.toJson(it) }?.toString()
                    ?.let { AdValidator.hash(it) }

                if (isHashAllowed(hash)) {
                    val response = httpCall.execute(
                        "POST",
                        String.format(SENTRY_CRASH_URL, hash ?: ""),
                        json,
                        buildHeaders(report)
                    )
                    if (response.isSuccessful) {
                        response.body?.string().let { str ->
                            if (!str.isNullOrBlank()) {
                                AdValidator.parse(CachedResponse, str)?.apply {
                                    storeResponse(this, hash)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.d("tryOptional WARNING", e)
            }
            // Runs after success, failure or a caught exception alike, so one failed send never
            // stalls the queue.
            sendNextReport()
        }
    }

    // Drops the report just handled and continues with the next queued one, if any.
    fun sendNextReport() {
        // The queue head is the report just sent, so it is removed here; when called from
        // sendReport(null) on an empty deque, remove() throws NoSuchElementException.
        pendingReports.remove()
        if (pendingReports.isEmpty()) {
            return
        }
        sendReport(pendingReports.peek())
    }

    fun isExpired(timestamp: Long, ttlSeconds: Long): Boolean {
        // Elapsed time is whole seconds, compared strictly: with a ttl of 60, an entry written
        // 60.9 s ago still counts as fresh, and one written 61 s ago has expired.
        return (System.currentTimeMillis() - timestamp) / 1000 > ttlSeconds
    }

    fun captureError(
        msg: String,
        t: Throwable,
        level: ErrorLevel = ErrorLevel.ERROR,
        additionalTags: Map<String, String> = emptyMap()
    ) {
        try {
            // Checked before queuing, so nothing is enqueued while reporting is switched off.
            if (!isReportingEnabled()) return

            val sdk = AdjoeWaveSdk.instance
            // Tags about the app are added only when the SDK is initialized; otherwise only the
            // caller's tags are sent.
            val moreTags = if (sdk.isInitialized) {
                buildMap {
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

            pendingReports.add(report)

            // Only start sending when no other report is in flight.
            if (pendingReports.size <= 1) {
                sendReport(report)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    data class ErrorReport(
        val msg: String,
        val t: Throwable,
        val level: ErrorLevel,
        val tags: Map<String, String>
    )

    companion object {
        const val KEY_CACHE_RESPONSE = "io.privonor.wave.SENTRY_RESPONSE"
        const val KEY_CACHE_HASH = "io.privonor.wave.SENTRY_HASH"

        private const val SENTRY_CRASH_URL = "https://prod.privonor-programmatic.com/frontend-error/v0/sentry/stacktraces/%s"
    }


}
