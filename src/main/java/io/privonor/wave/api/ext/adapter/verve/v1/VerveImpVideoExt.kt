/*
 * Represents a video impression extension that holds one required flag, is_rewarded, with Wire
 * protobuf (proto2) encoding and Android Parcelable support. The companion ADAPTER encodes,
 * decodes, sizes and redacts instances, and CREATOR reuses that adapter for parceling. Decoding
 * fails when the flag is absent, so every instance has a definite true or false value.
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
import com.squareup.wire.internal.missingRequiredFields
import kotlin.DeprecationLevel
import kotlin.collections.joinToString
import kotlin.jvm.JvmField
import okio.ByteString

class VerveImpVideoExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.REQUIRED,
  )
  public val is_rewarded: Boolean,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VerveImpVideoExt, Nothing>(ADAPTER, unknownFields) {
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

  public fun copy(is_rewarded: Boolean = this.is_rewarded, unknownFields: ByteString =
      this.unknownFields): VerveImpVideoExt = VerveImpVideoExt(is_rewarded, unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VerveImpVideoExt) return false
    // Unknown fields count toward equality, so equal flags with different unknown bytes still
    // compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (is_rewarded != other.is_rewarded) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Boolean hashes are 1231 for true and 1237 for false, so the result is
      // unknownFields.hashCode() * 37 plus one of those. A result of 0 is never cached, because 0
      // marks the hash as not yet computed.
      result = result * 37 + is_rewarded.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Because the flag is required, it is always printed, for example
    // "VerveImpVideoExt{is_rewarded=false}".
    result += """is_rewarded=$is_rewarded"""
    return result.joinToString(prefix = "VerveImpVideoExt{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<VerveImpVideoExt> = object : ProtoAdapter<VerveImpVideoExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      VerveImpVideoExt::class, 
      "type.googleapis.com/ext.adapter.verve.v1.VerveImpVideoExt", 
      Syntax.PROTO_2, 
      null
    ) {
      public override fun encodedSize(`value`: VerveImpVideoExt): Int {
        var size = value.unknownFields.size
        // The flag is non-null, so it is always written, even when false. That costs one key byte
        // for tag 1 plus one varint byte, so a value with no unknown fields encodes to 2 bytes.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_rewarded)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: VerveImpVideoExt) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_rewarded)
        // Unknown fields are appended after the flag, so unrecognised tags survive a decode and
        // encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): VerveImpVideoExt {
        var is_rewarded: Boolean? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last occurrence wins.
            1 -> is_rewarded = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VerveImpVideoExt(
          is_rewarded = is_rewarded ?: throw missingRequiredFields(is_rewarded, "is_rewarded"),
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown fields; is_rewarded is kept unchanged.
      public override fun redact(`value`: VerveImpVideoExt): VerveImpVideoExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<VerveImpVideoExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
