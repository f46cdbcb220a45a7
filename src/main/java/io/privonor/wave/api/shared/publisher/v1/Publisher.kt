/*
 * Wraps a message that declares no fields: ADAPTER reads every incoming tag into unknownFields and
 * writes those bytes back unchanged, so decoding and then re-encoding reproduces the input.
 * equals, hashCode and copy all work on that single byte string, CREATOR parcels it through
 * ADAPTER, and toString always prints just Publisher{}.
 */
package io.privonor.wave.api.shared.publisher.v1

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

/**
 * Publisher; no field of it is read or written by the SDK, so known fields stay in unknownFields.
 */
class Publisher(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Publisher, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Publisher) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode serves as a cache in which 0 means not yet computed; bytes whose hash really
    // is 0 are simply rehashed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "Publisher{", separator = ", ", postfix = "}")
  }

  fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): Publisher = Publisher(unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Publisher> = object : ProtoAdapter<Publisher>(
      FieldEncoding.LENGTH_DELIMITED,
      Publisher::class,
      "type.googleapis.com/shared.publisher.v1.Publisher",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: Publisher): Int {
        var size = value.unknownFields.size
        return size
      }

      override fun encode(writer: ProtoWriter, value: Publisher) {
        writer.writeBytes(value.unknownFields)
      }

      // The when has only an else branch, so forEachTag hands every field to readUnknownField and
      // returns them all as one byte string, in arrival order.
      override fun decode(reader: ProtoReader): Publisher {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        return Publisher(
          unknownFields = unknownFields
        )
      }

      // Redaction drops every byte, so a redacted Publisher encodes to nothing and equals
      // Publisher().
      override fun redact(value: Publisher): Publisher = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Publisher> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
