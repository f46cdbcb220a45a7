/*
 * Keeps attribution state in one private SharedPreferences file. saveAttribution rewrites the
 * whole file from an AttributionResponse, carrying over the app versions and the first attribution
 * time. Single setters change one key each. SessionReader, SessionStateReader and TestGroupReader
 * rebuild objects from the keys below, and checkAppVersion tracks the install and last app
 * version. All access goes through the IO helpers and one cached preferences instance.
 */
package io.belriza

import android.content.Context
import android.content.SharedPreferences
import io.belriza.async.DateFormatter
import io.belriza.async.getSharedPrefsIO
import io.belriza.async.getStringIO
import io.belriza.async.putInt
import io.belriza.async.putLong
import io.belriza.async.putString
import io.belriza.async.withIO
import org.json.JSONException
import org.json.JSONObject

internal object AttributionPreferences {
    /**
     * Name of the preferences file; every key below lives in it.
     */
    private const val DOMAIN = "belriza-attribution"
    internal const val DATA_VERSION = 7
    internal const val KEY_VERSION = "version"
    internal const val KEY_INSTALL_ID = "install_id"
    internal const val KEY_USER_ID = "user_id"
    /**
     * Unlike the attribution keys, the install and last app versions survive saveAttribution,
     * which reads them before clearing and writes them back.
     */
    private const val KEY_INSTALL_APP_VERSION = "install_app_version"
    private const val KEY_LAST_APP_VERSION = "last_app_version"
    internal const val KEY_USER_TYPE = "user_type"
    internal const val KEY_CAMPAIGN_NAME = "campaign_name"
    internal const val KEY_CAMPAIGN_ID = "campaign_id"
    internal const val KEY_CAMPAIGN_TYPE = "campaign_type"
    internal const val KEY_CAMPAIGN_ORGANIC = "campaign_organic"
    internal const val KEY_TYPE = "type"
    internal const val KEY_CHANNEL_ID = "channel_id"
    internal const val KEY_CHANNEL_NAME = "channel_name"
    internal const val KEY_CHANNEL_INCENT = "channel_incent"
    internal const val KEY_NETWORK_ID = "network_id"
    internal const val KEY_NETWORK_NAME = "network_name"
    /**
     * Source and adset keys are written only when non-null, so after a save their absence means no
     * value.
     */
    internal const val KEY_SOURCE_ID = "source_id"
    internal const val KEY_SOURCE_BUNDLE_ID = "source_bundle_id"
    internal const val KEY_SOURCE_PLACEMENT = "source_placement"
    internal const val KEY_ADSET_ID = "adset_id"
    internal const val KEY_CREATED_AT = "created_at"
    /**
     * Timestamps in epoch milliseconds, written by saveAttribution and recordLastOpen.
     */
    private const val KEY_LAST_ATTRIBUTION_AT = "last_attribution_at"
    private const val KEY_LAST_OPEN_AT = "last_open_at"
    private const val KEY_FIRST_ATTRIBUTION_AT = "first_attribution_at"
    internal const val KEY_TEST_GROUP = "test_group"
    private const val KEY_IS_CREATE_FINISHED = "is_create_finished"
    internal const val KEY_REDOWNLOAD = "redownload"
    /**
     * The four recruiter keys are written together, and only when the response has a recruiter.
     */
    internal const val KEY_RECRUITER_ADVERTISER_ID = "recruiter_advertiser_id"
    internal const val KEY_RECRUITER_USER_ID = "recruiter_user_id"
    internal const val KEY_RECRUITER_PACKAGE_ID = "recruiter_package_id"
    internal const val KEY_RECRUITER_PLATFORM = "recruiter_platform"
    internal const val KEY_SDK_CONFIG = "sdk_config"

    private var cachedPrefs: SharedPreferences? = null

    /**
     * Single-key writes such as this bypass saveAttribution and leave every other key, KEY_VERSION
     * included, as it was.
     */
    @JvmStatic
    fun setInstallId(context: Context, installId: String?) {
        getPrefs(context).putString(KEY_INSTALL_ID, installId)
    }

    @JvmStatic
    fun getInstallId(context: Context): String? {
        return getPrefs(context).getStringIO(KEY_INSTALL_ID, null)
    }

    @JvmStatic
    fun setUserId(context: Context, userId: String?) {
        getPrefs(context).putString(KEY_USER_ID, userId)
    }

    @JvmStatic
    fun getUserId(context: Context): String? {
        return getPrefs(context).getStringIO(KEY_USER_ID, null)
    }

    /**
     * Stores null as -1 like saveAttribution does, so TestGroupReader sees the same marker either
     * way.
     */
    @JvmStatic
    fun setTestGroup(context: Context, testGroupId: Int?) {
        getPrefs(context).putInt(KEY_TEST_GROUP, testGroupId ?: -1)
    }

