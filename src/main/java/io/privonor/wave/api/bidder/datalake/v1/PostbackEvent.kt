/*
 * Defines an immutable proto2 message for a postback event and the Wire adapter that turns it into
 * bytes and back. Values are built directly or through copy, because the builder path is hidden.
 * The companion's ADAPTER is the single codec: encodedSize and encode write the fields by tag, and
 * decode reads tags in any order and rebuilds the object. Decode keeps unrecognized tags as raw
 * unknownFields bytes and throws when a required field is absent. Equality, hashing and
 * re-encoding all carry those bytes, and CREATOR reuses the same adapter to move instances through
 * an Android Parcel.
 */
package io.privonor.wave.api.bidder.datalake.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.app.v1.App
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.sdk.v1.Session
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import io.privonor.wave.api.shared.ua.v1.UA
import io.privonor.wave.api.shared.user.v1.User
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest.Device
import okio.ByteString

/**
 * Every property except attribution_type and tracking is required and non-null. No property uses
 * tag 6, so a tag-6 field on the wire falls to the else branch of decode and is kept in
 * unknownFields. unknownFields is handed to AndroidMessage together with ADAPTER, which the base
 * class uses for encoding and parceling.
 */
class PostbackEvent(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val id: String,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val timestamp: Timestamp,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.Campaign#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val campaign: Campaign,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.shared.sdk.v1.SDK#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val sdk: SDK,
    @field:WireField(
        tag = 5,
        adapter = "io.privonor.wave.api.shared.user.v1.User#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val user: User,
    @field:WireField(
        tag = 7,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest${'$'}Device#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val device: BidRequest.Device,
    @field:WireField(
        tag = 8,
        adapter = "io.privonor.wave.api.shared.app.v1.App#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val app: App,
    @field:WireField(
        tag = 9,
        adapter = "io.privonor.wave.api.shared.ua.v1.UA#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val ua: UA,
    @field:WireField(
        tag = 10,
        adapter = "io.privonor.wave.api.shared.sdk.v1.Session#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val session: Session,
    @field:WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val placement: String,
    @field:WireField(
        tag = 12,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val creative_set_uuid: String,
    @field:WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val campaign_type: String,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val event_uuid: String,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val attribution_type: String? = null,
    @field:WireField(
        tag = 16,
        adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER"
    )
    val tracking: TrackingParameters? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PostbackEvent, Nothing>(ADAPTER, unknownFields) {
    // Replaces the builder for Kotlin callers. Every parameter defaults to the current value,
    // including unknownFields, so copy(placement = "x") changes only placement and keeps
    // unrecognized bytes. The new instance receives the same nested object references, and redact
    // relies on this to swap only the sub-messages.
    public fun copy(
        id: String = this.id,
        timestamp: Timestamp = this.timestamp,
        campaign: Campaign = this.campaign,
        sdk: SDK = this.sdk,
        user: User = this.user,
        device: Device = this.device,
        app: App = this.app,
        ua: UA = this.ua,
        session: Session = this.session,
        placement: String = this.placement,
        creative_set_uuid: String = this.creative_set_uuid,
        campaign_type: String = this.campaign_type,
        event_uuid: String = this.event_uuid,
        attribution_type: String? = this.attribution_type,
        tracking: TrackingParameters? = this.tracking,
        unknownFields: ByteString = this.unknownFields,
    ): PostbackEvent = PostbackEvent(
        id = id,
        timestamp = timestamp,
        campaign = campaign,
        sdk = sdk,
        user = user,
        device = device,
        app = app,
        ua = ua,
        session = session,
        placement = placement,
        creative_set_uuid = creative_set_uuid,
        campaign_type = campaign_type,
        event_uuid = event_uuid,
        attribution_type = attribution_type,
        tracking = tracking,
        unknownFields = unknownFields
    )

    // Hidden from Kotlin, so callers cannot pick it over copy. Any call that still reaches it
    // throws AssertionError, because the class declares Nothing as its builder type.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    // unknownFields is compared first, so two events with identical known fields but different
    // unrecognized bytes are unequal. Nested messages are compared with their own equals. For the
    // two optional fields, != treats two nulls as equal and a null versus a non-null value as
    // different.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PostbackEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (timestamp != other.timestamp) return false
        if (campaign != other.campaign) return false
        if (sdk != other.sdk) return false
        if (user != other.user) return false
        if (device != other.device) return false
        if (app != other.app) return false
        if (ua != other.ua) return false
        if (session != other.session) return false
        if (placement != other.placement) return false
        if (creative_set_uuid != other.creative_set_uuid) return false
        if (campaign_type != other.campaign_type) return false
        if (event_uuid != other.event_uuid) return false
        if (attribution_type != other.attribution_type) return false
        if (tracking != other.tracking) return false
        return true
    }

    // The hash is cached in the base class field, where 0 means "not yet computed". If the mixed
    // value ever comes out as exactly 0, it is recomputed on every call, with the same result.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, with silent Int overflow.
            // For example, an unknownFields hash of 5 and an id hash of 2 give 5 * 37 + 2 = 187
            // after this line.
            result = result * 37 + id.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + campaign.hashCode()
            result = result * 37 + sdk.hashCode()
            result = result * 37 + user.hashCode()
            result = result * 37 + device.hashCode()
            result = result * 37 + app.hashCode()
            result = result * 37 + ua.hashCode()
            result = result * 37 + session.hashCode()
            result = result * 37 + placement.hashCode()
            result = result * 37 + creative_set_uuid.hashCode()
            result = result * 37 + campaign_type.hashCode()
            result = result * 37 + event_uuid.hashCode()
            // A null optional field adds 0, so it still shifts the running value by the
            // multiplication by 37.
            result = result * 37 + (attribution_type?.hashCode() ?: 0)
            result = result * 37 + (tracking?.hashCode() ?: 0)
            // Caching is valid only because every property is a val and unknownFields is fixed at
            // construction.
            super.hashCode = result
        }
        return result
    }

    // Text fields pass through sanitize, while nested messages use their own toString. Null
    // optional fields are left out, and unknownFields is never printed. A result looks like
    // "PostbackEvent{id=a, timestamp=..., ..., event_uuid=e}".
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """timestamp=$timestamp"""
        result += """campaign=$campaign"""
        result += """sdk=$sdk"""
        result += """user=$user"""
        result += """device=$device"""
        result += """app=$app"""
        result += """ua=$ua"""
        result += """session=$session"""
        result += """placement=${sanitize(placement)}"""
        result += """creative_set_uuid=${sanitize(creative_set_uuid)}"""
        result += """campaign_type=${sanitize(campaign_type)}"""
        result += """event_uuid=${sanitize(event_uuid)}"""
        if (attribution_type != null) result += """attribution_type=${sanitize(attribution_type)}"""
        if (tracking != null) result += """tracking=$tracking"""
        return result.joinToString(prefix = "PostbackEvent{", separator = ", ", postfix = "}")
    }

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<PostbackEvent> = object :
            ProtoAdapter<PostbackEvent>(
                FieldEncoding.LENGTH_DELIMITED,
                PostbackEvent::class,
                "type.googleapis.com/bidder.datalake.v1.PostbackEvent",
                Syntax.PROTO_2,
                null
            ) {
            // The size must match exactly what encode writes, because writers use it to prefix the
            // message length. Each encodedSizeWithTag counts the tag plus the value. Wire returns
            // 0 for a null value, so an absent attribution_type or tracking adds nothing.
            // unknownFields counts at its raw byte length because it is written back verbatim.
            override fun encodedSize(`value`: PostbackEvent): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                size += Timestamp.ADAPTER.encodedSizeWithTag(2, value.timestamp)
                size += Campaign.ADAPTER.encodedSizeWithTag(3, value.campaign)
                size += io.privonor.wave.api.shared.sdk.v1.SDK.ADAPTER.encodedSizeWithTag(4, value.sdk)
                size += User.ADAPTER.encodedSizeWithTag(5, value.user)
                size += Device.ADAPTER.encodedSizeWithTag(7, value.device)
                size += App.ADAPTER.encodedSizeWithTag(8, value.app)
                size += io.privonor.wave.api.shared.ua.v1.UA.ADAPTER.encodedSizeWithTag(9, value.ua)
                size += Session.ADAPTER.encodedSizeWithTag(10, value.session)
                size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.placement)
                size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.creative_set_uuid)
                size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.campaign_type)
                size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.event_uuid)
                size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.attribution_type)
                size += TrackingParameters.ADAPTER.encodedSizeWithTag(16, value.tracking)
                return size
            }

            // Fields are written in ascending tag order, and encodeWithTag writes nothing for a
            // null optional field. The raw unknownFields bytes are appended last. Decoding and
            // re-encoding therefore keeps unrecognized fields but moves them after the known ones.
            override fun encode(writer: ProtoWriter, `value`: PostbackEvent) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                Timestamp.ADAPTER.encodeWithTag(writer, 2, value.timestamp)
                Campaign.ADAPTER.encodeWithTag(writer, 3, value.campaign)
                io.privonor.wave.api.shared.sdk.v1.SDK.ADAPTER.encodeWithTag(writer, 4, value.sdk)
                User.ADAPTER.encodeWithTag(writer, 5, value.user)
                Device.ADAPTER.encodeWithTag(writer, 7, value.device)
                App.ADAPTER.encodeWithTag(writer, 8, value.app)
                io.privonor.wave.api.shared.ua.v1.UA.ADAPTER.encodeWithTag(writer, 9, value.ua)
                Session.ADAPTER.encodeWithTag(writer, 10, value.session)
                ProtoAdapter.STRING.encodeWithTag(writer, 11, value.placement)
                ProtoAdapter.STRING.encodeWithTag(writer, 12, value.creative_set_uuid)
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.campaign_type)
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.event_uuid)
                ProtoAdapter.STRING.encodeWithTag(writer, 15, value.attribution_type)
                TrackingParameters.ADAPTER.encodeWithTag(writer, 16, value.tracking)
                writer.writeBytes(value.unknownFields)
            }

            // Every local starts as null so decode can tell which tags were seen. Tags may arrive
            // in any order. When a tag repeats, plain assignment keeps only the last occurrence,
            // and this applies to nested messages as well, which are replaced rather than merged.
            override fun decode(reader: ProtoReader): PostbackEvent {
                var id: String? = null
                var timestamp: Timestamp? = null
                var campaign: Campaign? = null
                var sdk: io.privonor.wave.api.shared.sdk.v1.SDK? = null
                var user: User? = null
                var device: Device? = null
                var app: App? = null
                var ua: io.privonor.wave.api.shared.ua.v1.UA? = null
                var session: Session? = null
                var placement: String? = null
                var creativeSetUuid: String? = null
                var campaignType: String? = null
                var eventUuid: String? = null
                var attributionType: String? = null
                var tracking: TrackingParameters? = null
                // forEachTag reads fields until the end of this message and returns the bytes
                // gathered by readUnknownField. Those bytes become the new instance's
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        3 -> campaign = Campaign.ADAPTER.decode(reader)
                        4 -> sdk = io.privonor.wave.api.shared.sdk.v1.SDK.ADAPTER.decode(reader)
                        5 -> user = User.ADAPTER.decode(reader)
                        7 -> device = Device.ADAPTER.decode(reader)
                        8 -> app = App.ADAPTER.decode(reader)
                        9 -> ua = io.privonor.wave.api.shared.ua.v1.UA.ADAPTER.decode(reader)
                        10 -> session = Session.ADAPTER.decode(reader)
                        11 -> placement = ProtoAdapter.STRING.decode(reader)
                        12 -> creativeSetUuid = ProtoAdapter.STRING.decode(reader)
                        13 -> campaignType = ProtoAdapter.STRING.decode(reader)
                        14 -> eventUuid = ProtoAdapter.STRING.decode(reader)
                        15 -> attributionType = ProtoAdapter.STRING.decode(reader)
                        16 -> tracking = TrackingParameters.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The elvis checks run in argument order, so the first absent required field,
                // starting with id, triggers the exception built by missingRequiredFields. Later
                // absent fields are not reported. The optional fields pass through as null when
                // absent.
                return PostbackEvent(
                    id = id ?: throw missingRequiredFields(id, "id"),
                    timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                    campaign = campaign ?: throw missingRequiredFields(campaign, "campaign"),
                    sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
                    user = user ?: throw missingRequiredFields(user, "user"),
                    device = device ?: throw missingRequiredFields(device, "device"),
                    app = app ?: throw missingRequiredFields(app, "app"),
                    ua = ua ?: throw missingRequiredFields(ua, "ua"),
                    session = session ?: throw missingRequiredFields(session, "session"),
                    placement = placement ?: throw missingRequiredFields(placement, "placement"),
                    creative_set_uuid = creativeSetUuid
                        ?: throw missingRequiredFields(creativeSetUuid, "creative_set_uuid"),
                    campaign_type = campaignType ?: throw missingRequiredFields(campaignType, "campaign_type"),
                    event_uuid = eventUuid ?: throw missingRequiredFields(eventUuid, "event_uuid"),
                    attribution_type = attributionType,
                    tracking = tracking,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses into every nested message through that message's own adapter.
            // Tracking is redacted only when present and stays null otherwise. The plain string
            // fields are copied unchanged, and unknownFields is cleared because its contents
            // cannot be inspected for sensitive values.
            override fun redact(`value`: PostbackEvent): PostbackEvent = value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
                campaign = Campaign.ADAPTER.redact(value.campaign),
                sdk = io.privonor.wave.api.shared.sdk.v1.SDK.ADAPTER.redact(value.sdk),
                user = User.ADAPTER.redact(value.user),
                device = Device.ADAPTER.redact(value.device),
                app = App.ADAPTER.redact(value.app),
                ua = io.privonor.wave.api.shared.ua.v1.UA.ADAPTER.redact(value.ua),
                session = Session.ADAPTER.redact(value.session),
                tracking = value.tracking?.let(TrackingParameters.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Builds the Parcelable creator from ADAPTER, so writing to and reading from a Parcel goes
         * through the same encode and decode paths, with the same required-field checks.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<PostbackEvent> = AndroidMessage.newCreator(ADAPTER)

        /**
         * Fixed serialization version constant for the class.
         */
        private const val serialVersionUID: Long = 0L
    }
}
