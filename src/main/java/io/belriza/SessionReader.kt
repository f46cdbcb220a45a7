/*
 * Rebuilds a saved Session from values stored in SharedPreferences under the
 * AttributionPreferences keys. The reader stops early and returns null unless a user id is present
 * and the stored version equals DATA_VERSION. After that check it reads each attribution field
 * with a fallback default and parses an optional SDK config JSON string. It then assembles an
 * AttributionResponseImpl with nested campaign, channel, network and recruiter parts, and wraps it
 * in a Session together with the stored test group. As a function object, callers invoke it
 * directly with the preferences instance.
 */
package io.belriza

import android.content.SharedPreferences
import io.belriza.AttributionPreferences.DATA_VERSION
import io.belriza.AttributionPreferences.KEY_ADSET_ID
import io.belriza.AttributionPreferences.KEY_CAMPAIGN_ID
import io.belriza.AttributionPreferences.KEY_CAMPAIGN_NAME
import io.belriza.AttributionPreferences.KEY_CAMPAIGN_ORGANIC
import io.belriza.AttributionPreferences.KEY_CAMPAIGN_TYPE
import io.belriza.AttributionPreferences.KEY_CHANNEL_ID
import io.belriza.AttributionPreferences.KEY_CHANNEL_INCENT
import io.belriza.AttributionPreferences.KEY_CHANNEL_NAME
import io.belriza.AttributionPreferences.KEY_CREATED_AT
import io.belriza.AttributionPreferences.KEY_INSTALL_ID
import io.belriza.AttributionPreferences.KEY_NETWORK_ID
import io.belriza.AttributionPreferences.KEY_NETWORK_NAME
import io.belriza.AttributionPreferences.KEY_RECRUITER_ADVERTISER_ID
import io.belriza.AttributionPreferences.KEY_RECRUITER_PACKAGE_ID
import io.belriza.AttributionPreferences.KEY_RECRUITER_PLATFORM
import io.belriza.AttributionPreferences.KEY_RECRUITER_USER_ID
import io.belriza.AttributionPreferences.KEY_REDOWNLOAD
import io.belriza.AttributionPreferences.KEY_SDK_CONFIG
import io.belriza.AttributionPreferences.KEY_SOURCE_BUNDLE_ID
import io.belriza.AttributionPreferences.KEY_SOURCE_ID
import io.belriza.AttributionPreferences.KEY_SOURCE_PLACEMENT
import io.belriza.AttributionPreferences.KEY_TEST_GROUP
import io.belriza.AttributionPreferences.KEY_TYPE
import io.belriza.AttributionPreferences.KEY_USER_ID
import io.belriza.AttributionPreferences.KEY_USER_TYPE
import io.belriza.AttributionPreferences.KEY_VERSION
import org.json.JSONException
import org.json.JSONObject
import java.util.Date
import java.util.UUID

