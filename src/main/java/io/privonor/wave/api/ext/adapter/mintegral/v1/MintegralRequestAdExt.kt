/*
 * Holds four required fields, three strings and one enum, and converts them to and from protobuf
 * bytes through the companion ADAPTER. Encoding writes tags 1 to 4 in order, followed by any
 * unrecognised bytes kept from an earlier decode. Decoding accepts the tags in any order and keeps
 * both unknown tags and unrecognised orientation numbers as unknown fields. It throws if any of
 * the four is absent at the end. CREATOR reuses the same ADAPTER for parcels.
 */
package io.privonor.wave.api.ext.adapter.mintegral.v1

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

/**
 * Proto2 message with what Mintegral needs to bid: its buyer uid, the orientation, the ext version
 * and the app id.
 */
class MintegralRequestAdExt(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val buyer_uid: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.ext.adapter.mintegral.v1.Orientation#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val orientation: Orientation,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val version: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val app_id: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<MintegralRequestAdExt, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is MintegralRequestAdExt) return false
    // Unknown bytes count in equality, so a copy that differs only in its retained unknown data is
    // not equal.
    if (unknownFields != other.unknownFields) return false
    if (buyer_uid != other.buyer_uid) return false
    if (orientation != other.orientation) return false
    if (version != other.version) return false
    if (app_id != other.app_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached after the first call, and a result of exactly 0 looks uncached, so it is
    // recomputed. Fields fold in as result * 37 + hash in tag order, so swapping the values of
    // version and app_id changes the hash.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + buyer_uid.hashCode()
      result = result * 37 + orientation.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + app_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // sanitize escapes characters such as commas and braces inside the strings, so a value cannot
    // be mistaken for the separators of this listing.
    result += """buyer_uid=${sanitize(buyer_uid)}"""
    result += """orientation=$orientation"""
    result += """version=${sanitize(version)}"""
    result += """app_id=${sanitize(app_id)}"""
    return result.joinToString(prefix = "MintegralRequestAdExt{", separator = ", ", postfix = "}")
  }

  fun copy(
    buyer_uid: String = this.buyer_uid,
    orientation: Orientation = this.orientation,
    version: String = this.version,
    app_id: String = this.app_id,
    unknownFields: ByteString = this.unknownFields,
  ): MintegralRequestAdExt = MintegralRequestAdExt(buyer_uid, orientation, version, app_id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MintegralRequestAdExt> = object : ProtoAdapter<MintegralRequestAdExt>(
      FieldEncoding.LENGTH_DELIMITED,
      MintegralRequestAdExt::class,
      "type.googleapis.com/ext.adapter.mintegral.v1.MintegralRequestAdExt",
      Syntax.PROTO_2,
      null
    ) {
      // Each entry counts its tag, length prefix and payload. Required strings are always counted,
      // even when empty, so an empty app_id still adds two bytes: one for tag 4 and one for length
      // 0.
      override fun encodedSize(value: MintegralRequestAdExt): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.buyer_uid)
        size += Orientation.ADAPTER.encodedSizeWithTag(2, value.orientation)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.app_id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: MintegralRequestAdExt) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.buyer_uid)
        Orientation.ADAPTER.encodeWithTag(writer, 2, value.orientation)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.version)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.app_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): MintegralRequestAdExt {
        var buyer_uid: String? = null
        var orientation: Orientation? = null
        var version: String? = null
        var app_id: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> buyer_uid = ProtoAdapter.STRING.decode(reader)
            // An orientation number with no constant is not lost: it is kept as a varint unknown
            // field, so re-encoding still carries it. The orientation variable stays null,
            // however, so the check below throws; for example, orientation 0 on the wire fails
            // decode as a missing orientation.
            2 -> try {
              orientation = Orientation.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> version = ProtoAdapter.STRING.decode(reader)
            4 -> app_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any of the four still null here raises an exception that names the missing field.
        return MintegralRequestAdExt(
          buyer_uid = buyer_uid ?: throw missingRequiredFields(buyer_uid, "buyer_uid"),
          orientation = orientation ?: throw missingRequiredFields(orientation, "orientation"),
          version = version ?: throw missingRequiredFields(version, "version"),
          app_id = app_id ?: throw missingRequiredFields(app_id, "app_id"),
          unknownFields = unknownFields
        )
      }

      // No field is marked for redaction, so all four values, buyer_uid included, are kept as they
      // are; only the unrecognised bytes are removed.
      override fun redact(value: MintegralRequestAdExt): MintegralRequestAdExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<MintegralRequestAdExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
