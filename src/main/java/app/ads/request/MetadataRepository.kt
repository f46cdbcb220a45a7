/*
 * Keeps SDK metadata and per-placement ad state, using the static `cache` map as a read-through
 * layer in front of `sharedPref`. Getters check `cache` first, then fall back to preferences, and
 * copy any non-null hit into `cache`. Writers such as `store`, `markAdReady` and `saveAdResponse`
 * update both layers. The class also builds request and tracking payloads (App, User, Session,
 * SDK, TrackingParameters, impression) from its collaborators. Two maintenance routines run here:
 * one drops downloaded media older than seven days at most once a day, and one wipes saved ad
 * state when the stored SDK version code differs from 100020.
 */
package app.ads.request

import android.content.Context
import android.content.pm.InstallSourceInfo
import android.os.Build
import android.text.format.DateUtils
import androidx.annotation.WorkerThread
import androidx.core.content.pm.PackageInfoCompat
import wave.core.internal.di.ServiceLocator as SdkCore
import app.report.event.ErrorLevel
import ad.cache.AdFormat
import ad.cache.AdLoadRecord
import ad.cache.StringSource
import app.ad.render.AdapterManager
import app.ad.render.util.AdValidator
import app.device.info.CacheKeys as AdKeys
import app.device.info.DeviceInfoCollector
import app.device.info.Logger
import app.device.info.SdkHashRepository
import io.privonor.wave.api.shared.app.v1.App
import io.privonor.wave.api.shared.app.v1.InstallationSource
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.sdk.v1.Session
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import io.privonor.wave.api.shared.user.v1.User
import io.privonor.wave.api.shared.wrapper.v1.Wrapper
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.sdk.PrivonorAdImpression
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * All instances share the companion `cache`, so a clear or write made through one instance is seen
 * by every other instance in the process.
 */
