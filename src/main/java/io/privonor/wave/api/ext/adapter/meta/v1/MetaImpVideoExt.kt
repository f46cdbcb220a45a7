/*
 * Holds an immutable wire message whose only known field is an optional videotype string under tag
 * 1, with unrecognised bytes kept in unknownFields. The companion ADAPTER turns it to and from the
 * wire format, and CREATOR uses that adapter to move it through an Android Parcel. An absent
 * videotype stays null rather than taking a default, and such a message encodes to its unknown
 * bytes alone.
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
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class MetaImpVideoExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val videotype: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MetaImpVideoExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MetaImpVideoExt) return false
    if (unknownFields != other.unknownFields) return false
    // Unknown bytes take part in equality, so two messages with the same videotype but different
    // unrecognised data are not equal.
    if (videotype != other.videotype) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The result is cached in the base message field, with zero meaning not yet computed. A null
      // videotype adds zero after the unknown-field hash is multiplied by 37.
      result = result * 37 + (videotype?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes the string for display, and a null videotype is left out, giving
    // MetaImpVideoExt{}.
    if (videotype != null) result += """videotype=${sanitize(videotype)}"""
    return result.joinToString(prefix = "MetaImpVideoExt{", separator = ", ", postfix = "}")
  }

  fun copy(videotype: String? = this.videotype, unknownFields: ByteString = this.unknownFields):
      MetaImpVideoExt = MetaImpVideoExt(videotype, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MetaImpVideoExt> = object : ProtoAdapter<MetaImpVideoExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      MetaImpVideoExt::class, 
      "type.googleapis.com/ext.adapter.meta.v1.MetaImpVideoExt",
      Syntax.PROTO_2, 
      null,
    ) {
      override fun encodedSize(value: MetaImpVideoExt): Int {
        var size = value.unknownFields.size
        // Returns zero for a null videotype, matching encode, which then writes no tag 1.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.videotype)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MetaImpVideoExt) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.videotype)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): MetaImpVideoExt {
        var videotype: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A later tag 1 overwrites an earlier one, so the last value read wins.
            1 -> videotype = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MetaImpVideoExt(
          videotype = videotype,
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are cleared, and videotype is kept as it is.
      override fun redact(value: MetaImpVideoExt): MetaImpVideoExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MetaImpVideoExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
