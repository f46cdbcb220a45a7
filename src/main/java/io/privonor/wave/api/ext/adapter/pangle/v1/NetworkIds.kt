/*
 * An immutable proto2 message holding a required application id and an optional placement id,
 * serialized with Wire. ADAPTER writes tag 1, then tag 2, then any retained unknown bytes, and its
 * decode accepts fields in any order but throws if tag 1 never appeared. equals, hashCode and
 * toString cover the same fields plus unknownFields, and CREATOR parcels the message through the
 * same adapter.
 */
package io.privonor.wave.api.ext.adapter.pangle.v1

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
import okio.ByteString

/**
 * Network ids required to qualify a Pangle ad request.
 */
class NetworkIds(
  /**
   * Application ID.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val appid: String,
  /**
   * Placement ID.
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val placementid: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<NetworkIds, Nothing>(ADAPTER, unknownFields) {
  /**
   * There is no builder, so this always throws AssertionError; derive changed instances with copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  fun copy(
    appid: String = this.appid,
    placementid: String? = this.placementid,
    unknownFields: ByteString = this.unknownFields,
  ): NetworkIds = NetworkIds(appid, placementid, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is NetworkIds) return false
    if (unknownFields != other.unknownFields) return false
    if (appid != other.appid) return false
    if (placementid != other.placementid) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class field, with 0 meaning not yet computed, so a message
    // whose hash really is 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + appid.hashCode()
      result = result * 37 + (placementid?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """appid=${sanitize(appid)}"""
    // A null placementid is left out, so NetworkIds(appid = "a") prints as NetworkIds{appid=a}.
    if (placementid != null) result += """placementid=${sanitize(placementid)}"""
    return result.joinToString(prefix = "NetworkIds{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<NetworkIds> = object : ProtoAdapter<NetworkIds>(
      FieldEncoding.LENGTH_DELIMITED, 
      NetworkIds::class, 
      "type.googleapis.com/ext.adapter.pangle.v1.NetworkIds", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: NetworkIds): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.appid)
        // encodedSizeWithTag counts nothing for a null placementid, matching encode, which writes
        // no tag 2 in that case.
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.placementid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: NetworkIds) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appid)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.placementid)
        // Unknown fields kept from decoding are written last, after the known tags.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): NetworkIds {
        var appid: String? = null
        var placementid: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> appid = ProtoAdapter.STRING.decode(reader)
            2 -> placementid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Input without tag 1 fails here with the missingRequiredFields exception rather than
        // producing a message with no appid.
        return NetworkIds(
          appid = appid ?: throw missingRequiredFields(appid, "appid"),
          placementid = placementid,
          unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; appid and placementid are kept unchanged.
      override fun redact(value: NetworkIds): NetworkIds = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<NetworkIds> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
