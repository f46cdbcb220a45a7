/*
 * Holds one attribution result as an immutable value object, with nested value types for its
 * recruiter, campaign, channel and network. Each class here defines equals and hashCode over its
 * fields, so two results built from the same data compare equal. Campaign, channel and network
 * share their id and name handling through an abstract base, and the campaign and channel subtypes
 * add their own fields to the comparison. Fields are set once in constructors and read only
 * through getters.
 */
package io.belriza;

import java.util.Date;
import java.util.UUID;

class AttributionResponseImpl implements AttributionResponse {
    private final UUID userId;
    private final UUID installId;
    private final String userType;
    private final AttributionResponse.Campaign campaign;
    private final String type;
    private final AttributionResponse.Channel channel;
    private final AttributionResponse.Network network;
    /**
     * sourceId, sourceBundleId, sourcePlacement, adsetId and recruiter are the only fields that
     * equals and hashCode treat as optional; the others are dereferenced directly and must be
     * non-null.
     */
    private final String sourceId;
    private final String sourceBundleId;
    private final String sourcePlacement;
    private final String adsetId;
    private final AttributionResponse.Recruiter recruiter;
    private final Date createdAt;
    private final boolean redownload;

    /**
     * Two nulls are equal and a null never equals a non-null; otherwise the result is a.equals(b).
     */
    private static boolean equalsNullable(Object a, Object b) {
        if (a == b) return true;
        return a != null && a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // It requires an exact class match rather than instanceof, so an instance of a subclass is
        // never equal to this one.
        if (o == null || getClass() != o.getClass()) return false;

        AttributionResponseImpl that = (AttributionResponseImpl) o;

        // userId through network, and also createdAt, are dereferenced without null checks, so a
        // null in any of them on this side throws NullPointerException.
        if (!userId.equals(that.userId)) return false;
        if (!installId.equals(that.installId)) return false;
        if (!userType.equals(that.userType)) return false;
        if (!campaign.equals(that.campaign)) return false;
        if (!type.equals(that.type)) return false;
        if (!channel.equals(that.channel)) return false;
        if (!network.equals(that.network)) return false;
        if (!equalsNullable(sourceId, that.sourceId)) return false;
        if (!equalsNullable(sourceBundleId, that.sourceBundleId)) return false;
        if (!equalsNullable(sourcePlacement, that.sourcePlacement)) return false;
        if (!equalsNullable(adsetId, that.adsetId)) return false;
        if (!equalsNullable(recruiter, that.recruiter)) return false;
        if (!createdAt.equals(that.createdAt)) return false;
        return redownload == that.redownload;
    }

    @Override
    public int hashCode() {
        // Fields are folded in the same order as in equals, using the usual 31 multiplier: for
        // each field hash h, a running value r becomes 31*r + h.
        int result = userId.hashCode();
        result = 31 * result + installId.hashCode();
        result = 31 * result + userType.hashCode();
        result = 31 * result + campaign.hashCode();
        result = 31 * result + type.hashCode();
        result = 31 * result + channel.hashCode();
        result = 31 * result + network.hashCode();
        // A null optional field is skipped rather than mixed in as 0, so the running value stays
        // unchanged; equal objects still get equal hashes because their nulls sit in the same
        // places.
        if (sourceId != null) result = 31 * result + sourceId.hashCode();
        if (sourceBundleId != null) result = 31 * result + sourceBundleId.hashCode();
        if (sourcePlacement != null) result = 31 * result + sourcePlacement.hashCode();
        if (adsetId != null) result = 31 * result + adsetId.hashCode();
        if (recruiter != null) result = 31 * result + recruiter.hashCode();
        result = 31 * result + createdAt.hashCode();
        // The boolean adds 1 for true and 0 for false.
        result = 31 * result + (redownload ? 1 : 0);
        return result;
    }

    /**
     * Each argument is stored as given, without checks; the Date is kept by reference, so later
     * changes to it show through getCreatedAt and affect equality.
     */
    AttributionResponseImpl(UUID userId, UUID installId, String userType, AttributionResponse.Campaign campaign,
                                   String type, AttributionResponse.Channel channel, AttributionResponse.Network network,
                                   String sourceId, String sourceBundleId, String sourcePlacement,
                                   String adsetId, AttributionResponse.Recruiter recruiter, Date createdAt,
                                   boolean redownload
    ) {
        this.userId = userId;
        this.installId = installId;

        this.userType = userType;
        this.campaign = campaign;
        this.type = type;
        this.channel = channel;
        this.network = network;
        this.sourceId = sourceId;
        this.sourceBundleId = sourceBundleId;
        this.sourcePlacement = sourcePlacement;
        this.adsetId = adsetId;
        this.recruiter = recruiter;
        this.createdAt = createdAt;
        this.redownload = redownload;
    }

    public UUID getUserId() {
        return this.userId;
    }

    public UUID getInstallId() {
        return this.installId;
    }

    public String getUserType() {
        return this.userType;
    }

