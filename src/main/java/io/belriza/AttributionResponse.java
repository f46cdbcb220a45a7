/*
 * Declares a read-only view of an install's attribution result: install and user ids, creation
 * time, and the campaign, channel and network, each a numeric id with a name via IdString.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.UUID;

@SuppressWarnings("unused")
public interface AttributionResponse {
    @NonNull
    UUID getInstallId();

    @NonNull
    UUID getUserId();

    @Nullable
    String getSourceBundleId();

    @NonNull
    Date getCreatedAt();

    @Nullable
    String getSourceId();

    /**
     * Shared id-and-name shape that Campaign, Network and Channel extend.
     */
    interface IdString {
        int getId();
        @NonNull String getName();
    }

    interface Campaign extends IdString {
        @NonNull String getType();
        boolean isOrganic();
    }

    interface Network extends IdString {}

    interface Channel extends IdString {
        boolean isIncent();
    }

    interface Recruiter {
        @NonNull String getAdvertiserId();
        @NonNull String getUserId();
        @NonNull String getPlatform();
        @NonNull String getPackageId();
    }

    boolean getRedownload();
    @NonNull Campaign getCampaign();
    @NonNull Channel getChannel();
    @NonNull Network getNetwork();
    @NonNull String getType();
    @NonNull String getUserType();
    /**
     * Unlike campaign, channel and network, this may be null, so check before reading recruiter
     * fields.
     */
    @Nullable Recruiter getRecruiter();

    @Nullable String getAdsetId();
    @Nullable String getSourcePlacement();
}
