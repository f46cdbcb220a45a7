/*
 * Holds an optional skadn request as the protobuf message ImpExt and converts it to and from wire
 * form. ADAPTER does the work: encode writes tag 1 and then any kept unknown bytes, and decode
 * rebuilds an instance from a reader. redact strips data, and CREATOR reuses ADAPTER for Android
 * parcels. Instances are immutable, and copy derives changed ones.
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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class ImpExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER"
  )
  val skadn: SKAdNetworkRequest? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<ImpExt, Nothing>(ADAPTER, unknownFields) {
  fun copy(skadn: SKAdNetworkRequest? = this.skadn, unknownFields: ByteString = this.unknownFields):
      ImpExt = ImpExt(skadn, unknownFields)

  /**
   * Equality also compares unknownFields, so two messages with the same skadn but different
   * unknown bytes are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ImpExt) return false
    if (unknownFields != other.unknownFields) return false
    if (skadn != other.skadn) return false
    return true
  }

  override fun hashCode(): Int {
    // The base class field hashCode caches the result, and 0 means not yet computed. A hash that
    // really is 0 is therefore recomputed on every call. For example, an unknownFields hash of 5
    // and a skadn hash of 2 give 5*37+2 = 187.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (skadn?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // A null skadn is left out, which gives ImpExt{}.
    if (skadn != null) result += """skadn=$skadn"""
    return result.joinToString(prefix = "ImpExt{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This is hidden from Kotlin and throws AssertionError if reached; copy is the way to change
   * fields.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ImpExt> = object : ProtoAdapter<ImpExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      ImpExt::class, 
      "type.googleapis.com/third_party.iab.openrtb.v2.ImpExt", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: ImpExt): Int {
        var size = value.unknownFields.size
        // A null skadn adds nothing to the size, and encode then writes no tag 1, so the two stay
        // in step.
        size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(1, value.skadn)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ImpExt) {
        SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 1, value.skadn)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ImpExt {
        var skadn: SKAdNetworkRequest? = null
        // forEachTag loops until the message ends and returns the bytes of the tags that were not
        // handled. If tag 1 appears twice, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ImpExt(
          skadn = skadn,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into skadn and drops all unknownFields.
      override fun redact(value: ImpExt): ImpExt = value.copy(
        skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ImpExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