    public Campaign getCampaign() {
        return this.campaign;
    }

    public String getType() {
        return this.type;
    }

    public AttributionResponse.Channel getChannel() {
        return this.channel;
    }

    public AttributionResponse.Network getNetwork() {
        return this.network;
    }

    public String getSourceId() {
        return this.sourceId;
    }

    public String getSourceBundleId() {
        return this.sourceBundleId;
    }

    public String getSourcePlacement() {
        return this.sourcePlacement;
    }

    public String getAdsetId() {
        return this.adsetId;
    }

    public AttributionResponse.Recruiter getRecruiter() {
        return this.recruiter;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public boolean getRedownload() {
        return this.redownload;
    }

    /**
     * Recruiter details held as four strings; equals and hashCode dereference every one of them,
     * so each must be non-null.
     */
    static class RecruiterInfo implements AttributionResponse.Recruiter {
        private final String advertiserId;
        private final String userId;
        private final String packageId;
        private final String platform;

        RecruiterInfo(String advertiserId, String userId, String packageId, String platform) {
            this.advertiserId = advertiserId;
            this.userId = userId;
            this.packageId = packageId;
            this.platform = platform;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            // It follows the same exact-class rule as the outer equals.
            if (object == null || getClass() != object.getClass()) return false;

            RecruiterInfo that = (RecruiterInfo) object;

            if (!advertiserId.equals(that.advertiserId)) return false;
            if (!userId.equals(that.userId)) return false;
            if (!packageId.equals(that.packageId)) return false;
            return platform.equals(that.platform);
        }

        @Override
        public int hashCode() {
            int result = advertiserId.hashCode();
            result = 31 * result + userId.hashCode();
            result = 31 * result + packageId.hashCode();
            result = 31 * result + platform.hashCode();
            return result;
        }

        public String getAdvertiserId() {
            return this.advertiserId;
        }

        public String getPackageId() {
            return this.packageId;
        }

        public String getPlatform() {
            return this.platform;
        }

        public String getUserId() {
            return this.userId;
        }
    }

    /**
     * Shared base for campaign, channel and network: an integer id plus a name, compared on both.
     */
    abstract static class IdAndName implements AttributionResponse.IdString {
        private final int id;
        private final String name;

        IdAndName(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // It uses instanceof rather than an exact class match; name is dereferenced, so it
            // must be non-null.
            if (!(o instanceof IdAndName)) return false;

            IdAndName idString = (IdAndName) o;
            if (id != idString.id) return false;
            return name.equals(idString.name);
        }

        @Override
        public int hashCode() {
            // The hash is seeded with the id itself: for id 7 and a name hashing to 100, the
            // result is 31*7 + 100 = 317.
            int result = id;
            result = 31 * result + name.hashCode();
            return result;
        }

        @Override
        public int getId() {
            return this.id;
        }

        @Override
        public String getName() {
            return this.name;
        }
    }

    /**
     * A campaign adds a type string and an organic flag to the id and name.
     */
    static class CampaignImpl extends IdAndName implements AttributionResponse.Campaign {
        private final String type;
        private final boolean organic;

        CampaignImpl(int id, String name, String type, boolean organic) {
            super(id, name);
            this.type = type;
            this.organic = organic;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof CampaignImpl)) return false;
            // The subclass is checked first, then the base id and name, then the campaign's own
            // fields.
            if (!super.equals(o)) return false;

            CampaignImpl campaign = (CampaignImpl) o;
            //noinspection RedundantIfStatement
            if (!type.equals(campaign.type)) return false;
            return organic == campaign.organic;
        }

        @Override
        public int hashCode() {
            int result = super.hashCode();
            result = 31 * result + type.hashCode();
            // Boolean.hashCode gives 1231 for true and 1237 for false.
            result = 31 * result + Boolean.hashCode(organic);
            return result;
        }

        @Override
        public String getType() {
            return this.type;
        }

        @Override
        public boolean isOrganic() {
            return this.organic;
        }
    }

    /**
     * A channel adds the incent flag to the id and name.
     */
    static class ChannelImpl extends IdAndName implements AttributionResponse.Channel {
        private final boolean incent;

        ChannelImpl(int id, String name, boolean incent) {
            super(id, name);
            this.incent = incent;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ChannelImpl)) return false;
            if (!super.equals(o)) return false;

            ChannelImpl channel = (ChannelImpl) o;

            //noinspection RedundantIfStatement
            if (incent != channel.incent) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // It uses the same 1231 and 1237 constants as Boolean.hashCode: a base hash of 317
            // with incent true gives 317*31 + 1231 = 11058.
            return super.hashCode() * 31 + (incent ? 1231 : 1237);
        }

        @Override
        public boolean isIncent() {
            return this.incent;
        }
    }

    /**
     * A network has only an id and a name, so it inherits equals and hashCode from the base
     * unchanged.
     */
    static class NetworkImpl extends IdAndName implements AttributionResponse.Network {
        NetworkImpl(int id, String name) {
            super(id, name);
        }
    }
}
