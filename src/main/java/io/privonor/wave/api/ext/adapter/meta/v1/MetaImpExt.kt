/*
 * Holds an immutable wire message with one optional nested SKAdNetworkRequest under tag 1, plus
 * any unrecognised bytes read with it. The companion ADAPTER sizes, writes, reads and redacts
 * instances. CREATOR reuses that adapter, so the message crosses an Android Parcel as its encoded
 * bytes. Equality, hashing and copy include unknownFields, so bytes kept from decoding survive a
 * copy and a re-encode.
 */
package io.privonor.wave.api.ext.adapter.meta.v1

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
import kotlin.jvm.JvmField
import okio.ByteString

class MetaImpExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER",
  )
  val skadn: SKAdNetworkRequest? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MetaImpExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and throws if reached, so changes go through copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MetaImpExt) return false
    if (unknownFields != other.unknownFields) return false
    if (skadn != other.skadn) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base message field, where zero means not yet computed. With
    // unknown-field hash u and skadn hash s, the result is u * 37 + s, and s is zero when skadn is
    // null.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (skadn?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (skadn != null) result += """skadn=$skadn"""
    return result.joinToString(prefix = "MetaImpExt{", separator = ", ", postfix = "}")
  }

  fun copy(skadn: SKAdNetworkRequest? = this.skadn, unknownFields: ByteString = this.unknownFields):
      MetaImpExt = MetaImpExt(skadn, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MetaImpExt> = object : ProtoAdapter<MetaImpExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      MetaImpExt::class, 
      "type.googleapis.com/ext.adapter.meta.v1.MetaImpExt",
      Syntax.PROTO_2, 
      null,
    ) {
      override fun encodedSize(value: MetaImpExt): Int {
        var size = value.unknownFields.size
        size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(1, value.skadn)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MetaImpExt) {
        // A null skadn writes nothing for tag 1, and encodedSize counts it as zero to match.
        SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 1, value.skadn)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): MetaImpExt {
        var skadn: SKAdNetworkRequest? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 replaces the earlier value rather than merging into it.
            1 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MetaImpExt(
          skadn = skadn,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into the nested message with its own adapter and drops all unknown
      // bytes.
      override fun redact(value: MetaImpExt): MetaImpExt = value.copy(
        skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MetaImpExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
