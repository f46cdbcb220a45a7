/*
 * Defines BidEvent, an immutable proto2 message describing one bid: its identifiers, timestamp,
 * tracking and bidder data, win or loss outcome, notification URLs, price, timing and advertiser
 * domains. Wire's AndroidMessage base and the companion ADAPTER tie these together. The adapter
 * turns instances into tagged protobuf bytes and back. CREATOR reuses the same adapter so
 * instances can cross Android Parcels. Fields are fixed at construction, so copy is the only way
 * to derive a changed event. equals, hashCode and toString all cover the same seventeen fields
 * plus any unknown bytes kept from decoding.
 */
package io.privonor.wave.api.ssp.datalake.v1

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

import io.privonor.wave.api.shared.bidding.v1.BidderInfo
import io.privonor.wave.api.shared.billing.v1.Price
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidExt
import io.privonor.wave.api.third_party.iab.openrtb.v2.LossReason
import io.privonor.wave.api.third_party.iab.openrtb.v2.NoBidReason

import kotlin.jvm.JvmField

import okio.ByteString

/**
 * Fields labelled REQUIRED are non-null constructor parameters with no default, so Kotlin callers
 * must supply them. Optional fields default to null, and the repeated advertiser_domains defaults
 * to an empty list. unknownFields holds the raw bytes of tags this class does not recognize, so
 * they survive a decode and re-encode round trip.
 */