    @JvmStatic
    fun getTestGroup(context: Context): TestGroupTask.TestGroupId? {
        return getPrefs(context).withIO(TestGroupReader)
    }

    @JvmStatic
    fun saveAttribution(
        context: Context,
        response: AttributionResponse,
        testGroupId: Int?,
        sdkConfig: SdkConfigData?
    ) {
        val prefs = getPrefs(context)

        // withIO runs the block with the preferences as receiver, so getLong and edit below read
        // and rewrite this same file in one block.
        prefs.withIO(applyFunc@{
            // Read before the clear() below so the install and last app versions survive the
            // rewrite; -1 marks a key that was never written.
            val installAppVersion = getLong(KEY_INSTALL_APP_VERSION, -1L)
            val lastAppVersion = getLong(KEY_LAST_APP_VERSION, -1L)

            val now = System.currentTimeMillis()
            // Defaults to now only when no earlier attribution was stored, so the first timestamp
            // is kept across later saves.
            val firstAttributionAt = getLong(KEY_FIRST_ATTRIBUTION_AT, now)

            // An empty string stands for "no config"; getSdkConfig and SessionReader both treat
            // empty as null.
            var configStr = ""
            try {
                // A config that fails to serialize is stored as empty rather than failing the
                // whole save.
                configStr = sdkConfig?.toJSON(DateFormatter())?.toString() ?: ""
            } catch (_: JSONException) {}

            // clear() drops every key first, so optional fields absent from this response (source,
            // adset, recruiter) are removed rather than left over from an older attribution.
            val edits = edit().clear().apply {
                // Readers reject stored data whose version differs from DATA_VERSION, so bump it
                // when the stored layout changes.
                putInt(KEY_VERSION, DATA_VERSION)
                putBoolean(KEY_IS_CREATE_FINISHED, true)

                // The ids are stored as their toString text, the same form the request body and
                // publishing send.
                putString(KEY_USER_ID, response.userId.toString())
                putString(KEY_INSTALL_ID, response.installId.toString())
                // User type comes from the answer's user part through toResponse.
                putString(KEY_USER_TYPE, response.userType)

                putInt(KEY_CAMPAIGN_ID, response.campaign.id)
                putString(KEY_CAMPAIGN_NAME, response.campaign.name)
                putString(KEY_CAMPAIGN_TYPE, response.campaign.type)
                putBoolean(KEY_CAMPAIGN_ORGANIC, response.campaign.isOrganic)

                // Holds the attribution object's own type value, separate from the campaign type.
                putString(KEY_TYPE, response.type)

                putInt(KEY_CHANNEL_ID, response.channel.id)
                putString(KEY_CHANNEL_NAME, response.channel.name)
                putBoolean(KEY_CHANNEL_INCENT, response.channel.isIncent)

                putInt(KEY_NETWORK_ID, response.network.id)
                putString(KEY_NETWORK_NAME, response.network.name)

                // The date is stored as epoch milliseconds.
                putLong(KEY_CREATED_AT, response.createdAt.time)
                putLong(KEY_FIRST_ATTRIBUTION_AT, firstAttributionAt)
                // Saving counts as an open: the last open time is reset to now along with the last
                // attribution time.
                putLong(KEY_LAST_ATTRIBUTION_AT, now)
                putLong(KEY_LAST_OPEN_AT, now)

                // -1 is the stored marker for "no test group"; both readers map it back to null.
                putInt(KEY_TEST_GROUP, testGroupId ?: -1)

                putString(KEY_SDK_CONFIG, configStr)

                putBoolean(KEY_REDOWNLOAD, response.redownload)

                // Null optional fields are left unwritten; SessionReader maps a missing or empty
                // value back to null.
                if (response.sourceId != null) {
                    putString(KEY_SOURCE_ID, response.sourceId)
                }
                if (response.sourceBundleId != null) {
                    putString(KEY_SOURCE_BUNDLE_ID, response.sourceBundleId)
                }
                if (response.sourcePlacement != null) {
                    putString(KEY_SOURCE_PLACEMENT, response.sourcePlacement)
                }
                if (response.adsetId != null) {
                    putString(KEY_ADSET_ID, response.adsetId)
                }

                // SessionReader decides whether a recruiter exists only from the advertiser id, so
                // it must be written whenever a recruiter is.
                val recruiter = response.recruiter
                if (recruiter != null) {
                    putString(KEY_RECRUITER_ADVERTISER_ID, recruiter.advertiserId)
                    putString(KEY_RECRUITER_USER_ID, recruiter.userId)
                    putString(KEY_RECRUITER_PACKAGE_ID, recruiter.packageId)
                    putString(KEY_RECRUITER_PLATFORM, recruiter.platform)
                }

                // keep the app versions that were cleared above
                if (installAppVersion != -1L) {
                    putLong(KEY_INSTALL_APP_VERSION, installAppVersion)
                }

                if (lastAppVersion != -1L) {
                    putLong(KEY_LAST_APP_VERSION, lastAppVersion)
                }
            }
            // apply() commits asynchronously; the clear and all puts land together as one edit.
            edits.apply()
        })
    }

