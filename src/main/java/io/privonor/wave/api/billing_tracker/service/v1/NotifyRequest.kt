/*
 * Carries three required nested messages and converts them to and from protobuf bytes through the
 * companion ADAPTER, which hands each field to that field's own adapter. Encoding writes tags 1 to
 * 3 in order and then replays any bytes kept from unrecognised tags, so such data survives a
 * decode and re-encode. Decoding accepts the tags in any order and fails if any of the three never
 * appeared. CREATOR reuses the same ADAPTER for parcels, and equals, hashCode and toString cover
 * every field.
 */
package io.privonor.wave.api.billing_tracker.service.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Proto2 message sent to the billing tracker once an ad is shown: when, which ad, and its
 * encrypted billing.
 */
class NotifyRequest(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val timestamp: Timestamp,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val tracking: TrackingParameters,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val billing: AuctionBillingEncrypted,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<NotifyRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * No builder exists for this message, so this call always throws; make new values with the
   * constructor or with copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NotifyRequest) return false
    // Retained unknown bytes take part in equality, so two requests with the same three fields but
    // different unrecognised data compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (tracking != other.tracking) return false
    if (billing != other.billing) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base message, and 0 means not yet computed, so a message whose
    // hash is exactly 0 is recomputed on every call. Each step is result * 37 + field hash in
    // wrapping Int arithmetic; with hashes 1, 2, 3 and 4 the result is ((1*37+2)*37+3)*37+4 =
    // 53506.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + tracking.hashCode()
      result = result * 37 + billing.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=$timestamp"""
    result += """tracking=$tracking"""
    result += """billing=$billing"""
    return result.joinToString(prefix = "NotifyRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    timestamp: Timestamp = this.timestamp,
    tracking: TrackingParameters = this.tracking,
    billing: AuctionBillingEncrypted = this.billing,
    unknownFields: ByteString = this.unknownFields,
  ): NotifyRequest = NotifyRequest(timestamp, tracking, billing, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NotifyRequest> = object : ProtoAdapter<NotifyRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      NotifyRequest::class,
      "type.googleapis.com/billing_tracker.service.v1.NotifyRequest",
      Syntax.PROTO_2,
      null
    ) {
      // This must equal what encode writes, because an enclosing message uses the size as its
      // length prefix; each nested size already includes its tag and length varint.
      override fun encodedSize(value: NotifyRequest): Int {
        var size = value.unknownFields.size
        size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
        size += TrackingParameters.ADAPTER.encodedSizeWithTag(2, value.tracking)
        size += AuctionBillingEncrypted.ADAPTER.encodedSizeWithTag(3, value.billing)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NotifyRequest) {
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
        TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value.tracking)
        AuctionBillingEncrypted.ADAPTER.encodeWithTag(writer, 3, value.billing)
        // Unknown fields are appended after the known ones, so re-encoding moves them to the end
        // even if they came first in the input.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): NotifyRequest {
        var timestamp: Timestamp? = null
        var tracking: TrackingParameters? = null
        var billing: AuctionBillingEncrypted? = null
        // forEachTag reads to the end of this message and returns the bytes gathered by
        // readUnknownField; if a tag repeats, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = Timestamp.ADAPTER.decode(reader)
            2 -> tracking = TrackingParameters.ADAPTER.decode(reader)
            3 -> billing = AuctionBillingEncrypted.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A required field that never arrived throws an exception naming it, instead of building a
        // half-filled request.
        return NotifyRequest(
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
          billing = billing ?: throw missingRequiredFields(billing, "billing"),
          unknownFields = unknownFields
        )
      }

      // Each nested message is redacted by its own adapter, and the unrecognised bytes are
      // dropped.
      override fun redact(value: NotifyRequest): NotifyRequest = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        tracking = TrackingParameters.ADAPTER.redact(value.tracking),
        billing = AuctionBillingEncrypted.ADAPTER.redact(value.billing),
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels carry the protobuf encoding made by ADAPTER, so reading one back runs decode with
    // its required-field checks.
    @JvmField
    val CREATOR: Parcelable.Creator<NotifyRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
