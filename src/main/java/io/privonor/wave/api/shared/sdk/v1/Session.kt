/*
 * Defines a Wire protobuf (proto2) message that holds a single required string id under tag 1. The
 * companion ADAPTER sizes, writes and reads that tag, and it carries all other tags through as raw
 * unknown bytes. CREATOR uses the same adapter for Android parcelling.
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

class Session(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val id: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Session, Nothing>(ADAPTER, unknownFields) {

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, since there is no builder; use copy() to change the id or the unknown bytes.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Session) return false
    // Equality counts unknown bytes, so equal ids alone are not enough.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero means the hash is not cached yet; the computed value is stored in the base class for
    // later calls.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    return result.joinToString(prefix = "Session{", separator = ", ", postfix = "}")
  }

  fun copy(
    id: String = this.id,
    unknownFields: ByteString = this.unknownFields,
  ): Session = Session(id, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Session> = object : ProtoAdapter<Session>(
      FieldEncoding.LENGTH_DELIMITED, 
      Session::class, 
      "type.googleapis.com/shared.sdk.v1.Session", 
      Syntax.PROTO_2, 
      null
    ) {
      // Has to match encode byte for byte. For example, id "s1" is 1 tag byte, 1 length byte and 2
      // data bytes, which is 4, plus any unknown bytes.
      override fun encodedSize(value: Session): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Session) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        // Unknown bytes follow the id so that unmodelled tags survive a round trip.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Session {
        var id: String? = null
        // When tag 1 appears more than once, the last value read is kept.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Throws when tag 1 was never seen, so a decoded Session always has an id.
        return Session(
          id = id ?: throw missingRequiredFields(id, "id"),
          unknownFields = unknownFields
        )
      }

      // Keeps the id and clears only the unknown bytes.
      override fun redact(value: Session): Session = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Session> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
