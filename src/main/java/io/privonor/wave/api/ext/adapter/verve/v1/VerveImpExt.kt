/*
 * Represents an impression extension that carries one optional nested SKAdNetworkRequest, with
 * Wire protobuf (proto2) encoding and Android Parcelable support. The companion ADAPTER encodes,
 * decodes, sizes and redacts instances. CREATOR reuses that adapter for parceling. equals,
 * hashCode and toString cover skadn and any unknown fields kept from decoding.
 */
package io.privonor.wave.api.ext.adapter.verve.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest
import kotlin.DeprecationLevel
import kotlin.collections.joinToString
import kotlin.jvm.JvmField
import okio.ByteString

class VerveImpExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER",
  )
  public val skadn: SKAdNetworkRequest? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VerveImpExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * newBuilder is hidden from Kotlin and throws AssertionError whenever it is called, so instances
   * come only from the constructor or copy.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError()

  public fun copy(skadn: SKAdNetworkRequest? = this.skadn, unknownFields: ByteString =
      this.unknownFields): VerveImpExt = VerveImpExt(skadn, unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VerveImpExt) return false
    // Unknown fields count toward equality, so two values with the same skadn but different
    // unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (skadn != other.skadn) return false
    return true
  }

  public override fun hashCode(): Int {
    // super.hashCode caches the result, and 0 means not yet computed, so a hash that itself comes
    // out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (skadn?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // A null skadn is left out entirely, which gives "VerveImpExt{}".
    if (skadn != null) result += """skadn=$skadn"""
    return result.joinToString(prefix = "VerveImpExt{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<VerveImpExt> = object : ProtoAdapter<VerveImpExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      VerveImpExt::class, 
      "type.googleapis.com/ext.adapter.verve.v1.VerveImpExt", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: VerveImpExt): Int {
        var size = value.unknownFields.size
        // A null skadn adds 0 bytes, because Wire writes nothing for a null field.
        size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(1, value.skadn)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: VerveImpExt) {
        SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 1, value.skadn)
        // Unknown fields are written back after the known field, so bytes read from unrecognised
        // tags survive a decode and encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): VerveImpExt {
        var skadn: SKAdNetworkRequest? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, each later occurrence overwrites the earlier one,
            // so the last one wins.
            1 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VerveImpExt(
          skadn = skadn,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into skadn through its own adapter and drops all unknown fields.
      public override fun redact(`value`: VerveImpExt): VerveImpExt = value.copy(
        skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<VerveImpExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
