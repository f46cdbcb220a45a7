/*
 * Holds a proto2 price record: three required doubles named raw, margin and margined, plus an
 * optional currency string. The companion ADAPTER converts it to and from the protobuf wire
 * format, and CREATOR reuses that adapter for Android parcels. Encoding writes tags 1 to 4 in tag
 * order followed by any preserved unknown bytes, and decoding rejects input that lacks any of the
 * three doubles. Nothing here derives margined from raw and margin; each value is stored exactly
 * as given.
 */
package io.privonor.wave.api.shared.billing.v1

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

class Price(
  raw: Double,
  margin: Double,
  margined: Double,
  currency: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Price, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REQUIRED,
  )
  val raw: Double = raw

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REQUIRED,
  )
  val margin: Double = margin

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    label = WireField.Label.REQUIRED,
  )
  val margined: Double = margined

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  /**
   * Optional; null leaves tag 4 out of the encoding and out of toString.
   */
  val currency: String? = currency

  fun copy(
    raw: Double = this.raw,
    margin: Double = this.margin,
    margined: Double = this.margined,
    currency: String? = this.currency,
    unknownFields: ByteString = this.unknownFields,
  ): Price = Price(raw, margin, margined, currency, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Price) return false
    // Checks unknownFields first, then each declared field in order, and returns false at the
    // first mismatch.
    if (unknownFields != other.unknownFields) return false
    if (raw != other.raw) return false
    if (margin != other.margin) return false
    if (margined != other.margined) return false
    if (currency != other.currency) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, with zero meaning not yet computed. Each double
    // contributes through Double.hashCode and a null currency contributes 0, each step being
    // result*37 plus the next field's hash.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + raw.hashCode()
      result = result * 37 + margin.hashCode()
      result = result * 37 + margined.hashCode()
      result = result * 37 + (currency?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """raw=$raw"""
    result += """margin=$margin"""
    result += """margined=$margined"""
    // sanitize escapes the currency text so that separators inside it cannot be mistaken for the
    // list delimiters of the output.
    if (currency != null) result += """currency=${sanitize(currency)}"""
    return result.joinToString(prefix = "Price{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin; use copy to change a value.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Price> = object : ProtoAdapter<Price>(
      FieldEncoding.LENGTH_DELIMITED, 
      Price::class, 
      "type.googleapis.com/shared.billing.v1.Price", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: Price): Int {
        var size = value.unknownFields.size
        // Each double always costs 1 tag byte plus 8 fixed bytes, so the three required fields
        // take 27 bytes. A currency of "USD" adds 1 + 1 + 3 = 5, giving 32 before any unknown
        // bytes.
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(1, value.raw)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(2, value.margin)
        size += ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.margined)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.currency)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Price) {
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 1, value.raw)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 2, value.margin)
        ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.margined)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.currency)
        // Unknown bytes come last, so a message decoded and re-encoded keeps the tags this class
        // does not know.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Price {
        // Nullable locals tell a tag that never arrived apart from a real 0.0 value, which a plain
        // Double could not express.
        var raw: Double? = null
        var margin: Double? = null
        var margined: Double? = null
        var currency: String? = null
        // The last occurrence of a repeated tag wins, and unrecognised tags are gathered into
        // unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> raw = ProtoAdapter.DOUBLE.decode(reader)
            2 -> margin = ProtoAdapter.DOUBLE.decode(reader)
            3 -> margined = ProtoAdapter.DOUBLE.decode(reader)
            4 -> currency = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A missing raw, margin or margined throws via missingRequiredFields, while a missing
        // currency stays null.
        return Price(
          raw = raw ?: throw missingRequiredFields(raw, "raw"),
          margin = margin ?: throw missingRequiredFields(margin, "margin"),
          margined = margined ?: throw missingRequiredFields(margined, "margined"),
          currency = currency,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are cleared; raw, margin, margined and currency are kept.
      override fun redact(value: Price): Price = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Price> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
