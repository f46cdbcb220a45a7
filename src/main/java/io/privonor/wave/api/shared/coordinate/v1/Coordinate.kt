/*
 * Holds a required pair of float values, x and y, as a proto2 message that Wire can encode and
 * decode and that can be passed through Android parcels. The companion ADAPTER does all the
 * wire-format work, and CREATOR reuses it, so parcels carry the same bytes. Fields this class does
 * not know are kept in unknownFields when decoding and written back when encoding.
 */
package io.privonor.wave.api.shared.coordinate.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import okio.ByteString

class Coordinate(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.REQUIRED,
  )
  val x: Float,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
    label = WireField.Label.REQUIRED,
  )
  val y: Float,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Coordinate, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * The builder type is Nothing, so there is no builder: this always throws and is hidden from
   * Kotlin, and copy is used instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  public fun copy(
    x: Float = this.x,
    y: Float = this.y,
    unknownFields: ByteString = this.unknownFields,
  ): Coordinate = Coordinate(x, y, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Coordinate) return false
    // unknownFields count toward equality, so equal x and y with different extra bytes are not
    // equal.
    if (unknownFields != other.unknownFields) return false
    if (x != other.x) return false
    if (y != other.y) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, with 0 meaning not yet computed, so a hash that works out
    // to exactly 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + x.hashCode()
      result = result * 37 + y.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += "x=$x"
    result += "y=$y"
    return result.joinToString(prefix = "Coordinate{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Coordinate> = object : ProtoAdapter<Coordinate>(
      FieldEncoding.LENGTH_DELIMITED, 
      Coordinate::class, 
      "type.googleapis.com/shared.coordinate.v1.Coordinate", 
      Syntax.PROTO_2, 
      null
    ) {
      // This must count exactly the bytes that encode writes. Each float takes a one-byte key plus
      // four fixed bytes, so a value with no unknown fields is 10 bytes.
      override fun encodedSize(`value`: Coordinate): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.x)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.y)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Coordinate) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.x)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.y)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Coordinate {
        var x: Float? = null
        var y: Float? = null
        // A repeated tag overwrites the earlier value, so the last x or y in the input wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> x = ProtoAdapter.FLOAT.decode(reader)
            2 -> y = ProtoAdapter.FLOAT.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If either value is absent from the input, decoding throws instead of defaulting to zero.
        return Coordinate(
          x = x ?: throw missingRequiredFields(x, "x"),
          y = y ?: throw missingRequiredFields(y, "y"),
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so only unknownFields are dropped.
      override fun redact(`value`: Coordinate): Coordinate = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<Coordinate> = AndroidMessage.newCreator<Coordinate>(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