class BidEvent(
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    val id: String,
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    val request_id: String,
    @field:WireField(tag = 3, adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER", label = WireField.Label.REQUIRED)
    val timestamp: Timestamp,
    @field:WireField(tag = 4, adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER", label = WireField.Label.REQUIRED)
    val tracking: TrackingParameters,
    @field:WireField(tag = 5, adapter = "io.privonor.wave.api.shared.bidding.v1.BidderInfo#ADAPTER", label = WireField.Label.REQUIRED)
    val bidder: BidderInfo,
    @field:WireField(tag = 6, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.LossReason#ADAPTER")
    val loss_reason: LossReason? = null,
    @field:WireField(tag = 7, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NoBidReason#ADAPTER")
    val nbr: NoBidReason? = null,
    @field:WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val nurl: String? = null,
    @field:WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val lurl: String? = null,
    @field:WireField(tag = 10, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val burl: String? = null,
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.REQUIRED)
    val has_won: Boolean,
    @field:WireField(tag = 12, adapter = "io.privonor.wave.api.shared.billing.v1.Price#ADAPTER")
    val price: Price? = null,
    @field:WireField(tag = 13, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    val placement_config_id: String,
    @field:WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val error: String? = null,
    @field:WireField(tag = 15, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    val duration_ns: Long? = null,
    @field:WireField(tag = 16, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED)
    val advertiser_domains: List<String> = emptyList(),
    @field:WireField(tag = 17, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidExt#ADAPTER")
    val bid_ext: BidExt? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidEvent, Nothing>(ADAPTER, unknownFields) {
    // Every argument defaults to the current value, so a call such as copy(has_won = true) changes
    // one field and keeps the rest, including unknownFields. Because newBuilder is unusable, this
    // is how callers and redact derive modified events.
    fun copy(
        id: String = this.id,
        request_id: String = this.request_id,
        timestamp: Timestamp = this.timestamp,
        tracking: TrackingParameters = this.tracking,
        bidder: BidderInfo = this.bidder,
        loss_reason: LossReason? = this.loss_reason,
        nbr: NoBidReason? = this.nbr,
        nurl: String? = this.nurl,
        lurl: String? = this.lurl,
        burl: String? = this.burl,
        has_won: Boolean = this.has_won,
        price: Price? = this.price,
        placement_config_id: String = this.placement_config_id,
        error: String? = this.error,
        duration_ns: Long? = this.duration_ns,
        advertiser_domains: List<String> = this.advertiser_domains,
        bid_ext: BidExt? = this.bid_ext,
        unknownFields: ByteString = this.unknownFields,
    ): BidEvent = BidEvent(id, request_id, timestamp, tracking, bidder, loss_reason, nbr, nurl, lurl, burl,
            has_won, price, placement_config_id, error, duration_ns, advertiser_domains, bid_ext,
            unknownFields)

    // unknownFields is compared first, so two events with identical known fields but different
    // leftover bytes are not equal. advertiser_domains uses list equality, which is
    // order-sensitive: ["a","b"] and ["b","a"] differ.
    public override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BidEvent) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (request_id != other.request_id) return false
        if (timestamp != other.timestamp) return false
        if (tracking != other.tracking) return false
        if (bidder != other.bidder) return false
        if (loss_reason != other.loss_reason) return false
        if (nbr != other.nbr) return false
        if (nurl != other.nurl) return false
        if (lurl != other.lurl) return false
        if (burl != other.burl) return false
        if (has_won != other.has_won) return false
        if (price != other.price) return false
        if (placement_config_id != other.placement_config_id) return false
        if (error != other.error) return false
        if (duration_ns != other.duration_ns) return false
        if (advertiser_domains != other.advertiser_domains) return false
        if (bid_ext != other.bid_ext) return false
        return true
    }

    // The result is cached in the inherited hashCode field, where 0 means not yet computed. A hash
    // that really comes out as 0 is therefore recomputed on every call, but it stays correct. Each
    // step multiplies by 37 and adds the next field's hash, with a null optional field adding 0.
    // Starting from unknownFields hash 0 with an id hash of 5, the first two steps give 0*37+5 =
    // 5.
    public override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + request_id.hashCode()
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + tracking.hashCode()
            result = result * 37 + bidder.hashCode()
            result = result * 37 + (loss_reason?.hashCode() ?: 0)
            result = result * 37 + (nbr?.hashCode() ?: 0)
            result = result * 37 + (nurl?.hashCode() ?: 0)
            result = result * 37 + (lurl?.hashCode() ?: 0)
            result = result * 37 + (burl?.hashCode() ?: 0)
            result = result * 37 + has_won.hashCode()
            result = result * 37 + (price?.hashCode() ?: 0)
            result = result * 37 + placement_config_id.hashCode()
            result = result * 37 + (error?.hashCode() ?: 0)
            result = result * 37 + (duration_ns?.hashCode() ?: 0)
            result = result * 37 + advertiser_domains.hashCode()
            result = result * 37 + (bid_ext?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // Required fields and has_won always appear, while null optionals and an empty
    // advertiser_domains are left out. String values pass through sanitize before being joined.
    // The output reads like BidEvent{id=…, request_id=…, …}.
    public override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """request_id=${sanitize(request_id)}"""
        result += """timestamp=$timestamp"""
        result += """tracking=$tracking"""
        result += """bidder=$bidder"""
        if (loss_reason != null) result += """loss_reason=$loss_reason"""
        if (nbr != null) result += """nbr=$nbr"""
        if (nurl != null) result += """nurl=${sanitize(nurl)}"""
        if (lurl != null) result += """lurl=${sanitize(lurl)}"""
        if (burl != null) result += """burl=${sanitize(burl)}"""
        result += """has_won=$has_won"""
        if (price != null) result += """price=$price"""
        result += """placement_config_id=${sanitize(placement_config_id)}"""
        if (error != null) result += """error=${sanitize(error)}"""
        if (duration_ns != null) result += """duration_ns=$duration_ns"""
        if (advertiser_domains.isNotEmpty()) result += """advertiser_domains=${sanitize(advertiser_domains)}"""
        if (bid_ext != null) result += """bid_ext=$bid_ext"""
        return result.joinToString(prefix = "BidEvent{", separator = ", ", postfix = "}")
    }

    // Always throws, and is hidden from Kotlin callers; use copy to change fields instead.
    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    public override fun newBuilder(): Nothing = throw AssertionError()

    public companion object {
        // The adapter writes the message as a length-delimited proto2 value under the type URL
        // given below. Its encodedSize, encode and decode must agree on the same tag numbers.
        @JvmField
        public val ADAPTER: ProtoAdapter<BidEvent> = object : ProtoAdapter<BidEvent>(
            FieldEncoding.LENGTH_DELIMITED,
            BidEvent::class,
            "type.googleapis.com/ssp.datalake.v1.BidEvent",
            Syntax.PROTO_2,
            null
        ) {
            // Each call returns only the byte count, with no bytes written. For a null optional
            // field, encodedSizeWithTag contributes 0, matching encode, which writes nothing for
            // it. The leftover unknownFields bytes are counted as-is.
            override fun encodedSize(`value`: BidEvent): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.request_id)
                size += Timestamp.ADAPTER.encodedSizeWithTag(3, value.timestamp)
                size += TrackingParameters.ADAPTER.encodedSizeWithTag(4, value.tracking)
                size += BidderInfo.ADAPTER.encodedSizeWithTag(5, value.bidder)
                size += LossReason.ADAPTER.encodedSizeWithTag(6, value.loss_reason)
                size += NoBidReason.ADAPTER.encodedSizeWithTag(7, value.nbr)
                size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.nurl)
                size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.lurl)
                size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.burl)
                size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.has_won)
                size += Price.ADAPTER.encodedSizeWithTag(12, value.price)
                size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.placement_config_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.error)
                size += ProtoAdapter.INT64.encodedSizeWithTag(15, value.duration_ns)
                // Each list element is written as its own tag-16 string, so the size grows with
                // every domain. An empty list adds 0.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(16, value.advertiser_domains)
                size += BidExt.ADAPTER.encodedSizeWithTag(17, value.bid_ext)
                return size
            }

            // Known fields are written in ascending tag order, and any preserved unknownFields
            // bytes are appended after them. Null optional fields are skipped. has_won is
            // non-null, so even false is written, and decode then sees it as present.
            override fun encode(writer: ProtoWriter, `value`: BidEvent) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.request_id)
                Timestamp.ADAPTER.encodeWithTag(writer, 3, value.timestamp)
                TrackingParameters.ADAPTER.encodeWithTag(writer, 4, value.tracking)
                BidderInfo.ADAPTER.encodeWithTag(writer, 5, value.bidder)
                LossReason.ADAPTER.encodeWithTag(writer, 6, value.loss_reason)
                NoBidReason.ADAPTER.encodeWithTag(writer, 7, value.nbr)
                ProtoAdapter.STRING.encodeWithTag(writer, 8, value.nurl)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.lurl)
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.burl)
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.has_won)
                Price.ADAPTER.encodeWithTag(writer, 12, value.price)
                ProtoAdapter.STRING.encodeWithTag(writer, 13, value.placement_config_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.error)
                ProtoAdapter.INT64.encodeWithTag(writer, 15, value.duration_ns)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 16, value.advertiser_domains)
                BidExt.ADAPTER.encodeWithTag(writer, 17, value.bid_ext)
                writer.writeBytes(value.unknownFields)
            }

            // Every field starts as a nullable local, so a required field whose tag never appears
            // can be told apart from one that was sent.
            override fun decode(reader: ProtoReader): BidEvent {
                var id: String? = null
            var request_id: String? = null
            var timestamp: Timestamp? = null
            var tracking: TrackingParameters? = null
            var bidder: BidderInfo? = null
            var loss_reason: LossReason? = null
            var nbr: NoBidReason? = null
            var nurl: String? = null
            var lurl: String? = null
            var burl: String? = null
            var has_won: Boolean? = null
            var price: Price? = null
            var placement_config_id: String? = null
            var error: String? = null
            var duration_ns: Long? = null
            val advertiser_domains = mutableListOf<String>()
            var bid_ext: BidExt? = null
                // forEachTag invokes the block once per tag in the input. It returns the bytes
                // gathered by readUnknownField and addUnknownField, which become the message's
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A singular field that appears more than once is simply reassigned, so
                        // the last occurrence wins, and that includes nested messages.
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> request_id = ProtoAdapter.STRING.decode(reader)
                        3 -> timestamp = Timestamp.ADAPTER.decode(reader)
                        4 -> tracking = TrackingParameters.ADAPTER.decode(reader)
                        5 -> bidder = BidderInfo.ADAPTER.decode(reader)
                        // An enum number with no matching LossReason constant leaves loss_reason
                        // null. The number is kept instead as a varint under tag 6. For example,
                        // an unrecognized value 99 is re-emitted unchanged on the next encode.
                        6 -> try {
                            loss_reason = LossReason.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Same handling as tag 6: an unrecognized NoBidReason number keeps nbr
                        // null and is stored as an unknown varint under tag 7.
                        7 -> try {
                            nbr = NoBidReason.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        8 -> nurl = ProtoAdapter.STRING.decode(reader)
                        9 -> lurl = ProtoAdapter.STRING.decode(reader)
                        10 -> burl = ProtoAdapter.STRING.decode(reader)
                        11 -> has_won = ProtoAdapter.BOOL.decode(reader)
                        12 -> price = Price.ADAPTER.decode(reader)
                        13 -> placement_config_id = ProtoAdapter.STRING.decode(reader)
                        14 -> error = ProtoAdapter.STRING.decode(reader)
                        15 -> duration_ns = ProtoAdapter.INT64.decode(reader)
                        // Each tag-16 occurrence appends one element, so duplicates and wire order
                        // are both kept.
                        16 -> advertiser_domains.add(ProtoAdapter.STRING.decode(reader))
                        17 -> bid_ext = BidExt.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
            // Required fields are checked in constructor order, and the first one found missing
            // throws the exception built by missingRequiredFields, naming that field. Optional
            // fields pass through as null when absent.
            return BidEvent(
                    id = id ?: throw missingRequiredFields(id, "id"),
                    request_id = request_id ?: throw missingRequiredFields(request_id, "request_id"),
                    timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                    tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
                    bidder = bidder ?: throw missingRequiredFields(bidder, "bidder"),
                    loss_reason = loss_reason,
                    nbr = nbr,
                    nurl = nurl,
                    lurl = lurl,
                    burl = burl,
                    has_won = has_won ?: throw missingRequiredFields(has_won, "has_won"),
                    price = price,
                    placement_config_id = placement_config_id ?: throw missingRequiredFields(placement_config_id,
                            "placement_config_id"),
                    error = error,
                    duration_ns = duration_ns,
                    advertiser_domains = advertiser_domains,
                    bid_ext = bid_ext,
                    unknownFields = unknownFields
                )
            }

            // Nested message fields are passed through their own adapters' redact, and null
            // optionals stay null. String and scalar fields such as id, nurl and duration_ns are
            // kept unchanged. unknownFields is cleared, so unrecognized bytes never leave through
            // a redacted copy.
            override fun redact(`value`: BidEvent): BidEvent = value.copy(
                timestamp = Timestamp.ADAPTER.redact(value.timestamp),
            tracking = TrackingParameters.ADAPTER.redact(value.tracking),
            bidder = BidderInfo.ADAPTER.redact(value.bidder),
            price = value.price?.let(Price.ADAPTER::redact),
            bid_ext = value.bid_ext?.let(BidExt.ADAPTER::redact),
            unknownFields = ByteString.EMPTY
            )
        }

        // Parcel support goes through ADAPTER, so a parceled event carries the same fields,
        // including unknownFields, as its protobuf encoding.
        @JvmField
        public val CREATOR: Parcelable.Creator<BidEvent> = AndroidMessage.newCreator(ADAPTER)

        // Fixed serialization version id used when the message is serialized through Java
        // serialization.
        private const val serialVersionUID: Long = 0L
    }
}
