/*
 * Holds an immutable wire message with two required strings, bid_token and app_id, and an optional
 * placement_id, plus any unrecognised bytes. The companion ADAPTER sizes, writes, reads and
 * redacts it in tag order 1, 2, 3, and CREATOR uses that adapter to move it through an Android
 * Parcel. Decoding fails when either required string is absent, so every instance the adapter
 * builds has both set. Equality, hashing and copy cover the three strings and the unknown bytes.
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
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class MetaRequestAdExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val bid_token: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val app_id: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val placement_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MetaRequestAdExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MetaRequestAdExt) return false
    if (unknownFields != other.unknownFields) return false
    if (bid_token != other.bid_token) return false
    if (app_id != other.app_id) return false
    if (placement_id != other.placement_id) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Fields are folded in declaration order with factor 37 in Int arithmetic, which wraps on
      // overflow. With hashes u, b, a and p, the result is ((u * 37 + b) * 37 + a) * 37 + p, where
      // p is zero for a null placement_id.
      result = result * 37 + bid_token.hashCode()
      result = result * 37 + app_id.hashCode()
      result = result * 37 + (placement_id?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both required strings are always listed, each escaped by sanitize, while placement_id
    // appears only when set, as in MetaRequestAdExt{bid_token=..., app_id=...}.
    result += """bid_token=${sanitize(bid_token)}"""
    result += """app_id=${sanitize(app_id)}"""
    if (placement_id != null) result += """placement_id=${sanitize(placement_id)}"""
    return result.joinToString(prefix = "MetaRequestAdExt{", separator = ", ", postfix = "}")
  }

  fun copy(
    bid_token: String = this.bid_token,
    app_id: String = this.app_id,
    placement_id: String? = this.placement_id,
    unknownFields: ByteString = this.unknownFields,
  ): MetaRequestAdExt = MetaRequestAdExt(bid_token, app_id, placement_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MetaRequestAdExt> = object : ProtoAdapter<MetaRequestAdExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      MetaRequestAdExt::class, 
      "type.googleapis.com/ext.adapter.meta.v1.MetaRequestAdExt",
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: MetaRequestAdExt): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.bid_token)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.app_id)
        // A null placement_id adds zero here, and encode writes no tag 3 for it, which keeps the
        // size and the written bytes in step.
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.placement_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MetaRequestAdExt) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bid_token)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.app_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.placement_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): MetaRequestAdExt {
        // Locals start null so that a missing required tag can be told apart from one that was
        // present.
        var bid_token: String? = null
        var app_id: String? = null
        var placement_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> bid_token = ProtoAdapter.STRING.decode(reader)
            2 -> app_id = ProtoAdapter.STRING.decode(reader)
            3 -> placement_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return MetaRequestAdExt(
          bid_token = bid_token ?: throw missingRequiredFields(bid_token, "bid_token"),
          app_id = app_id ?: throw missingRequiredFields(app_id, "app_id"),
          placement_id = placement_id,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps all three strings and only clears unknown bytes.
      override fun redact(value: MetaRequestAdExt): MetaRequestAdExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MetaRequestAdExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
