/*
 * Holds two required numbers: timestamp as a signed 64-bit value under tag 1 and timezone_offset
 * as a signed 32-bit value under tag 2. ADAPTER always writes both, and decode throws rather than
 * fill in a default when either is absent. CREATOR unparcels through the same ADAPTER, so parcels
 * face that check too, and UA embeds this message under its tag 4.
 */
package io.privonor.wave.api.shared.timestamp.v1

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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Proto2 message: milliseconds since the epoch and the device's time zone offset in milliseconds
 * at that instant.
 */
class Timestamp(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.REQUIRED,
  )
  val timestamp: Long,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.REQUIRED,
  )
  val timezone_offset: Int,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Timestamp, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Timestamp) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (timezone_offset != other.timezone_offset) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Long.hashCode folds the high 32 bits into the low ones, so a timestamp of 5 adds 5 and one
      // of 2^32 adds 1; overall the result is (U * 37 + timestamp.hashCode()) * 37 +
      // timezone_offset, with U the hash of unknownFields.
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + timezone_offset.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=$timestamp"""
    result += """timezone_offset=$timezone_offset"""
    return result.joinToString(prefix = "Timestamp{", separator = ", ", postfix = "}")
  }

  fun copy(
    timestamp: Long = this.timestamp,
    timezone_offset: Int = this.timezone_offset,
    unknownFields: ByteString = this.unknownFields,
  ): Timestamp = Timestamp(timestamp, timezone_offset, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Timestamp> = object : ProtoAdapter<Timestamp>(
      FieldEncoding.LENGTH_DELIMITED,
      Timestamp::class,
      "type.googleapis.com/shared.timestamp.v1.Timestamp",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: Timestamp): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.timestamp)
        // INT32 writes a negative number as a sign-extended 10-byte varint, so with its key an
        // offset of -3600000 costs 11 bytes while +3600000 costs 5.
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.timezone_offset)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Timestamp) {
        ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.timezone_offset)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Timestamp {
        // The locals start null so that decode can tell an absent field from a zero that was
        // actually sent.
        var timestamp: Long? = null
        var timezone_offset: Int? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = ProtoAdapter.INT64.decode(reader)
            2 -> timezone_offset = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // When either field never arrived, the exception built by missingRequiredFields is thrown,
        // so decode never returns a Timestamp with a field left unset.
        return Timestamp(
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          timezone_offset = timezone_offset ?: throw missingRequiredFields(timezone_offset,
              "timezone_offset"),
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; both numbers survive redaction.
      override fun redact(value: Timestamp): Timestamp = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Timestamp> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
