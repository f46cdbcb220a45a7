/*
 * Protobuf (proto2) message with two required strings, plus an Android Parcelable bridge. Its
 * companion `ADAPTER` sizes, writes and reads the wire form, keeping fields it does not recognise
 * as raw bytes. It also backs `CREATOR`, equality and redaction. Kotlin callers change values
 * through `copy`, because `newBuilder` is hidden and always throws.
 */
package io.privonor.wave.api.bidder.datalake.v1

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

public class Auction(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val id: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val imp_id: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Auction, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * There is no builder type (`Nothing`), so calling this always throws.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError()

  public fun copy(
    id: String = this.id,
    imp_id: String = this.imp_id,
    unknownFields: ByteString = this.unknownFields,
  ): Auction = Auction(id, imp_id, unknownFields)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Auction) return false
    // Unrecognised wire fields count toward equality, so two messages with the same strings can
    // still differ.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (imp_id != other.imp_id) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in `super.hashCode`, where 0 means "not yet computed". A hash that truly
    // equals 0 is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + imp_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """imp_id=${sanitize(imp_id)}"""
    return result.joinToString(prefix = "Auction{", separator = ", ", postfix = "}")
  }

  public companion object {
    private const val serialVersionUID: Long = 0

    @JvmField
    public val ADAPTER: ProtoAdapter<Auction> = object : ProtoAdapter<Auction>(
      FieldEncoding.LENGTH_DELIMITED, 
      Auction::class,
      "type.googleapis.com/bidder.datalake.v1.Auction", 
      Syntax.PROTO_2
    ) {
      public override fun encodedSize(`value`: Auction): Int {
        // Each string costs a one-byte key, a varint length and its UTF-8 bytes. For example, id
        // "ab" takes 1 + 1 + 2 = 4 bytes.
        var size = value.unknownFields.size + STRING.encodedSizeWithTag(1, value.id) +
            STRING.encodedSizeWithTag(2, value.imp_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Auction): Unit {
        STRING.encodeWithTag(writer, 1, value.id)
        STRING.encodeWithTag(writer, 2, value.imp_id)
        // Unknown fields are written after the known ones, so data from newer schemas survives a
        // decode/encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): Auction {
        var id: String? = null
        var imp_id: String? = null
        // `forEachTag` returns the bytes gathered by `readUnknownField`. If a tag is repeated, the
        // last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = STRING.decode(reader)
            2 -> imp_id = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If either required tag never appeared, `missingRequiredFields` produces the exception
        // thrown here instead of a partial message.
        return Auction(
          id = id ?: throw missingRequiredFields(id, "id"),
          imp_id = imp_id ?: throw missingRequiredFields(imp_id, "imp_id"),
          unknownFields = unknownFields
        )
      }

      // Redaction only drops unknown fields. Both strings are kept as they are.
      public override fun redact(`value`: Auction): Auction = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelling goes through `ADAPTER`, so a parcel carries the same bytes as the protobuf
     * encoding.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<Auction> = AndroidMessage.newCreator(ADAPTER)
  }
}
