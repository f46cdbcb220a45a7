/*
 * Holds one bid response as an immutable proto2 message that Wire can turn into bytes and back,
 * and that Android can pass through a Parcel. The companion's ADAPTER does the byte work.
 * encodedSize and encode visit the fields in ascending tag order. decode rebuilds an instance from
 * a tag stream and fails when any of the six required fields is absent. redact strips nested
 * messages and unknown bytes. equals, hashCode and toString all read the same sixteen fields, and
 * CREATOR routes Parcel support through ADAPTER. A changed message is always a new instance made
 * with copy.
 */
package io.privonor.wave.api.ssp.service.v1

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
import io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.wave.api.third_party.iab.openrtb.v2.APIFramework
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidExt
import io.privonor.wave.api.third_party.iab.openrtb.v2.Protocol
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Bid response message.
 *
 * @param id Required
 * @param adm Required
 * @param cid Optional
 * @param crid Optional
 * @param api Optional
 * @param protocol Optional
 * @param exp Optional
 * @param bid_id Required
 * @param imp_id Required
 * @param bidder Required
 * @param billing Required
 * @param ext Optional
 * @param bundle Optional
 * @param language Optional
 * @param w Optional
 * @param h Optional
 */
class BidResponse(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val id: String,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val adm: String,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val cid: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val crid: String? = null,
    @field:WireField(
        tag = 5,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.APIFramework#ADAPTER",
    )
    val api: APIFramework? = null,
    @field:WireField(
        tag = 6,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.Protocol#ADAPTER",
    )
    val protocol: Protocol? = null,
    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val exp: Int? = null,
    @field:WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val bid_id: String,
    @field:WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val imp_id: String,
    @field:WireField(
        tag = 11,
        adapter = "io.privonor.wave.api.shared.bidding.v1.BidderInfo#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val bidder: BidderInfo,
    @field:WireField(
        tag = 12,
        adapter = "io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val billing: AuctionBillingEncrypted,
    @field:WireField(
        tag = 13,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidExt#ADAPTER",
    )
    val ext: BidExt? = null,
    @field:WireField(
        tag = 14,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val bundle: String? = null,
    @field:WireField(
        tag = 15,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val language: String? = null,
    @field:WireField(
        tag = 16,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val w: Int? = null,
    @field:WireField(
        tag = 17,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val h: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidResponse, Nothing>(ADAPTER, unknownFields) {
    // HIDDEN removes newBuilder from Kotlin's view entirely, and the Nothing builder type means
    // this message has no builder at all.
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Only Java callers can still reach this, and it always throws AssertionError, so every edit
    // has to go through copy.
    override fun newBuilder(): Nothing = throw AssertionError()

    // Each parameter defaults to the current value, so copy(w = 320) returns a message equal to
    // this one except for its width. unknownFields is carried over unless replaced, which redact
    // relies on when it passes ByteString.EMPTY.
    fun copy(
        id: String = this.id,
        adm: String = this.adm,
        cid: String? = this.cid,
        crid: String? = this.crid,
        api: APIFramework? = this.api,
        protocol: Protocol? = this.protocol,
        exp: Int? = this.exp,
        bid_id: String = this.bid_id,
        imp_id: String = this.imp_id,
        bidder: BidderInfo = this.bidder,
        billing: AuctionBillingEncrypted = this.billing,
        ext: BidExt? = this.ext,
        bundle: String? = this.bundle,
        language: String? = this.language,
        w: Int? = this.w,
        h: Int? = this.h,
        unknownFields: ByteString = this.unknownFields,
    ): BidResponse = BidResponse(id, adm, cid, crid, api, protocol, exp, bid_id, imp_id, bidder,
        billing, ext, bundle, language, w, h, unknownFields)

    // Checks identity first, then type. It then compares the preserved unknown bytes before the
    // declared fields. Two messages whose known fields match but that carried different
    // unrecognized tags are therefore unequal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BidResponse) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (adm != other.adm) return false
        if (cid != other.cid) return false
        if (crid != other.crid) return false
        if (api != other.api) return false
        if (protocol != other.protocol) return false
        if (exp != other.exp) return false
        if (bid_id != other.bid_id) return false
        if (imp_id != other.imp_id) return false
        if (bidder != other.bidder) return false
        if (billing != other.billing) return false
        if (ext != other.ext) return false
        if (bundle != other.bundle) return false
        if (language != other.language) return false
        if (w != other.w) return false
        if (h != other.h) return false
        return true
    }

    // The result is cached in the inherited hashCode slot, where 0 means not yet computed. A
    // message whose real hash happens to be 0 is rebuilt on every call, but it still gets the same
    // answer.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            // Each step multiplies the running value by 37 and adds the next field's hash, and
            // null optionals add 0. For example, a running value of 2 followed by a field hash of
            // 5 gives 2 * 37 + 5 = 79. Int overflow wraps, which still gives a usable hash.
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + adm.hashCode()
            result = result * 37 + (cid?.hashCode() ?: 0)
            result = result * 37 + (crid?.hashCode() ?: 0)
            result = result * 37 + (api?.hashCode() ?: 0)
            result = result * 37 + (protocol?.hashCode() ?: 0)
            result = result * 37 + (exp?.hashCode() ?: 0)
            result = result * 37 + bid_id.hashCode()
            result = result * 37 + imp_id.hashCode()
            result = result * 37 + bidder.hashCode()
            result = result * 37 + billing.hashCode()
            result = result * 37 + (ext?.hashCode() ?: 0)
            result = result * 37 + (bundle?.hashCode() ?: 0)
            result = result * 37 + (language?.hashCode() ?: 0)
            result = result * 37 + (w?.hashCode() ?: 0)
            result = result * 37 + (h?.hashCode() ?: 0)
            // Storing the value lets later calls skip all sixteen field hashes. This is valid
            // because every field is a val and cannot change after construction.
            super.hashCode = result
        }
        return result
    }

    // The six required fields are always printed, and optional ones only when non-null. String
    // fields pass through sanitize. Enums and nested messages use their own toString, and
    // unknownFields never appear. A message with only required fields plus w = 320 prints
    // BidResponse{id=…, adm=…, bid_id=…, imp_id=…, bidder=…, billing=…, w=320}.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=${sanitize(id)}"""
        result += """adm=${sanitize(adm)}"""
        if (cid != null) result += """cid=${sanitize(cid)}"""
        if (crid != null) result += """crid=${sanitize(crid)}"""
        if (api != null) result += """api=$api"""
        if (protocol != null) result += """protocol=$protocol"""
        if (exp != null) result += """exp=$exp"""
        result += """bid_id=${sanitize(bid_id)}"""
        result += """imp_id=${sanitize(imp_id)}"""
        result += """bidder=$bidder"""
        result += """billing=$billing"""
        if (ext != null) result += """ext=$ext"""
        if (bundle != null) result += """bundle=${sanitize(bundle)}"""
        if (language != null) result += """language=${sanitize(language)}"""
        if (w != null) result += """w=$w"""
        if (h != null) result += """h=$h"""
        return result.joinToString(prefix = "BidResponse{", separator = ", ", postfix = "}")
    }

    companion object {
        /**
         * Fixed at 0 so that Java serialization of this message type keeps a stable version
         * number.
         */
        private const val serialVersionUID: Long = 0L

        /**
         * LENGTH_DELIMITED is the encoding used when this message is nested inside another. The
         * type URL names it when it is packed into an Any. PROTO_2 with a null identity means
         * absent fields decode as null rather than as default values.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<BidResponse> = object : ProtoAdapter<BidResponse>(
            FieldEncoding.LENGTH_DELIMITED, 
            BidResponse::class, 
            "type.googleapis.com/ssp.service.v1.BidResponse", 
            Syntax.PROTO_2, 
            null
        ) {
            // This must count exactly the bytes that encode writes, because writers use it as the
            // length prefix when the message is nested. encodedSizeWithTag contributes 0 for null
            // values. For example, id = "ab" adds 4 bytes: one key byte, one length byte and two
            // characters.
            override fun encodedSize(`value`: BidResponse): Int {
                // The count starts from the unknown bytes because encode appends them unchanged.
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.adm)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.cid)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.crid)
                size += APIFramework.ADAPTER.encodedSizeWithTag(5, value.api)
                size += Protocol.ADAPTER.encodedSizeWithTag(6, value.protocol)
                size += ProtoAdapter.INT32.encodedSizeWithTag(7, value.exp)
                size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.bid_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.imp_id)
                size += BidderInfo.ADAPTER.encodedSizeWithTag(11, value.bidder)
                size += AuctionBillingEncrypted.ADAPTER.encodedSizeWithTag(12, value.billing)
                size += BidExt.ADAPTER.encodedSizeWithTag(13, value.ext)
                size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.bundle)
                size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.language)
                size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.w)
                size += ProtoAdapter.INT32.encodedSizeWithTag(17, value.h)
                return size
            }

            // Writes the fields in the same order that encodedSize counts them, and null optionals
            // are skipped. Any new field has to be added here, in encodedSize and in decode
            // together, or the sizes and bytes will disagree.
            override fun encode(writer: ProtoWriter, `value`: BidResponse) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.adm)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.cid)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.crid)
                APIFramework.ADAPTER.encodeWithTag(writer, 5, value.api)
                Protocol.ADAPTER.encodeWithTag(writer, 6, value.protocol)
                ProtoAdapter.INT32.encodeWithTag(writer, 7, value.exp)
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.bid_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.imp_id)
                BidderInfo.ADAPTER.encodeWithTag(writer, 11, value.bidder)
                AuctionBillingEncrypted.ADAPTER.encodeWithTag(writer, 12, value.billing)
                BidExt.ADAPTER.encodeWithTag(writer, 13, value.ext)
                ProtoAdapter.STRING.encodeWithTag(writer, 14, value.bundle)
                ProtoAdapter.STRING.encodeWithTag(writer, 15, value.language)
                ProtoAdapter.INT32.encodeWithTag(writer, 16, value.w)
                ProtoAdapter.INT32.encodeWithTag(writer, 17, value.h)
                // Unknown bytes go last, so decoding and then re-encoding keeps tags this code
                // does not recognize, including tag 8, which has no field here.
                writer.writeBytes(value.unknownFields)
            }

            // Every field starts as a nullable local, so decode can tell "never seen" apart from a
            // real value. If a tag appears twice, the later assignment replaces the earlier one.
            // The loop returns once the reader has consumed the whole message.
            override fun decode(reader: ProtoReader): BidResponse {
                var id: String? = null
                var adm: String? = null
                var cid: String? = null
                var crid: String? = null
                var api: APIFramework? = null
                var protocol: Protocol? = null
                var exp: Int? = null
                var bid_id: String? = null
                var imp_id: String? = null
                var bidder: BidderInfo? = null
                var billing: AuctionBillingEncrypted? = null
                var ext: BidExt? = null
                var bundle: String? = null
                var language: String? = null
                var w: Int? = null
                var h: Int? = null
                // forEachTag calls the block for each field key in the stream and returns the
                // bytes collected through readUnknownField and addUnknownField as this message's
                // unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = ProtoAdapter.STRING.decode(reader)
                        2 -> adm = ProtoAdapter.STRING.decode(reader)
                        3 -> cid = ProtoAdapter.STRING.decode(reader)
                        4 -> crid = ProtoAdapter.STRING.decode(reader)
                        // A number that APIFramework does not define does not abort decoding. api
                        // stays null, and the raw varint is kept as an unknown field under tag 5.
                        // For example, an input value of 99 with no matching constant leaves api
                        // null but still re-encodes 99.
                        5 -> try {
                            api = APIFramework.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // Same handling as tag 5: an undefined Protocol number leaves protocol
                        // null and is kept as an unknown varint under tag 6.
                        6 -> try {
                            protocol = Protocol.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        7 -> exp = ProtoAdapter.INT32.decode(reader)
                        9 -> bid_id = ProtoAdapter.STRING.decode(reader)
                        10 -> imp_id = ProtoAdapter.STRING.decode(reader)
                        11 -> bidder = BidderInfo.ADAPTER.decode(reader)
                        12 -> billing = AuctionBillingEncrypted.ADAPTER.decode(reader)
                        13 -> ext = BidExt.ADAPTER.decode(reader)
                        14 -> bundle = ProtoAdapter.STRING.decode(reader)
                        15 -> language = ProtoAdapter.STRING.decode(reader)
                        16 -> w = ProtoAdapter.INT32.decode(reader)
                        17 -> h = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Required fields are checked in argument order, so with both id and adm absent
                // the exception built by missingRequiredFields names id. Optional fields pass
                // through as null, and no defaults are filled in.
                return BidResponse(
                    id = id ?: throw missingRequiredFields(id, "id"),
                    adm = adm ?: throw missingRequiredFields(adm, "adm"),
                    cid = cid,
                    crid = crid,
                    api = api,
                    protocol = protocol,
                    exp = exp,
                    bid_id = bid_id ?: throw missingRequiredFields(bid_id, "bid_id"),
                    imp_id = imp_id ?: throw missingRequiredFields(imp_id, "imp_id"),
                    bidder = bidder ?: throw missingRequiredFields(bidder, "bidder"),
                    billing = billing ?: throw missingRequiredFields(billing, "billing"),
                    ext = ext,
                    bundle = bundle,
                    language = language,
                    w = w,
                    h = h,
                    unknownFields = unknownFields
                )
            }

            // The two required nested messages are always replaced by their redacted forms. ext is
            // redacted only when present, and a null ext stays null. Scalar and string fields are
            // kept as they are, and all unknown bytes are dropped.
            override fun redact(`value`: BidResponse): BidResponse = value.copy(
                bidder = BidderInfo.ADAPTER.redact(value.bidder),
                billing = AuctionBillingEncrypted.ADAPTER.redact(value.billing),
                ext = value.ext?.let(BidExt.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcel support goes through ADAPTER's byte encoding, so it depends on encode and decode
         * staying in step.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BidResponse> = AndroidMessage.newCreator(ADAPTER)
    }
}