internal object SessionReader : (SharedPreferences) -> Session? {
    override fun invoke(p: SharedPreferences): Session? {
        val userId: String = p.getString(KEY_USER_ID, "") ?: ""
        val version: Int = p.getInt(KEY_VERSION, 0)
        // Both checks run before any other key is read. An absent version reads as 0, so it passes
        // only if DATA_VERSION is 0.
        if (StringUtils.isNullOrEmpty(userId) || version != DATA_VERSION) {
            return null
        }

        val installId = p.getString(KEY_INSTALL_ID, "") ?: ""
        val userType = p.getString(KEY_USER_TYPE, "") ?: ""
        val campaignId = p.getInt(KEY_CAMPAIGN_ID, 0)
        val campaignName = p.getString(KEY_CAMPAIGN_NAME, "") ?: ""
        val campaignType = p.getString(KEY_CAMPAIGN_TYPE, "") ?: ""
        val campaignOrganic = p.getBoolean(KEY_CAMPAIGN_ORGANIC, false)
        // Reading with a null default and then applying the elvis operator gives the same empty
        // fallback as the neighbouring string reads.
        val type = p.getString(KEY_TYPE, null) ?: ""
        val channelId = p.getInt(KEY_CHANNEL_ID, 0)
        val channelName = p.getString(KEY_CHANNEL_NAME, "") ?: ""
        val channelIncent = p.getBoolean(KEY_CHANNEL_INCENT, false)
        val networkId = p.getInt(KEY_NETWORK_ID, 0)
        val networkName = p.getString(KEY_NETWORK_NAME, "") ?: ""
        // These four values stay nullable. When the response is built, both a missing key and a
        // stored empty value become null.
        val sourceId = p.getString(KEY_SOURCE_ID, null)
        val sourceBundleId = p.getString(KEY_SOURCE_BUNDLE_ID, null)
        val sourcePlacement = p.getString(KEY_SOURCE_PLACEMENT, null)
        val adsetId = p.getString(KEY_ADSET_ID, null)

        // Only the advertiser id decides whether RecruiterInfo is built. The other three recruiter
        // fields just default to empty strings.
        val recruiterAdvertiserId = p.getString(KEY_RECRUITER_ADVERTISER_ID, null)
        val recruiterUserId = p.getString(KEY_RECRUITER_USER_ID, "") ?: ""
        val recruiterPackageId = p.getString(KEY_RECRUITER_PACKAGE_ID, "") ?: ""
        val recruiterPlatform = p.getString(KEY_RECRUITER_PLATFORM, "") ?: ""

        // With no stored timestamp, the current time is used, so the resulting Date differs on
        // every read.
        val createdAt = p.getLong(KEY_CREATED_AT, System.currentTimeMillis())
        val redownload: Boolean = p.getBoolean(KEY_REDOWNLOAD, false)

        val sdkConfigJsonStr: String = p.getString(KEY_SDK_CONFIG, "") ?: ""
        var sdkConfigData: SdkConfigData? = null
        // Malformed JSON is swallowed and leaves sdkConfigData null, so the session is still
        // returned, just without config.
        try {
            if (sdkConfigJsonStr != null && sdkConfigJsonStr.isNotEmpty()) {
                sdkConfigData = SdkConfigData(JSONObject(sdkConfigJsonStr))
            }
        } catch (_: JSONException) {}

        val attributionResponse = AttributionResponseImpl(
            UUID.fromString(userId),
            UUID.fromString(installId),
            userType,
            AttributionResponseImpl.CampaignImpl(
                campaignId,
                campaignName,
                campaignType,
                campaignOrganic,
            ),
            type,
            AttributionResponseImpl.ChannelImpl(
                channelId,
                channelName,
                channelIncent
            ),
            AttributionResponseImpl.NetworkImpl(
                networkId,
                networkName
            ),
            if (StringUtils.isNullOrEmpty(sourceId)) null else sourceId,
            if (StringUtils.isNullOrEmpty(sourceBundleId)) null else sourceBundleId,
            if (StringUtils.isNullOrEmpty(sourcePlacement)) null else sourcePlacement,
            if (StringUtils.isNullOrEmpty(adsetId)) null else adsetId,
            if (StringUtils.isNullOrEmpty(recruiterAdvertiserId)) null else AttributionResponseImpl.RecruiterInfo(
                recruiterAdvertiserId ?: "",
                recruiterUserId ?: "",
                recruiterPackageId ?: "",
                recruiterPlatform ?: ""
            ),
            Date(createdAt),
            redownload,
        )
        // The value -1 marks "no test group": an absent key yields -1 and becomes null, and a
        // stored -1 also becomes null.
        val testGroupId: Int? = p.getInt(KEY_TEST_GROUP, -1).let { if (it == -1) null else it }
        // The second argument is always null and the last always false for a session restored this
        // way.
        return Session(attributionResponse, null, testGroupId, sdkConfigData, false)
    }
}
