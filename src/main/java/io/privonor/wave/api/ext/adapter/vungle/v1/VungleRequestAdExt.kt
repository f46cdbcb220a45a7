/*
 * Defines an immutable proto2 message with two required and two optional string fields, plus any
 * wire bytes the schema does not recognise. It also defines the companion ADAPTER, which sizes,
 * encodes, decodes and redacts the message. ADAPTER also backs the Android Parcelable CREATOR.
 * Equality, the cached hash and the sanitized text form all cover every declared field, and the
 * first two also cover the unknown bytes.
 */
package io.privonor.wave.api.ext.adapter.vungle.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * VungleRequestAdExt contains fields specific to Vungle requests.
 */
public class VungleRequestAdExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val app_id: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val placement_reference_id: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val bid_token: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val publisher_account_id: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VungleRequestAdExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers and always throws, because the builder type is Nothing; use copy to
   * derive a changed instance instead.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Two messages are equal only when all four declared fields and the preserved unknown bytes
   * match; the identity check settles self-comparison early.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VungleRequestAdExt) return false
    if (unknownFields != other.unknownFields) return false
    if (app_id != other.app_id) return false
    if (placement_reference_id != other.placement_reference_id) return false
    if (bid_token != other.bid_token) return false
    if (publisher_account_id != other.publisher_account_id) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that itself comes out as 0 is recomputed on every call. Null optional fields contribute 0
   * through Kotlin's nullable hashCode.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + app_id.hashCode()
      result = result * 37 + placement_reference_id.hashCode()
      result = result * 37 + bid_token.hashCode()
      result = result * 37 + publisher_account_id.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Required fields always appear and optional ones only when non-null, each passed through
   * sanitize, and unknown bytes are not printed; e.g. app_id "a" and bid_token "b" with no
   * optionals give VungleRequestAdExt{app_id=a, bid_token=b}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """app_id=${sanitize(app_id)}"""
    if (placement_reference_id != null)
        result += """placement_reference_id=${sanitize(placement_reference_id)}"""
    result += """bid_token=${sanitize(bid_token)}"""
    if (publisher_account_id != null)
        result += """publisher_account_id=${sanitize(publisher_account_id)}"""
    return result.joinToString(prefix = "VungleRequestAdExt{", separator = ", ", postfix = "}")
  }

  /**
   * Builds a new instance in which every argument defaults to this instance's value, including the
   * unknown bytes unless they are replaced.
   */
  public fun copy(
    app_id: String = this.app_id,
    placement_reference_id: String? = this.placement_reference_id,
    bid_token: String = this.bid_token,
    publisher_account_id: String? = this.publisher_account_id,
    unknownFields: ByteString = this.unknownFields,
  ): VungleRequestAdExt = VungleRequestAdExt(app_id, placement_reference_id, bid_token,
      publisher_account_id, unknownFields)

  public companion object {
    // Declared before CREATOR because that initializer reads ADAPTER; companion properties
    // initialise in order, so swapping them would pass newCreator a null adapter.
    @JvmField
    public val ADAPTER: ProtoAdapter<VungleRequestAdExt> = object : ProtoAdapter<VungleRequestAdExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      VungleRequestAdExt::class, 
      "type.googleapis.com/ext.adapter.vungle.v1.VungleRequestAdExt", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must match encode byte for byte: it sums the unknown bytes and each tagged string, and a
      // null optional field adds no bytes.
      public override fun encodedSize(`value`: VungleRequestAdExt): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.app_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.placement_reference_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.bid_token)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.publisher_account_id)
        return size
      }

      // Writes fields in tag order, then appends the preserved unknown bytes unchanged, so a
      // decode-encode round trip keeps fields this schema does not know.
      public override fun encode(writer: ProtoWriter, `value`: VungleRequestAdExt) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.app_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.placement_reference_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.bid_token)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.publisher_account_id)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): VungleRequestAdExt {
        var app_id: String? = null
        var placement_reference_id: String? = null
        var bid_token: String? = null
        var publisher_account_id: String? = null
        // Tags may arrive in any order. A repeated tag overwrites the earlier value. Unrecognised
        // tags are gathered by forEachTag into the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app_id = ProtoAdapter.STRING.decode(reader)
            2 -> placement_reference_id = ProtoAdapter.STRING.decode(reader)
            3 -> bid_token = ProtoAdapter.STRING.decode(reader)
            4 -> publisher_account_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Throws if app_id or bid_token never appeared; e.g. input carrying only tags 1 and 2
        // fails on bid_token. Absent optional fields stay null.
        return VungleRequestAdExt(
          app_id = app_id ?: throw missingRequiredFields(app_id, "app_id"),
          placement_reference_id = placement_reference_id,
          bid_token = bid_token ?: throw missingRequiredFields(bid_token, "bid_token"),
          publisher_account_id = publisher_account_id,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; all four declared strings, bid_token included, are
      // kept as they are.
      public override fun redact(`value`: VungleRequestAdExt): VungleRequestAdExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    // Parcels are written and read through ADAPTER, so parcel contents use the same protobuf
    // encoding as the wire.
    @JvmField
    public val CREATOR: Parcelable.Creator<VungleRequestAdExt> = AndroidMessage.newCreator(ADAPTER)
  }
}
