/*
 * Holds two required strings, request_id and session_id, as a proto2 message that Wire can encode
 * and decode and that can be passed through Android parcels. Decoding reads tagged fields into
 * nullable locals, then builds the immutable instance, failing if either string is missing.
 * Encoding writes both strings and then any preserved unknown bytes. The same ADAPTER backs
 * CREATOR, so parcelling round-trips through the protobuf bytes.
 */
package io.privonor.wave.api.shared.debug.v1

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

class DebugInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val request_id: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val session_id: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<DebugInfo, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * The builder type is Nothing, so this always throws and stays hidden from Kotlin; use copy to
   * change a field.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  public fun copy(
    request_id: String = this.request_id,
    session_id: String = this.session_id,
    unknownFields: ByteString = this.unknownFields,
  ): DebugInfo = DebugInfo(request_id, session_id, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DebugInfo) return false
    // Extra bytes kept from decoding take part in equality, so two messages with the same ids but
    // different unknown fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (request_id != other.request_id) return false
    if (session_id != other.session_id) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode with 0 meaning not yet computed; an actual result of 0
    // is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + session_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Each string value passes through sanitize before it is joined into the text.
    result += """request_id=${sanitize(request_id)}"""
    result += """session_id=${sanitize(session_id)}"""
    return result.joinToString(prefix = "DebugInfo{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DebugInfo> = object : ProtoAdapter<DebugInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      DebugInfo::class, 
      "type.googleapis.com/shared.debug.v1.DebugInfo", 
      Syntax.PROTO_2, 
      null
    ) {
      // The sum must match what encode writes. Each string costs a one-byte key, a varint length
      // and its UTF-8 bytes, so a request_id of "abc" adds 1 + 1 + 3 = 5 bytes.
      override fun encodedSize(`value`: DebugInfo): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.request_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.session_id)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: DebugInfo) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.request_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.session_id)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): DebugInfo {
        var request_id: String? = null
        var session_id: String? = null
        // Any tag other than 1 or 2 is read as an unknown field and returned here, so it survives
        // a later encode. A repeated tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> request_id = ProtoAdapter.STRING.decode(reader)
            2 -> session_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A missing id makes decoding throw rather than yielding an empty string.
        return DebugInfo(
          request_id = request_id ?: throw missingRequiredFields(request_id, "request_id"),
          session_id = session_id ?: throw missingRequiredFields(session_id, "session_id"),
          unknownFields = unknownFields
        )
      }

      // Neither id is marked for redaction, so both stay and only the unknown fields are cleared.
      override fun redact(`value`: DebugInfo): DebugInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<DebugInfo> = AndroidMessage.newCreator<DebugInfo>(ADAPTER)

    /**
     * This serial version is used for Java serialization of the message.
     */
    private const val serialVersionUID: Long = 0L
  }
}
