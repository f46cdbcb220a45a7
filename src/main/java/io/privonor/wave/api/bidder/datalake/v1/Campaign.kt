/*
 * Campaign is an immutable proto2 message (Wire's AndroidMessage) holding seven required strings,
 * three required doubles, an optional nested CreativeSet and five optional booleans, with ADAPTER
 * in the companion turning it into and out of the protobuf wire format. The constructor hands
 * ADAPTER and any unrecognized bytes to AndroidMessage, which also uses ADAPTER to write and read
 * the message as a Parcelable through CREATOR. Decoding collects tags into nullable locals, then
 * builds the object and throws if a required field never appeared. Encoding writes known tags in
 * ascending order and appends the preserved unknown bytes, so a decode then encode round trip
 * keeps fields this class doesn't know.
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
import io.privonor.wave.api.shared.campaign.v1.CreativeSet
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Fields labelled REQUIRED are non-null Kotlin types, so an instance can never lack them; optional
 * fields are nullable and default to null. Null means the tag was absent, not false: nothing here
 * substitutes the DEFAULT_ constants, so callers that want proto defaults must apply them.
 * unknownFields carries unrecognized tags as raw bytes.
 */
public class Campaign(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val id: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val targeting_group_id: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val app_id: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val partner_id: String,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val partner_name: String,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val organization_id: String,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val organization_name: String,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REQUIRED,
  )
  public val cpi: Double,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REQUIRED,
  )
  public val cpm: Double,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REQUIRED,
  )
  public val ipm: Double,
  @field:WireField(
    tag = 11,
    adapter = "io.privonor.wave.api.shared.campaign.v1.CreativeSet#ADAPTER",
  )
  public val creative_set: CreativeSet? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val is_warmup: Boolean? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val is_shuffled: Boolean? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val is_shuffled_warmup: Boolean? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val is_top_campaign: Boolean? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val is_test_market: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Campaign, Nothing>(ADAPTER, unknownFields) {
  // The identity check comes first so comparing an instance with itself skips the field
  // comparisons. unknownFields is compared before any named field, so two campaigns with equal
  // known values but different unrecognized bytes are unequal.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Campaign) return false
    if (unknownFields != other.unknownFields) return false
    return id == other.id
        && targeting_group_id == other.targeting_group_id
        && app_id == other.app_id
        && partner_id == other.partner_id
        && partner_name == other.partner_name
        && organization_id == other.organization_id
        && organization_name == other.organization_name
        && cpi == other.cpi
        && cpm == other.cpm
        && ipm == other.ipm
        && creative_set == other.creative_set
        && is_warmup == other.is_warmup
        && is_shuffled == other.is_shuffled
        && is_shuffled_warmup == other.is_shuffled_warmup
        && is_top_campaign == other.is_top_campaign
        && is_test_market == other.is_test_market
  }

  // The result is cached in the hashCode property inherited from the Wire message base class,
  // where 0 means not yet computed. A campaign whose hash really is 0 is recomputed on every call
  // but still gives the same value. Each step multiplies by 37 and adds the next field; Int
  // arithmetic wraps silently on overflow, and null optionals add 0.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + targeting_group_id.hashCode()
      result = result * 37 + app_id.hashCode()
      result = result * 37 + partner_id.hashCode()
      result = result * 37 + partner_name.hashCode()
      result = result * 37 + organization_id.hashCode()
      result = result * 37 + organization_name.hashCode()
      result = result * 37 + cpi.hashCode()
      result = result * 37 + cpm.hashCode()
      result = result * 37 + ipm.hashCode()
      result = result * 37 + (creative_set?.hashCode() ?: 0)
      result = result * 37 + (is_warmup?.hashCode() ?: 0)
      result = result * 37 + (is_shuffled?.hashCode() ?: 0)
      result = result * 37 + (is_shuffled_warmup?.hashCode() ?: 0)
      result = result * 37 + (is_top_campaign?.hashCode() ?: 0)
      result = result * 37 + (is_test_market?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Strings go through Wire's sanitize before joining, while doubles and booleans print as-is.
  // Optional fields appear only when non-null, so the output shows which tags were set, e.g.
  // Campaign{id=..., ..., ipm=1.5, is_warmup=true} when only is_warmup of the optionals is
  // present.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """targeting_group_id=${sanitize(targeting_group_id)}"""
    result += """app_id=${sanitize(app_id)}"""
    result += """partner_id=${sanitize(partner_id)}"""
    result += """partner_name=${sanitize(partner_name)}"""
    result += """organization_id=${sanitize(organization_id)}"""
    result += """organization_name=${sanitize(organization_name)}"""
    result += """cpi=$cpi"""
    result += """cpm=$cpm"""
    result += """ipm=$ipm"""
    if (creative_set != null) result += """creative_set=$creative_set"""
    if (is_warmup != null) result += """is_warmup=$is_warmup"""
    if (is_shuffled != null) result += """is_shuffled=$is_shuffled"""
    if (is_shuffled_warmup != null) result += """is_shuffled_warmup=$is_shuffled_warmup"""
    if (is_top_campaign != null) result += """is_top_campaign=$is_top_campaign"""
    if (is_test_market != null) result += """is_test_market=$is_test_market"""
    return result.joinToString(prefix = "Campaign{", separator = ", ", postfix = "}")
  }

  // Each parameter defaults to the current value, so copy(cpi = 2.0) changes one field and keeps
  // unknownFields. redact relies on this to replace only creative_set and unknownFields.
  public fun copy(
    id: String = this.id,
    targeting_group_id: String = this.targeting_group_id,
    app_id: String = this.app_id,
    partner_id: String = this.partner_id,
    partner_name: String = this.partner_name,
    organization_id: String = this.organization_id,
    organization_name: String = this.organization_name,
    cpi: Double = this.cpi,
    cpm: Double = this.cpm,
    ipm: Double = this.ipm,
    creative_set: CreativeSet? = this.creative_set,
    is_warmup: Boolean? = this.is_warmup,
    is_shuffled: Boolean? = this.is_shuffled,
    is_shuffled_warmup: Boolean? = this.is_shuffled_warmup,
    is_top_campaign: Boolean? = this.is_top_campaign,
    is_test_market: Boolean? = this.is_test_market,
    unknownFields: ByteString = this.unknownFields,
  ): Campaign = Campaign(id, targeting_group_id, app_id, partner_id, partner_name,
      organization_id, organization_name, cpi, cpm, ipm, creative_set, is_warmup, is_shuffled,
      is_shuffled_warmup, is_top_campaign, is_test_market, unknownFields)

  // The Nothing builder type means this message has no builder, and HIDDEN keeps the override out
  // of Kotlin callers.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Any call from Java reaches this body and fails with AssertionError.
  @Suppress("OverridingDeprecatedMember", "DEPRECATION")
  override fun newBuilder(): Nothing = throw AssertionError()

  public companion object {
    // LENGTH_DELIMITED is the encoding used when a Campaign is nested in another message. The
    // string is the type URL used when packing into google.protobuf.Any. ADAPTER must stay above
    // CREATOR: companion properties initialize top-down, and CREATOR reads ADAPTER when it is
    // built.
    @JvmField
    public val ADAPTER: ProtoAdapter<Campaign> = object : ProtoAdapter<Campaign>(
      FieldEncoding.LENGTH_DELIMITED, 
      Campaign::class, 
      "type.googleapis.com/bidder.datalake.v1.Campaign", 
      Syntax.PROTO_2, 
      null
    ) {
      // The total must match what encode writes byte for byte, because the writer sizes the length
      // prefix from it. Worked numbers: id "abc" costs 1 key byte + 1 length byte + 3 = 5, each
      // double costs 1 + 8 = 9, tag 12 bool costs 1 + 1 = 2, and tag 16 bool costs 3 since its key
      // (16 << 3 = 128) needs a two-byte varint. A null optional adds 0.
      override fun encodedSize(`value`: Campaign): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.targeting_group_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.app_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.partner_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.partner_name)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.organization_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.organization_name)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(8, value.cpi)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(9, value.cpm)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(10, value.ipm)
        size += CreativeSet.ADAPTER.encodedSizeWithTag(11, value.creative_set)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.is_warmup)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(13, value.is_shuffled)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.is_shuffled_warmup)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_top_campaign)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(16, value.is_test_market)
        return size
      }

      // Tags are written in ascending order with null optionals skipped, and unknown bytes go
      // last. If a field is added here, it must also be added to encodedSize or the length prefix
      // will be wrong.
      override fun encode(writer: ProtoWriter, `value`: Campaign) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.targeting_group_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.app_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.partner_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.partner_name)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.organization_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.organization_name)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 8, value.cpi)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 9, value.cpm)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 10, value.ipm)
        CreativeSet.ADAPTER.encodeWithTag(writer, 11, value.creative_set)
        ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.is_warmup)
        ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.is_shuffled)
        ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.is_shuffled_warmup)
        ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_top_campaign)
        ProtoAdapter.BOOL.encodeWithTag(writer, 16, value.is_test_market)
        writer.writeBytes(value.unknownFields)
      }

      // Every local starts as null, required ones included, so a tag that never appears can be
      // told apart from an empty string or 0.0.
      override fun decode(reader: ProtoReader): Campaign {
        var id: String? = null
        var targeting_group_id: String? = null
        var app_id: String? = null
        var partner_id: String? = null
        var partner_name: String? = null
        var organization_id: String? = null
        var organization_name: String? = null
        var cpi: Double? = null
        var cpm: Double? = null
        var ipm: Double? = null
        var creative_set: CreativeSet? = null
        var is_warmup: Boolean? = null
        var is_shuffled: Boolean? = null
        var is_shuffled_warmup: Boolean? = null
        var is_top_campaign: Boolean? = null
        var is_test_market: Boolean? = null
        // forEachTag reads until the end of this message and returns the bytes that
        // readUnknownField kept for tags it did not recognize.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag simply reassigns the local, so the last occurrence in the input wins.
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> targeting_group_id = ProtoAdapter.STRING.decode(reader)
            3 -> app_id = ProtoAdapter.STRING.decode(reader)
            4 -> partner_id = ProtoAdapter.STRING.decode(reader)
            5 -> partner_name = ProtoAdapter.STRING.decode(reader)
            6 -> organization_id = ProtoAdapter.STRING.decode(reader)
            7 -> organization_name = ProtoAdapter.STRING.decode(reader)
            8 -> cpi = ProtoAdapter.DOUBLE.decode(reader)
            9 -> cpm = ProtoAdapter.DOUBLE.decode(reader)
            10 -> ipm = ProtoAdapter.DOUBLE.decode(reader)
            // Like the scalars, a second tag 11 replaces the earlier CreativeSet rather than
            // merging with it.
            11 -> creative_set = CreativeSet.ADAPTER.decode(reader)
            12 -> is_warmup = ProtoAdapter.BOOL.decode(reader)
            13 -> is_shuffled = ProtoAdapter.BOOL.decode(reader)
            14 -> is_shuffled_warmup = ProtoAdapter.BOOL.decode(reader)
            15 -> is_top_campaign = ProtoAdapter.BOOL.decode(reader)
            16 -> is_test_market = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The elvis checks run in argument order, so only the first missing required field is
        // reported; input lacking both tag 1 and tag 8 fails on id. missingRequiredFields builds
        // the exception that is thrown here, so no partial Campaign escapes.
        return Campaign(
          id = id ?: throw missingRequiredFields(id, "id"),
          targeting_group_id = targeting_group_id ?: throw
              missingRequiredFields(targeting_group_id, "targeting_group_id"),
          app_id = app_id ?: throw missingRequiredFields(app_id, "app_id"),
          partner_id = partner_id ?: throw missingRequiredFields(partner_id, "partner_id"),
          partner_name = partner_name ?: throw missingRequiredFields(partner_name, "partner_name"),
          organization_id = organization_id ?: throw missingRequiredFields(organization_id,
              "organization_id"),
          organization_name = organization_name ?: throw
              missingRequiredFields(organization_name, "organization_name"),
          cpi = cpi ?: throw missingRequiredFields(cpi, "cpi"),
          cpm = cpm ?: throw missingRequiredFields(cpm, "cpm"),
          ipm = ipm ?: throw missingRequiredFields(ipm, "ipm"),
          creative_set = creative_set,
          is_warmup = is_warmup,
          is_shuffled = is_shuffled,
          is_shuffled_warmup = is_shuffled_warmup,
          is_top_campaign = is_top_campaign,
          is_test_market = is_test_market,
          unknownFields = unknownFields
        )
      }

      // No field here is marked for redaction, so every scalar survives. Only the nested
      // CreativeSet is passed through its own redact, and unknown bytes are dropped because they
      // can't be inspected.
      override fun redact(`value`: Campaign): Campaign = value.copy(
        creative_set = value.creative_set?.let(CreativeSet.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Wire messages are Java-serializable through their adapter, and this fixes the serial form's
    // identifier.
    private const val serialVersionUID: Long = 0L

    // These constants are the proto2 defaults for the five optional flags; they are not applied
    // when a flag is null.
    public const val DEFAULT_IS_WARMUP: Boolean = false

    public const val DEFAULT_IS_SHUFFLED: Boolean = false

    public const val DEFAULT_IS_SHUFFLED_WARMUP: Boolean = false

    public const val DEFAULT_IS_TOP_CAMPAIGN: Boolean = false

    public const val DEFAULT_IS_TEST_MARKET: Boolean = false

    // The creator rebuilds a Campaign from a Parcel by decoding the bytes with ADAPTER, so the
    // same required-field checks apply to parcelled data.
    @JvmField
    public val CREATOR: Parcelable.Creator<Campaign> = AndroidMessage.newCreator(ADAPTER)
  }
}
