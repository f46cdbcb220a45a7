/*
 * Defines an immutable proto2 message, built on the Wire runtime, that bundles a timestamp, bid
 * request details, a campaign, factors, an auction result, an id, an optional experiment and two
 * string-keyed maps. The companion ADAPTER is the one codec for it: encode and encodedSize go
 * through the fields in tag order 1 to 9 and then add the unknown bytes. Decode accepts tags in
 * any order and checks the six required fields only after the whole input has been read. The same
 * field list drives copy, equals, hashCode, toString and redact, so adding a field means updating
 * each of them together with the adapter.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.experiment.v1.Experiment
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Tags 1 to 6 are REQUIRED and non-null, so a value can only be built with all six present; tag 7
 * is optional and defaults to null, and the two map parameters default to empty and are copied
 * into the properties below.
 */
class CampaignDistributionEvent(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val timestamp: Timestamp,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.BidRequestInfo#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val bid: BidRequestInfo,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.Campaign#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val campaign: Campaign,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.Factors#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val factors: Factors,
    @field:WireField(
        tag = 5,
        adapter = "io.privonor.wave.api.bidder.datalake.v1.Auction#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val auction: Auction,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val id: String,
    @field:WireField(
        tag = 7,
        adapter = "io.privonor.wave.api.shared.experiment.v1.Experiment#ADAPTER",
    )
    val experiment: Experiment? = null,
    bid_estimates: Map<String, Double> = emptyMap(),
    flags: Map<String, String> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<CampaignDistributionEvent, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 8,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    )
    // The caller's map is copied into an immutable one, so later changes to the argument map do
    // not reach this message; each entry is written under tag 8 as a string key and a double
    // value.
    val bid_estimates: Map<String, Double> = immutableCopyOf("bid_estimates", bid_estimates)

    @field:WireField(
        tag = 9,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    // Copied the same way as bid_estimates; key and value are both strings, written under tag 9.
    val flags: Map<String, String> = immutableCopyOf("flags", flags)

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // Hidden from Kotlin and always throws, because the builder type argument of AndroidMessage is
    // Nothing; changed instances come from copy instead.
    override fun newBuilder(): Nothing = throw AssertionError()

    // Each parameter defaults to the current value, so copy(id = "x") gives an event that matches
    // in every other field, including its unknown bytes; the maps pass through the constructor and
    // are copied again.
    fun copy(
        timestamp: Timestamp = this.timestamp,
        bid: BidRequestInfo = this.bid,
        campaign: Campaign = this.campaign,
        factors: Factors = this.factors,
        auction: Auction = this.auction,
        id: String = this.id,
        experiment: Experiment? = this.experiment,
        bid_estimates: Map<String, Double> = this.bid_estimates,
        flags: Map<String, String> = this.flags,
        unknownFields: ByteString = this.unknownFields,
    ): CampaignDistributionEvent = CampaignDistributionEvent(timestamp, bid, campaign, factors, auction, id, experiment,
        bid_estimates, flags, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CampaignDistributionEvent) return false
        // Unknown bytes are compared first, so two events with identical known fields still differ
        // if one carried unrecognised tags from the wire.
        if (unknownFields != other.unknownFields) return false
        if (timestamp != other.timestamp) return false
        if (bid != other.bid) return false
        if (campaign != other.campaign) return false
        if (factors != other.factors) return false
        if (auction != other.auction) return false
        if (id != other.id) return false
        // Two events that both lack an experiment count as equal on this field.
        if (experiment != other.experiment) return false
        if (bid_estimates != other.bid_estimates) return false
        if (flags != other.flags) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is cached in the inherited hashCode field, with zero meaning not yet computed;
        // a combination that really comes out as zero is recomputed on every call, which still
        // gives the same answer because every field is immutable.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // Each step multiplies by 37 and adds the next field's hash, and Int overflow wraps
            // silently; for example, a running value of 2 followed by a field hash of 5 gives 2 *
            // 37 + 5 = 79.
            result = result * 37 + timestamp.hashCode()
            result = result * 37 + bid.hashCode()
            result = result * 37 + campaign.hashCode()
            result = result * 37 + factors.hashCode()
            result = result * 37 + auction.hashCode()
            result = result * 37 + id.hashCode()
            // A missing experiment adds 0, which agrees with equals treating two nulls as equal.
            result = result * 37 + (experiment?.hashCode() ?: 0)
            result = result * 37 + bid_estimates.hashCode()
            result = result * 37 + flags.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """timestamp=$timestamp"""
        result += """bid=$bid"""
        result += """campaign=$campaign"""
        result += """factors=$factors"""
        result += """auction=$auction"""
        // Only the id passes through sanitize, since it is the one plain string among the fields
        // that are always printed.
        result += """id=${sanitize(id)}"""
        // Null and empty fields are skipped, so an event with no experiment and empty maps prints
        // only the six required entries inside the braces.
        if (experiment != null) result += """experiment=$experiment"""
        if (bid_estimates.isNotEmpty()) result += """bid_estimates=$bid_estimates"""
        if (flags.isNotEmpty()) result += """flags=$flags"""
        return result.joinToString(prefix = "CampaignDistributionEvent{", separator = ", ", postfix = "}")
    }

    companion object {
        /**
         * The codec for this type: length-delimited, proto2 syntax, and identified by the given
         * type URL; redact and CREATOR below also depend on it.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<CampaignDistributionEvent> = object :
                ProtoAdapter<CampaignDistributionEvent>(
                    FieldEncoding.LENGTH_DELIMITED, 
                    CampaignDistributionEvent::class, 
                    "type.googleapis.com/bidder.datalake.v1.CampaignDistributionEvent", 
                    Syntax.PROTO_2, 
                    null
                ) {
            // Created lazily on first use and then shared by encodedSize, encode and decode.
            private val bid_estimatesAdapter: ProtoAdapter<Map<String, Double>> by lazy {
              ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.DOUBLE) }
          
            private val flagsAdapter: ProtoAdapter<Map<String, String>> by lazy {
              ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING) }
          
            // Must match encode byte for byte, because the result is used as the length of this
            // message when it is written as a length-delimited field; unknown bytes are counted
            // here and written last in encode.
            override fun encodedSize(`value`: CampaignDistributionEvent): Int {
              var size = value.unknownFields.size
              size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
              size += BidRequestInfo.ADAPTER.encodedSizeWithTag(2, value.bid)
              size += Campaign.ADAPTER.encodedSizeWithTag(3, value.campaign)
              size += Factors.ADAPTER.encodedSizeWithTag(4, value.factors)
              size += Auction.ADAPTER.encodedSizeWithTag(5, value.auction)
              size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.id)
              // A null experiment adds nothing to the size, so the optional field costs no bytes
              // when absent.
              size += Experiment.ADAPTER.encodedSizeWithTag(7, value.experiment)
              size += bid_estimatesAdapter.encodedSizeWithTag(8, value.bid_estimates)
              size += flagsAdapter.encodedSizeWithTag(9, value.flags)
              return size
            }
          
            override fun encode(writer: ProtoWriter, `value`: CampaignDistributionEvent) {
              Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
              BidRequestInfo.ADAPTER.encodeWithTag(writer, 2, value.bid)
              Campaign.ADAPTER.encodeWithTag(writer, 3, value.campaign)
              Factors.ADAPTER.encodeWithTag(writer, 4, value.factors)
              Auction.ADAPTER.encodeWithTag(writer, 5, value.auction)
              ProtoAdapter.STRING.encodeWithTag(writer, 6, value.id)
              Experiment.ADAPTER.encodeWithTag(writer, 7, value.experiment)
              bid_estimatesAdapter.encodeWithTag(writer, 8, value.bid_estimates)
              flagsAdapter.encodeWithTag(writer, 9, value.flags)
              // Unrecognised tags kept from decoding are written back unchanged after all known
              // fields, so they survive a decode and re-encode round trip.
              writer.writeBytes(value.unknownFields)
            }
          
            override fun decode(reader: ProtoReader): CampaignDistributionEvent {
              // Required fields start as null so that a missing tag can be detected once the loop
              // ends.
              var timestamp: Timestamp? = null
              var bid: BidRequestInfo? = null
              var campaign: Campaign? = null
              var factors: Factors? = null
              var auction: Auction? = null
              var id: String? = null
              var experiment: Experiment? = null
              val bid_estimates = mutableMapOf<String, Double>()
              val flags = mutableMapOf<String, String>()
              // forEachTag reads to the end of the message and returns the bytes of every tag it
              // skipped; a repeated scalar or message tag overwrites the earlier value, while map
              // entries accumulate, and a later entry replaces an earlier one with the same key.
              val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                  1 -> timestamp = Timestamp.ADAPTER.decode(reader)
                  2 -> bid = BidRequestInfo.ADAPTER.decode(reader)
                  3 -> campaign = Campaign.ADAPTER.decode(reader)
                  4 -> factors = Factors.ADAPTER.decode(reader)
                  5 -> auction = Auction.ADAPTER.decode(reader)
                  6 -> id = ProtoAdapter.STRING.decode(reader)
                  7 -> experiment = Experiment.ADAPTER.decode(reader)
                  8 -> bid_estimates.putAll(bid_estimatesAdapter.decode(reader))
                  9 -> flags.putAll(flagsAdapter.decode(reader))
                  else -> reader.readUnknownField(tag)
                }
              }
              // Each absent required field throws an error that names it, so input without tag 6,
              // for example, fails here instead of producing an event with no id; experiment stays
              // null when absent.
              return CampaignDistributionEvent(
                timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
                bid = bid ?: throw missingRequiredFields(bid, "bid"),
                campaign = campaign ?: throw missingRequiredFields(campaign, "campaign"),
                factors = factors ?: throw missingRequiredFields(factors, "factors"),
                auction = auction ?: throw missingRequiredFields(auction, "auction"),
                id = id ?: throw missingRequiredFields(id, "id"),
                experiment = experiment,
                bid_estimates = bid_estimates,
                flags = flags,
                unknownFields = unknownFields
              )
            }
          
            // Nested messages are redacted through their own adapters and unknown bytes are
            // dropped, while id, bid_estimates and flags are left untouched.
            override fun redact(`value`: CampaignDistributionEvent): CampaignDistributionEvent = value.copy(
              timestamp = Timestamp.ADAPTER.redact(value.timestamp),
              bid = BidRequestInfo.ADAPTER.redact(value.bid),
              campaign = Campaign.ADAPTER.redact(value.campaign),
              factors = Factors.ADAPTER.redact(value.factors),
              auction = Auction.ADAPTER.redact(value.auction),
              experiment = value.experiment?.let{ Experiment.ADAPTER.redact(it) },
              unknownFields = ByteString.EMPTY
            )
          }

        /**
         * Parcelable support goes through ADAPTER, so a parcel carries the same protobuf bytes
         * that encode writes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CampaignDistributionEvent> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
