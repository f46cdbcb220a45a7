/*
 * Holds four byte-string billing fields as a proto2 message and converts it to and from the
 * protobuf wire format and Android parcels. The companion ADAPTER drives every conversion: encode
 * writes tags 1 to 4 in order and then the preserved unknown bytes, decode rebuilds an instance
 * and rejects input lacking any of tags 2 to 4, and CREATOR reuses the same adapter for parcels.
 * Instances are immutable, and copy is the way to derive a changed one because newBuilder cannot
 * be used.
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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * unknownFields carries the bytes of tags this class does not recognise, so they survive a decode
 * followed by an encode.
 */
class AuctionBillingEncrypted(
  burl: ByteString? = null,
  price: ByteString,
  margin_on_dsp: ByteString,
  margin_on_publisher: ByteString,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<AuctionBillingEncrypted, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
  )
  /**
   * Optional; when null, tag 1 is left out of encodedSize, encode and toString.
   */
  val burl: ByteString? = burl

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.REQUIRED,
  )
  /**
   * Required, so it has no default and decode throws if tag 2 never appears; the bytes are stored
   * and compared as-is and are not interpreted here.
   */
  val price: ByteString = price

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.REQUIRED,
  )
  val margin_on_dsp: ByteString = margin_on_dsp

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    label = WireField.Label.REQUIRED,
  )
  val margin_on_publisher: ByteString = margin_on_publisher

  fun copy(
    burl: ByteString? = this.burl,
    price: ByteString = this.price,
    margin_on_dsp: ByteString = this.margin_on_dsp,
    margin_on_publisher: ByteString = this.margin_on_publisher,
    unknownFields: ByteString = this.unknownFields,
  ): AuctionBillingEncrypted = AuctionBillingEncrypted(burl, price, margin_on_dsp,
      margin_on_publisher, unknownFields)

  /**
   * Compares unknownFields before the declared fields, so two messages with identical known fields
   * but different preserved unknown bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AuctionBillingEncrypted) return false
    if (unknownFields != other.unknownFields) return false
    if (burl != other.burl) return false
    if (price != other.price) return false
    if (margin_on_dsp != other.margin_on_dsp) return false
    if (margin_on_publisher != other.margin_on_publisher) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, with zero meaning not yet computed, so a hash
    // that really works out to zero is recomputed on each call. For example, with an unknownFields
    // hash u and a null burl, the running value is u*37 + 0 before price is folded in.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (burl?.hashCode() ?: 0)
      result = result * 37 + price.hashCode()
      result = result * 37 + margin_on_dsp.hashCode()
      result = result * 37 + margin_on_publisher.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (burl != null) result += """burl=$burl"""
    result += """price=$price"""
    result += """margin_on_dsp=$margin_on_dsp"""
    result += """margin_on_publisher=$margin_on_publisher"""
    return result.joinToString(prefix = "AuctionBillingEncrypted{", separator = ", ", postfix =
        "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, and the hidden deprecation keeps Kotlin callers from seeing it, so changes go
   * through copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AuctionBillingEncrypted> = object : ProtoAdapter<AuctionBillingEncrypted>(
      FieldEncoding.LENGTH_DELIMITED, 
      AuctionBillingEncrypted::class, 
      "type.googleapis.com/shared.billing.v1.AuctionBillingEncrypted", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: AuctionBillingEncrypted): Int {
        var size = value.unknownFields.size
        // encodedSizeWithTag yields 0 for a null burl. A present 3-byte field costs 1 tag byte, 1
        // length byte and 3 data bytes, 5 in all. These sums must match what encode writes.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(1, value.burl)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.price)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.margin_on_dsp)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(4, value.margin_on_publisher)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AuctionBillingEncrypted) {
        ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.burl)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.price)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.margin_on_dsp)
        ProtoAdapter.BYTES.encodeWithTag(writer, 4, value.margin_on_publisher)
        // Unknown bytes go last, after the known tags, which matches the order encodedSize counted
        // them.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): AuctionBillingEncrypted {
        var burl: ByteString? = null
        var price: ByteString? = null
        var margin_on_dsp: ByteString? = null
        var margin_on_publisher: ByteString? = null
        // forEachTag visits every tag and returns the bytes gathered by readUnknownField. A tag
        // that appears more than once overwrites the earlier value, so the last occurrence wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> burl = ProtoAdapter.BYTES.decode(reader)
            2 -> price = ProtoAdapter.BYTES.decode(reader)
            3 -> margin_on_dsp = ProtoAdapter.BYTES.decode(reader)
            4 -> margin_on_publisher = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Each missing required field throws through missingRequiredFields instead of producing an
        // instance, while an absent burl simply stays null.
        return AuctionBillingEncrypted(
          burl = burl,
          price = price ?: throw missingRequiredFields(price, "price"),
          margin_on_dsp = margin_on_dsp ?: throw missingRequiredFields(margin_on_dsp,
              "margin_on_dsp"),
          margin_on_publisher = margin_on_publisher ?: throw missingRequiredFields(margin_on_publisher,
              "margin_on_publisher"),
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the unknown bytes and keeps all four declared fields unchanged.
      override fun redact(value: AuctionBillingEncrypted): AuctionBillingEncrypted = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<AuctionBillingEncrypted> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
