/*
 * Represents one billing record as a proto2 message: two required timestamps-and-tracking values,
 * two required prices, two required strings and one optional device timestamp. All wire handling
 * goes through the companion ADAPTER. encodedSize and encode walk the fields in the same tag
 * order, decode rebuilds an instance from tags, and redact derives a scrubbed copy. CREATOR reuses
 * that same adapter so Android parcels carry the encoded bytes. Instances are immutable, and copy
 * is the only way to get a changed value.
 */
package io.privonor.wave.api.billing_tracker.datalake.v1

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

import io.privonor.wave.api.shared.billing.v1.Price
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters

import kotlin.DeprecationLevel
import kotlin.jvm.JvmField

import okio.ByteString

/**
 * Constructor parameters map one-to-one to tags 1 through 7. Only device_timestamp may be null,
 * and unknownFields keeps any bytes for tags this type does not know so they survive a re-encode.
 */
public class BillingEvent(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val timestamp: Timestamp,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val tracking: TrackingParameters,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.shared.billing.v1.Price#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val dsp_spend: Price,
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.shared.billing.v1.Price#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val publisher_revenue: Price,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val burl: String,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val id: String,
  @field:WireField(
    tag = 7,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
  )
  public val device_timestamp: Timestamp? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BillingEvent, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Builders are disabled with Nothing as the builder type, so any Java caller that still reaches
   * this gets an AssertionError instead of a builder.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Every argument defaults to the current value, so naming one field changes only that field.
   * unknownFields is carried over unless replaced, which is how redact clears it.
   */
  public fun copy(
    timestamp: Timestamp = this.timestamp,
    tracking: TrackingParameters = this.tracking,
    dsp_spend: Price = this.dsp_spend,
    publisher_revenue: Price = this.publisher_revenue,
    burl: String = this.burl,
    id: String = this.id,
    device_timestamp: Timestamp? = this.device_timestamp,
    unknownFields: ByteString = this.unknownFields,
  ): BillingEvent = BillingEvent(timestamp, tracking, dsp_spend, publisher_revenue, burl, id,
      device_timestamp, unknownFields)

  /**
   * unknownFields is compared first, so two events with identical known fields but different
   * preserved unknown bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BillingEvent) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (tracking != other.tracking) return false
    if (dsp_spend != other.dsp_spend) return false
    if (publisher_revenue != other.publisher_revenue) return false
    if (burl != other.burl) return false
    if (id != other.id) return false
    if (device_timestamp != other.device_timestamp) return false
    return true
  }

  /**
   * The result is cached in the inherited hashCode field, with 0 meaning not yet computed. A
   * combination that truly sums to 0 is therefore recomputed on each call. With multiplier 37,
   * each field shifts earlier ones, and a null device_timestamp adds 0 at the last step.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + tracking.hashCode()
      result = result * 37 + dsp_spend.hashCode()
      result = result * 37 + publisher_revenue.hashCode()
      result = result * 37 + burl.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + (device_timestamp?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * burl and id pass through sanitize before output. device_timestamp is left out entirely when
   * null rather than printed as null, giving text like BillingEvent{timestamp=..., ..., id=...}.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=$timestamp"""
    result += """tracking=$tracking"""
    result += """dsp_spend=$dsp_spend"""
    result += """publisher_revenue=$publisher_revenue"""
    result += """burl=${sanitize(burl)}"""
    result += """id=${sanitize(id)}"""
    if (device_timestamp != null) result += """device_timestamp=$device_timestamp"""
    return result.joinToString(prefix = "BillingEvent{", separator = ", ", postfix = "}")
  }

  public companion object {
    /**
     * Uses length-delimited encoding and proto2 syntax, registered under the given type URL.
     * Nested fields delegate to their own types' ADAPTER objects.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<BillingEvent> = object : ProtoAdapter<BillingEvent>(
      FieldEncoding.LENGTH_DELIMITED, 
      BillingEvent::class, 
      "type.googleapis.com/billing_tracker.datalake.v1.BillingEvent", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must add up exactly what encode writes, since the writer relies on it for length prefixes.
      // A null device_timestamp contributes 0 bytes for tag 7, and unknown field bytes are counted
      // as-is.
      override fun encodedSize(`value`: BillingEvent): Int {
        var size = value.unknownFields.size
        size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
        size += TrackingParameters.ADAPTER.encodedSizeWithTag(2, value.tracking)
        size += Price.ADAPTER.encodedSizeWithTag(3, value.dsp_spend)
        size += Price.ADAPTER.encodedSizeWithTag(4, value.publisher_revenue)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.burl)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.id)
        size += Timestamp.ADAPTER.encodedSizeWithTag(7, value.device_timestamp)
        return size
      }

      // Writes known tags in ascending order 1 to 7, skipping a null tag 7, then appends the
      // preserved unknown bytes. Any field added here needs a matching line in encodedSize.
      override fun encode(writer: ProtoWriter, `value`: BillingEvent) {
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
        TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value.tracking)
        Price.ADAPTER.encodeWithTag(writer, 3, value.dsp_spend)
        Price.ADAPTER.encodeWithTag(writer, 4, value.publisher_revenue)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.burl)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.id)
        Timestamp.ADAPTER.encodeWithTag(writer, 7, value.device_timestamp)
        writer.writeBytes(value.unknownFields)
      }

      // Each local starts null so a field can be seen as present or absent after the loop. If a
      // tag appears twice, the later value simply overwrites the earlier one. Unrecognized tags
      // are collected by readUnknownField into the returned unknownFields.
      override fun decode(reader: ProtoReader): BillingEvent {
        var timestamp: Timestamp? = null
        var tracking: TrackingParameters? = null
        var dsp_spend: Price? = null
        var publisher_revenue: Price? = null
        var burl: String? = null
        var id: String? = null
        var device_timestamp: Timestamp? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = Timestamp.ADAPTER.decode(reader)
            2 -> tracking = TrackingParameters.ADAPTER.decode(reader)
            3 -> dsp_spend = Price.ADAPTER.decode(reader)
            4 -> publisher_revenue = Price.ADAPTER.decode(reader)
            5 -> burl = ProtoAdapter.STRING.decode(reader)
            6 -> id = ProtoAdapter.STRING.decode(reader)
            7 -> device_timestamp = Timestamp.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any of the six required fields still null after reading makes missingRequiredFields
        // throw, so no instance is built. Only device_timestamp may stay absent.
        return BillingEvent(
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
          dsp_spend = dsp_spend ?: throw missingRequiredFields(dsp_spend, "dsp_spend"),
          publisher_revenue = publisher_revenue ?: throw
              missingRequiredFields(publisher_revenue, "publisher_revenue"),
          burl = burl ?: throw missingRequiredFields(burl, "burl"),
          id = id ?: throw missingRequiredFields(id, "id"),
          device_timestamp = device_timestamp,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted by their own adapters, and the optional timestamp only when
      // present. burl and id are kept unchanged, and unknown bytes are dropped.
      override fun redact(`value`: BillingEvent): BillingEvent = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        tracking = TrackingParameters.ADAPTER.redact(value.tracking),
        dsp_spend = Price.ADAPTER.redact(value.dsp_spend),
        publisher_revenue = Price.ADAPTER.redact(value.publisher_revenue),
        device_timestamp = value.device_timestamp?.let(Timestamp.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels the event by encoding it with ADAPTER, so parcel round-trips follow the same
     * required-field checks as decode.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<BillingEvent> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
