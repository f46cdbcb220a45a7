/*
 * Holds a proto2 message with a repeated string list under tag 1, two optional nested messages
 * under tags 2 and 3, and any unrecognized bytes read from the wire. The companion ADAPTER
 * converts it to and from protobuf wire format. encodedSize and encode walk tags 1 to 3 in that
 * order and then add the unknown bytes. decode gathers fields into locals and builds one immutable
 * instance at the end. CREATOR reuses ADAPTER for Android parcelling, and equals, hashCode and
 * copy all cover the same four values.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * imptrackers is a plain constructor parameter rather than a property so that it can be copied
 * into the immutable list declared below.
 */
public class BidExt(
  imptrackers: List<String> = emptyList(),
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.PrivonorExt#ADAPTER"
  )
  public val privonor_ext: PrivonorExt? = null,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkResponse#ADAPTER"
  )
  public val skadn: SKAdNetworkResponse? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidExt, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * The copy means later changes to the caller's list do not reach this message.
   */
  public val imptrackers: List<String> = immutableCopyOf("imptrackers", imptrackers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * The builder type is Nothing, so no builder exists; Kotlin callers change values through copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BidExt) return false
    // Unrecognized bytes take part in equality, so two messages with the same known fields but
    // different unknown fields are unequal.
    if (unknownFields != other.unknownFields) return false
    if (imptrackers != other.imptrackers) return false
    if (privonor_ext != other.privonor_ext) return false
    if (skadn != other.skadn) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // The hash is cached in the base class, and 0 marks it as not yet computed, so a hash that
    // truly comes out as 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + imptrackers.hashCode()
      result = result * 37 + (privonor_ext?.hashCode() ?: 0)
      result = result * 37 + (skadn?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty or null fields are left out, so a message with nothing set prints as BidExt{}, and one
    // with only skadn set prints as BidExt{skadn=...}.
    if (imptrackers.isNotEmpty()) result += """imptrackers=${sanitize(imptrackers)}"""
    if (privonor_ext != null) result += """privonor_ext=$privonor_ext"""
    if (skadn != null) result += """skadn=$skadn"""
    return result.joinToString(prefix = "BidExt{", separator = ", ", postfix = "}")
  }

  public fun copy(
    imptrackers: List<String> = this.imptrackers,
    privonor_ext: PrivonorExt? = this.privonor_ext,
    skadn: SKAdNetworkResponse? = this.skadn,
    unknownFields: ByteString = this.unknownFields,
  ): BidExt = BidExt(imptrackers, privonor_ext, skadn, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BidExt> = object : ProtoAdapter<BidExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      BidExt::class, 
      "type.googleapis.com/third_party.iab.openrtb.v2.BidExt", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(`value`: BidExt): Int {
        var size = value.unknownFields.size
        // Wire's encodedSizeWithTag returns 0 for a null value, so unset optional fields add
        // nothing to the size.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.imptrackers)
        size += PrivonorExt.ADAPTER.encodedSizeWithTag(2, value.privonor_ext)
        size += SKAdNetworkResponse.ADAPTER.encodedSizeWithTag(3, value.skadn)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: BidExt) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.imptrackers)
        PrivonorExt.ADAPTER.encodeWithTag(writer, 2, value.privonor_ext)
        SKAdNetworkResponse.ADAPTER.encodeWithTag(writer, 3, value.skadn)
        // Unknown fields are written after the known tags, so a decoded and re-encoded message
        // keeps them but places them at the end.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BidExt {
        // Fields are held in locals because the message cannot change once it is built.
        val imptrackers = mutableListOf<String>()
        var privonor_ext: PrivonorExt? = null
        var skadn: SKAdNetworkResponse? = null
        // forEachTag returns the bytes that readUnknownField kept for tags other than 1 to 3.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record appends one string, so the order on the wire is kept.
            1 -> imptrackers.add(ProtoAdapter.STRING.decode(reader))
            // If tag 2 appears more than once, each later value overwrites the earlier one.
            2 -> privonor_ext = PrivonorExt.ADAPTER.decode(reader)
            3 -> skadn = SKAdNetworkResponse.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BidExt(
          imptrackers = imptrackers,
          privonor_ext = privonor_ext,
          skadn = skadn,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted through their own adapters, and unknown bytes are dropped;
      // imptrackers is kept unchanged.
      override fun redact(`value`: BidExt): BidExt = value.copy(
        privonor_ext = value.privonor_ext?.let(PrivonorExt.ADAPTER::redact),
        skadn = value.skadn?.let(SKAdNetworkResponse.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<BidExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
