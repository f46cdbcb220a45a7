/*
 * Wraps one required string, idfv, as the protobuf message IosExt and converts it to and from wire
 * form. ADAPTER sizes, encodes and decodes it, always writing tag 1 before any kept unknown bytes.
 * decode refuses input without tag 1, so every instance holds a non-null idfv. CREATOR parcels it
 * through ADAPTER, and copy derives changed instances.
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
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class IosExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val idfv: String,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<IosExt, Nothing>(ADAPTER, unknownFields) {
  fun copy(idfv: String = this.idfv, unknownFields: ByteString = this.unknownFields): IosExt =
      IosExt(idfv, unknownFields)

  /**
   * Equality also compares unknownFields, so equal idfv values alone are not enough.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is IosExt) return false
    if (unknownFields != other.unknownFields) return false
    if (idfv != other.idfv) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the base class field and recomputed only while it is 0. For example,
    // an unknownFields hash of 4 and an idfv hash of 10 give 4*37+10 = 158.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + idfv.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // idfv is always printed, after passing through Wire's sanitize helper.
    result += """idfv=${sanitize(idfv)}"""
    return result.joinToString(prefix = "IosExt{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * This is hidden from Kotlin and throws AssertionError if reached; use copy to change fields.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<IosExt> = object : ProtoAdapter<IosExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      IosExt::class, 
      "type.googleapis.com/third_party.iab.openrtb.v2.IosExt", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: IosExt): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.idfv)
        return size
      }

      override fun encode(writer: ProtoWriter, value: IosExt) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.idfv)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): IosExt {
        // This is nullable so that a missing tag 1 can be detected after the loop. A repeated tag
        // 1 keeps the last value.
        var idfv: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> idfv = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return IosExt(
          idfv = idfv ?: throw missingRequiredFields(idfv, "idfv"),
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; idfv is kept as it is.
      override fun redact(value: IosExt): IosExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<IosExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