class MetadataRepository(
    val context: Context,
    val sdkUtil: SdkHashRepository,
    val deviceUtil: DeviceInfoCollector,
    val userRepository: UserIdProvider,
    val sharedPref: PrefRepository,
    val adapterFactory: AdapterManager,
    val wrapperRepository: WrapperInfo,
) {
    /**
     * Built once per instance, on the first `getApp` call. If the package lookup throws,
     * `version_code` falls back to 0L. If the install-source lookup throws, `installation_source`
     * is null.
     */
    @get:JvmName("lazyApp")
    private val app: App by lazy {
        App(
            ver = sdkUtil.getAppVersion(),
            bundle = context.packageName,
            id = sdkUtil.getSdkHash(),
            version_code = tryOptional {
                PackageInfoCompat.getLongVersionCode(
                    sdkUtil.context.packageManager.getPackageInfo(sdkUtil.context.packageName, 0)
                )
            } ?: 0L,
            installation_source = tryOptional {
                // On API 30 and above, `InstallSourceInfo` supplies the installing, initiating and
                // originating package names. `packageSource` is only read on API 33 and above and
                // is null below that.
                if (Build.VERSION.SDK_INT >= 30) {
                    val installSourceInfo: InstallSourceInfo =
                        sdkUtil.context.packageManager.getInstallSourceInfo(sdkUtil.context.packageName)
                    val packageSource = if (Build.VERSION.SDK_INT >= 33) installSourceInfo.packageSource else null
                    InstallationSource(
                        installSourceInfo.installingPackageName,
                        installSourceInfo.initiatingPackageName,
                        installSourceInfo.originatingPackageName,
                        packageSource
                    )
                } else {
                    // Below API 30, only the installer package name from `getInstallerPackageName`
                    // is passed.
                    InstallationSource(
                        sdkUtil.context.packageManager.getInstallerPackageName(sdkUtil.context.packageName)
                    )
                }
            }
        )
    }
    /**
     * Captures `userSessionId` on first access, so later changes to it are not reflected for this
     * instance.
     */
    @get:JvmName("lazySession")
    private val session: Session by lazy { Session(
        userRepository.userSessionId
    ) }

    /**
     * Never actually returns null, despite the `Boolean?` type. The preference read defaults to
     * true, and the trailing `?: true` covers a null from preferences, so an unanswered user
     * counts as true.
     */
    fun getUserAnswerToDataPrivacy(): Boolean? =
        cache["io.privonor.wave.USER_ANSWER_TO_DATA_PRIVACY"] as? Boolean
            ?: sharedPref.get<Boolean>("io.privonor.wave.USER_ANSWER_TO_DATA_PRIVACY", true)
                ?.also { cache["io.privonor.wave.USER_ANSWER_TO_DATA_PRIVACY"] = it } ?: true

    /**
     * Runs at most once per local calendar day. The check timestamp is written before any work, so
     * a run that finds no files still counts as today's check.
     */
    @WorkerThread
    fun cleanExpiredMediaFiles() {
        val lastCheckTimestamp = sharedPref.get<Long>("io.privonor.wave.MEDIA_CACHE_CHECKED_TIMESTAMP") ?: -1L

        // -1 means no check has been stored yet
        if (lastCheckTimestamp != -1L && DateUtils.isToday(lastCheckTimestamp)) {
            return
        }

        sharedPref.put("io.privonor.wave.MEDIA_CACHE_CHECKED_TIMESTAMP", System.currentTimeMillis())

        val mediaFiles = sharedPref.get<Set<String>>("io.privonor.wave.DOWNLOADED_FILES") ?: emptySet()

        if (mediaFiles.isEmpty()) {
            return
        }

        // Works on a copy so the stored set is left as is and the size comparison below can detect
        // removals.
        val mediaFilesCopy = mediaFiles.toMutableSet()

        // Each path's own key holds its download time, written by `markDownloadedFile`; a path
        // with no timestamp is kept. 604800000 ms is 7 × 24 × 3600 × 1000. For example, a file
        // downloaded 8 days ago is about 691200000 ms old and is removed.
        mediaFilesCopy.removeAll { mediaFilePath ->
            val timestamp = sharedPref.get<Long>(mediaFilePath)
            // files older than seven days are removed
            val shouldRemove =
                timestamp != null && System.currentTimeMillis() - timestamp > 604800000L
            if (shouldRemove) {
                // A failed delete is only logged. The path still leaves the set and its timestamp
                // key is still removed.
                tryOptional {
                    File(mediaFilePath).let { mediaFile -> if (mediaFile.exists()) mediaFile.delete() else false }
                }
                sharedPref.remove(mediaFilePath)
            }
            shouldRemove
        }

        // Rewrites the set only when at least one entry was dropped.
        if (mediaFilesCopy.size != mediaFiles.size) {
            sharedPref.put("io.privonor.wave.DOWNLOADED_FILES", mediaFilesCopy)
        }
    }

    @WorkerThread
    @Synchronized
    fun handleNewSdkVersion() {
        // Reads the version code recorded on an earlier run, from cache first and then
        // preferences.
        val oldCode = cache["io.privonor.wave.PRIVONOR_VERSION_CODE"] as? Long
            ?: sharedPref.get<Long>("io.privonor.wave.PRIVONOR_VERSION_CODE")
                ?.also { cache["io.privonor.wave.PRIVONOR_VERSION_CODE"] = it }

        // On first run the current code is recorded. Because null is treated as 100020 below, no
        // clearing happens on that run.
        if (oldCode == null) {
            sharedPref.put("io.privonor.wave.PRIVONOR_VERSION_CODE", 100020L)
        }
        // For example, a stored code of 100010 differs, so the code is rewritten, the whole
        // `cache` is emptied and the matching preference keys are removed. A stored code of 100020
        // does nothing.
        if ((oldCode ?: 100020L) != 100020L) {
            // Set new SDK Version Code value before cleaning
            sharedPref.put("io.privonor.wave.PRIVONOR_VERSION_CODE", 100020L)

            val keysToClear = mutableSetOf<String>()

            cache.clear()

            // collect caches
            sharedPref.getPrefs().all.keys.forEach { keyplacementId ->
                if (keyplacementId.endsWith(PlacementType.VIDEO_INTERSTITIAL.toString())
                    || keyplacementId.endsWith(PlacementType.VIDEO_REWARDED.toString())
                    || keyplacementId.endsWith("io.privonor.wave.AD_STATUS")
                    || keyplacementId.endsWith("io.privonor.wave.INSTALL_PROMPT")
                    || keyplacementId.endsWith("io.privonor.wave.COMPANION")
                ) {
                    // Matches saved responses for the two video placement types, plus ad-status,
                    // install-prompt and companion entries, all by key suffix.
                    keysToClear.add(keyplacementId)
                }
            }

            // remove collected caches
            if (keysToClear.isEmpty()) {
                // Returning here only skips the debug log; the cache has already been cleared.
                return
            }

            keysToClear.run { sharedPref.removeAll(*this.toTypedArray()) }

            Logger.debug("MetadataRepository#handleNewSdkVersion: done clearing caches")
        }
    }

    /**
     * A missing ID is not cached, so each call reads preferences again until a value is stored.
     */
    fun getGoogleAdvertiserId(): String? = cache["io.privonor.wave.GOOGLE_ADVERTISER_ID"] as? String
        ?: sharedPref.get<String>("io.privonor.wave.GOOGLE_ADVERTISER_ID")
            ?.also { cache["io.privonor.wave.GOOGLE_ADVERTISER_ID"] = it }

    /**
     * Builds a fresh `User` on every call. Year of birth, gender and external ID are read straight
     * from preferences without caching.
     */
    fun getUser(): User {
        val answerToDataPrivacy = getUserAnswerToDataPrivacy()
        val userId = userRepository.userIdLazy.value
        val yob = userRepository.sharedPref.get<Int>("io.privonor.wave.USER_YOB")
        val buildGender = userRepository.sharedPref.get<String>("io.privonor.wave.USER_GENDER")
        val externalId = userRepository.sharedPref.get<String>("io.privonor.wave.EXTERNAL_USER_ID")

        // A year of birth of -1 or lower becomes null. Consent is 0 only for an explicit false
        // answer, so an unanswered user gets 1.
        return User(
            id = userId,
            yob = yob?.takeIf { it> -1 },
            gender = buildGender,
            ext = User.Ext(
                consent = if (answerToDataPrivacy == false) 0 else 1,
                external_user_id = externalId
            )
        )
    }

    fun getSession(): Session {
        return session
    }

    /**
     * The key is "<placementId>_<type>". The cache is updated before persisting, so if
     * serialisation or the write throws, this returns false but the record stays cached for the
     * process.
     */
    fun saveAdResponse(cacheableAdResponse: AdLoadRecord): Boolean {
        val key = arrayOf(
            cacheableAdResponse.placementId,
            cacheableAdResponse.adResponse.placement.type.toString()
        ).joinToString("_")
        cache[key] = cacheableAdResponse

        return tryOptional {
            sharedPref.put(key, cacheableAdResponse.toJsonString())
            true
        } ?: false
    }

    /**
     * Reads as 0 when nothing is stored. `markAdReady` resets it by removing the key from both
     * layers.
     */
    var autoReloadCount: Int
        get() = cache["io.privonor.wave.AUTO_RELOAD_COUNT_KEY"] as? Int
            ?: sharedPref.get<Int>("io.privonor.wave.AUTO_RELOAD_COUNT_KEY")
                ?.also { cache["io.privonor.wave.AUTO_RELOAD_COUNT_KEY"] = it } ?: 0
        set(value) = store("io.privonor.wave.AUTO_RELOAD_COUNT_KEY", value)

    fun isAutoReloadEnabled() = getBoolean("io.privonor.wave.AUTO_RELOAD_ENABLED", false)

    /**
     * The default is used both as the preference fallback and when preferences return null.
     */
    fun getBoolean(key: String, default: Boolean) = cache[key] as? Boolean
        ?: sharedPref.get<Boolean>(key, default)?.also { cache[key] = it } ?: default

    fun getApp() = app

    /**
     * `version_code` must stay equal to the value `handleNewSdkVersion` compares against, or every
     * launch would wipe the ad caches.
     */
    fun createSdk(sdkId: String? = null) = SDK(
        hash = sdkId ?: sdkUtil.getSdkHash(),
        version = "1.0.2",
        version_code = 100020L
    )

    /**
     * Uses the same key format as `saveAdResponse`. The `return`s inside the block are non-local
     * returns, allowed because `tryOptional` is inline. A parse exception yields null through
     * `tryOptional`, and a null parse result is returned but not cached.
     */
    fun getAdResponse(placementId: String, type: PlacementType): AdLoadRecord? {
        val key = arrayOf(placementId, type.toString()).joinToString("_")
        return cache[key] as? AdLoadRecord ?: tryOptional {
            val str = sharedPref.get<String>(key)
            if (str != null) {
                val v = AdValidator.parse(AdLoadRecord.ADAPTER, str)
                if (null != v) {
                    cache[key] = v
                }
                return v
            }

            return null
        }
    }

    /**
     * An empty stored string counts as absent. This only finds what `saveInstallPrompt` stored if
     * `AdKeys.installPromptKey` builds this same string.
     */
    fun getInstallPrompt(placementId: String, placementType: PlacementType): AdFormat? {
        val key = arrayOf(placementId, placementType.toString(), "io.privonor.wave.INSTALL_PROMPT").joinToString("_")
        return cache[key] as? AdFormat ?: tryOptional {
            val str = sharedPref.get<String>(key)
            if (!str.isNullOrEmpty()) {
                val v = AdValidator.parse(AdFormat.ADAPTER, str)
                if (null != v) {
                    cache[key] = v
                }
                return v
            }

            return null
        }
    }

    fun getAdStatus(placementId: String, requestId: String, type: PlacementType): Boolean {
        // Key is "<placementId>_<type>_<requestId>_io.privonor.wave.AD_STATUS"; markAdReady builds
        // the identical key, and both must stay in step.
        val key = arrayOf(placementId, type.toString(), requestId, "io.privonor.wave.AD_STATUS").joinToString("_")
        // Returns false for any request that `markAdReady` never flagged.
        return cache[key] as? Boolean
            ?: sharedPref.get<Boolean>(key, false)?.also { cache[key] = it } ?: false
    }

    /**
     * Combines bid fields from the response with the current session, a freshly built user, the
     * app, the wrapper pair and the SDK. The device is built with the consent answer passed as
     * `allowsLimitedTracking`.
     */
    fun buildTrackingParameters(adResponse: RequestAdResponse) = TrackingParameters(
        auction = TrackingParameters.Auction(
            id = adResponse.bid_response.id,
            bid_id = adResponse.bid_response.bid_id,
            imp_id = adResponse.bid_response.imp_id,
            bidder_name = adResponse.bid_response.bidder.name
        ),
        session = getSession(),
        user = getUser(),
        device = deviceUtil.buildDevice(
            requestedAdvertisingId = getGoogleAdvertiserId(),
            allowsLimitedTracking = getUserAnswerToDataPrivacy()
        ),
        campaign = TrackingParameters.Campaign(
            id = adResponse.bid_response.cid,
            creative_id = adResponse.bid_response.crid,
            language = adResponse.bid_response.language,
            app_bundle = adResponse.bid_response.bundle
        ),
        app = getApp(),
        placement = adResponse.placement,
        is_test_user = adResponse.is_test_user,
        experiment = adResponse.experiment,
        extra = adResponse.extra,
        realistic_testing = adResponse.realistic_testing,
        wrapper = Wrapper(
            type = wrapperRepository.wrapper.first,
            version = wrapperRepository.wrapper.second
        ),
        sdk = createSdk(),
    )

    /**
     * Empties the entire shared `cache`, not just this placement's entries, before removing the
     * four preference keys.
     */
    fun removeAdState(placementId: String, type: PlacementType, requestId: String) {
        cache.clear()
        sharedPref.removeAll(
            AdKeys.key(placementId, type.toString()),
            AdKeys.companionKey(placementId, type.toString()),
            AdKeys.adStatusKey(placementId, type.toString(), requestId),
            AdKeys.installPromptKey(placementId, type.toString())
        )
    }

    /**
     * Created at construction and shares this repository's preference store.
     */
    val uaParametersStorage = UaParametersStorage(sharedPref)

    fun saveCompanion(placement: Placement, companion: StringSource<*>) =
        store(AdKeys.companionKey(placement.id, placement.type.toString()), companion)

    fun saveInstallPrompt(placement: Placement, installPrompt: AdFormat) =
        store(AdKeys.installPromptKey(placement.id, placement.type.toString()), installPrompt)

    /**
     * A null or empty path is ignored; its `return` is non-local. The path's timestamp is
     * refreshed on every call, but the set is rewritten only when the path is new to it.
     */
    fun markDownloadedFile(path: String?) {
        tryOptional {
            if (path.isNullOrEmpty()) {
                return
            }

            val downloadedFilesSet = sharedPref.get<Set<String>>("io.privonor.wave.DOWNLOADED_FILES")

            val downloadedFilesSetCopy = (downloadedFilesSet ?: emptySet()).toMutableSet()

            sharedPref.put(path, System.currentTimeMillis())

            if (downloadedFilesSetCopy.add(path)) {
                sharedPref.put("io.privonor.wave.DOWNLOADED_FILES", downloadedFilesSetCopy)
            }
        }
    }

    /**
     * Uses the same key format as `getAdStatus`. Marking an ad ready also resets the auto-reload
     * counter, so the next read of `autoReloadCount` yields 0.
     */
    fun markAdReady(placementId: String, requestId: String, type: PlacementType) {
        val key = arrayOf(placementId, type.toString(), requestId, "io.privonor.wave.AD_STATUS").joinToString("_")
        cache[key] = true
        sharedPref.put(key, true)

        cache.remove("io.privonor.wave.AUTO_RELOAD_COUNT_KEY")
        sharedPref.remove("io.privonor.wave.AUTO_RELOAD_COUNT_KEY")
    }

    /**
     * Writes the cache first and then preferences, without `tryOptional`, so a failing write
     * propagates after the cache has already changed.
     */
    fun store(key: String, data: Any) {
        cache[key] = data
        sharedPref.put(key, data)
    }

    /**
     * Missing external ID, bundle or advertiser ID become empty strings, and the bidder name is
     * lowercased.
     */
    fun buildAdImpression(adResponse: RequestAdResponse) = PrivonorAdImpression(
        getUser().ext?.external_user_id.orEmpty(),
        adResponse.placement.id,
        adResponse.placement.type.name,
        adResponse.bid_response.id,
        adResponse.bid_response.bidder.name.lowercase(),
        adResponse.bid_response.bundle.orEmpty(),
        getGoogleAdvertiserId() ?: ""
    )

    // Runs the block; on failure logs and reports the exception and yields null
    private inline fun <T> tryOptional(block: () -> T): T? =
        try {
            block()
        } catch (e: Exception) {
            // Only `Exception` is caught; `Error`s still propagate to the caller.
            Logger.warning("tryOptional WARNING", e)
            // Reporting needs an initialized `SdkCore`. Before that, the only record is an error
            // log asking for initialization.
            if (SdkCore.isInitialized) {
                SdkCore.errorReporter.report("TRY_OPTIONAL", e, ErrorLevel.WARNING)
            } else {
                Logger.error("Please make sure you call PrivonorWave.initialize(applicationContext);")
            }
            null
        }

    companion object {
        /**
         * One map per process. `ConcurrentHashMap` rejects null values, which is why getters cache
         * only through `?.also` on non-null results.
         */
        val cache = ConcurrentHashMap<String, Any>()
    }
}
