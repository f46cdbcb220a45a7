/*
 * Parses the attribution object of an answer into campaign, channel and network values, optional
 * source fields and a creation date. It then combines them with the user part and the recruiter
 * into an AttributionResponse. Required keys are read with the throwing getters, so a missing or
 * mistyped type, campaign, channel, network or createdAt makes the constructor throw
 * JSONException.
 */
package io.belriza;

import io.belriza.async.DateFormatter;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "attribution" part of an attribution answer: campaign, channel, network, source and time.
 */
class AttributionData {
    private final String type;
    private final AttributionResponse.Campaign campaign;
    private final AttributionResponse.Channel channel;
    private final AttributionResponse.Network network;
    private final String sourceId;
    private final String sourceBundleId;
    private final String sourcePlacement;
    private final String adsetId;
    private final Date createdAt;
    private final boolean redownload;

    AttributionData(JSONObject json, DateFormatter dateFmt) throws JSONException, ParseException {
        this.type = json.getString("type");
        JSONObject campaign = json.getJSONObject("campaign");
        this.campaign = new AttributionResponseImpl.CampaignImpl(campaign.getInt("id"), campaign.getString("name"),
                campaign.getString("type"), campaign.getBoolean("organic"));
        JSONObject channel = json.getJSONObject("channel");
        this.channel = new AttributionResponseImpl.ChannelImpl(channel.getInt("id"), channel.getString("name"),
                channel.getBoolean("incent"));
        JSONObject network = json.getJSONObject("network");
        this.network = new AttributionResponseImpl.NetworkImpl(network.getInt("id"), network.getString("name"));
        // Source, bundle, placement and adset ids are optional; each is null when its key is
        // missing or holds a JSON null.
        this.sourceId = optional(json, "sourceId");
        this.sourceBundleId = optional(json, "sourceBundleId");
        this.sourcePlacement = optional(json, "sourcePlacement");
        this.adsetId = optional(json, "adsetId");
        // A date string the formatter cannot read propagates as ParseException.
        this.createdAt = dateFmt.parse(json.getString("createdAt"));
        // redownload is the only optional boolean and defaults to false when absent.
        this.redownload = json.optBoolean("redownload", false);
    }

    private static String optional(JSONObject json, String key) {
        // isNull is true for a missing key or an explicit JSON null. Checking it first keeps a
        // JSON null from coming back as the text "null" through optString.
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /** The attribution answer as the SDK hands it on, with the user's part and the recruiter. */
    AttributionResponse toResponse(UserData user, RecruiterData recruiter) {
        // User id, install id and user type come from the user part; a null recruiter stays null
        // instead of having toRecruiter called on it.
        return new AttributionResponseImpl(user.getUserId(), user.getInstallId(), user.getUserType(), campaign, type,
                channel, network, sourceId, sourceBundleId, sourcePlacement, adsetId,
                recruiter == null ? null : recruiter.toRecruiter(), createdAt, redownload);
    }
}