    @JvmStatic
    fun getSession(context: Context): Session? {
        // The whole session is rebuilt by SessionReader from the keys that saveAttribution writes.
        return getPrefs(context).withIO(SessionReader)
    }

    /**
     * Records the current version on every call and reports how it relates to the previous one;
     * call once per launch, or an update is seen only by the first caller.
     */
    @JvmStatic
    fun checkAppVersion(context: Context, currentAppVersion: Long): AppVersionState {
        val prefs = getPrefs(context)
        return prefs.withIO(resultFunc@{
            // saveAttribution carries this key over but never creates it, so only this method sets
            // it on a fresh file.
            val installAppVersion = getLong(KEY_INSTALL_APP_VERSION, -1L)
            // No install version stored means a first run: both versions are set to the current
            // one.
            if (installAppVersion == -1L) {
                // Both keys are written in one asynchronous edit.
                edit()
                    .putLong(KEY_INSTALL_APP_VERSION, currentAppVersion)
                    .putLong(KEY_LAST_APP_VERSION, currentAppVersion)
                    .apply()
                // Returns early from the withIO block through the resultFunc label, so the read
                // and write that follow are skipped.
                return@resultFunc AppVersionState(
                    installAppVersion = currentAppVersion,
                    lastAppVersion = currentAppVersion,
                    kind = VersionChangeKind.INSTALLED_APP
                )
            }

            // Falls back to the install version if only the install key exists.
            val lastAppVersion = getLong(KEY_LAST_APP_VERSION, installAppVersion)
            // Overwritten before comparing, so a second call with the same version reports
            // NO_CHANGE.
            edit().putLong(KEY_LAST_APP_VERSION, currentAppVersion).apply()

            // Example: last 41 and current 42 gives UPDATED_APP with lastAppVersion 41. A change
            // from 42 down to 41 is also UPDATED_APP, since only equality is tested.
            val kind =
                if (lastAppVersion == currentAppVersion) VersionChangeKind.NO_CHANGE
                else VersionChangeKind.UPDATED_APP

            // lastAppVersion is the value from before this call, not currentAppVersion.
            AppVersionState(
                installAppVersion = installAppVersion,
                lastAppVersion = lastAppVersion,
                kind = kind
            )
        })
    }

    @JvmStatic
    fun recordLastOpen(context: Context) {
        // Sets only the open time; the last attribution time and all other keys stay as saved.
        getPrefs(context).putLong(KEY_LAST_OPEN_AT, System.currentTimeMillis())
    }

    @JvmStatic
    fun getSdkConfig(context: Context): SdkConfigData? {
        val configStr = getPrefs(context).getStringIO(KEY_SDK_CONFIG, "")
        // A stored string that is not valid JSON throws JSONException here; SessionReader catches
        // it, this method does not.
        return if (configStr.isNullOrEmpty()) null
        else SdkConfigData(JSONObject(configStr))
    }

    @JvmStatic
    fun getSessionState(context: Context): SessionState? {
        // The state comes from SessionStateReader; AttributionManager.start uses its lastOpenAt to
        // decide on re-attribution.
        return getPrefs(context).withIO(SessionStateReader)
    }

    /**
     * The first SharedPreferences instance is cached for the process; the unsynchronized check can
     * let two threads both fetch it, which yields the same named file.
     */
    private fun getPrefs(context: Context): SharedPreferences {
        // The context of the first call decides the instance; contexts passed later are ignored.
        val prefs = cachedPrefs
        return if (prefs == null) {
            getSharedPrefsIO(context, DOMAIN, Context.MODE_PRIVATE).also { cachedPrefs = it }
        } else prefs
    }

    /**
     * How the current app version relates to the stored one, as decided by checkAppVersion: first
     * run, changed version, or same version.
     */
    enum class VersionChangeKind {
        INSTALLED_APP,
        UPDATED_APP,
        NO_CHANGE,
    }

    /**
     * Result of checkAppVersion; on a first run both versions equal the current one and kind is
     * INSTALLED_APP.
     */
    class AppVersionState(
        val installAppVersion: Long,
        val lastAppVersion: Long,
        val kind: VersionChangeKind,
    )
}
