/*
 * Defines a Wire protobuf (proto2) message that carries three required values: a hash string, a
 * version string and a numeric version code. The companion ADAPTER does all wire-format work. It
 * measures, writes and reads the three fields by tag number 1 to 3, and it keeps any unrecognised
 * tags as raw bytes. CREATOR builds on that same adapter, so Android parcelling uses the protobuf
 * encoding. Instances are immutable, and changes are made through copy().
 */
package io.privonor.wave.api.shared.sdk.v1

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
 * Every field is REQUIRED, so a decoded SDK always has all three values, and unknownFields holds
 * only tags outside 1 to 3.
 */
class SDK(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val hash: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val version: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.REQUIRED
  )
  val version_code: Long,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SDK, Nothing>(ADAPTER, unknownFields) {

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, because no builder type exists (the builder parameter is Nothing); Kotlin
   * callers use copy() instead, and the hidden level keeps this out of Kotlin code.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SDK) return false
    // Unknown bytes take part in equality, so two messages with the same three fields but
    // different unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (hash != other.hash) return false
    if (version != other.version) return false
    if (version_code != other.version_code) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, with 0 meaning not yet computed; a hash that really
    // comes out as 0 is recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + hash.hashCode()
      result = result * 37 + version.hashCode()
      result = result * 37 + version_code.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings go through sanitize before being joined into the text, so version_code is the only
    // value shown unchanged.
    result += """hash=${sanitize(hash)}"""
    result += """version=${sanitize(version)}"""
    result += """version_code=$version_code"""
    return result.joinToString(prefix = "SDK{", separator = ", ", postfix = "}")
  }

  fun copy(
    hash: String = this.hash,
    version: String = this.version,
    version_code: Long = this.version_code,
    unknownFields: ByteString = this.unknownFields,
  ): SDK = SDK(hash, version, version_code, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SDK> = object : ProtoAdapter<SDK>(
      FieldEncoding.LENGTH_DELIMITED, 
      SDK::class, 
      "type.googleapis.com/shared.sdk.v1.SDK", 
      Syntax.PROTO_2, 
      null
    ) {
      // Must return exactly the byte count that encode writes. For example, hash "abc" costs 1 tag
      // byte, 1 length byte and 3 data bytes, which is 5, and version_code 300 costs 1 tag byte
      // plus a 2-byte varint, which is 3.
      override fun encodedSize(value: SDK): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.hash)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.version)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.version_code)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SDK) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.hash)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.version_code)
        // Unrecognised bytes kept from decoding are written after the known fields, so a decode
        // then encode round trip keeps tags this class does not model.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SDK {
        var hash: String? = null
        var version: String? = null
        var version_code: Long? = null
        // forEachTag returns the collected unknown bytes; if a tag repeats, the later value
        // overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> hash = ProtoAdapter.STRING.decode(reader)
            2 -> version = ProtoAdapter.STRING.decode(reader)
            3 -> version_code = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any required tag missing from the input makes decode throw instead of building a partial
        // message.
        return SDK(
          hash = hash ?: throw missingRequiredFields(hash, "hash"),
          version = version ?: throw missingRequiredFields(version, "version"),
          version_code = version_code ?: throw missingRequiredFields(version_code,
              "version_code"),
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; hash, version and version_code are kept as they are.
      override fun redact(value: SDK): SDK = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels are written and read through ADAPTER, so the parcelled form is the protobuf
    // encoding.
    @JvmField
    val CREATOR: Parcelable.Creator<SDK> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
