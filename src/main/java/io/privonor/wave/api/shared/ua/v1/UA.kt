/*
 * Holds two required strings, channel and network, an optional sub_id and an optional nested
 * Timestamp installed_at, under tags 1 to 4. ADAPTER writes whichever fields are set, decodes
 * installed_at through Timestamp.ADAPTER and throws when channel or network is absent. Equality,
 * hashing, toString and redaction all reach into the nested Timestamp, so its rules, including its
 * required fields, hold inside UA as well.
 */
package io.privonor.wave.api.shared.ua.v1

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
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Proto2 message with the user acquisition parameters the app was installed with.
 */
class UA(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val channel: String,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val network: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val sub_id: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
  )
  val installed_at: Timestamp? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<UA, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UA) return false
    if (unknownFields != other.unknownFields) return false
    if (channel != other.channel) return false
    if (network != other.network) return false
    if (sub_id != other.sub_id) return false
    // installed_at is compared with Timestamp.equals, which also compares the nested message's
    // unknownFields.
    if (installed_at != other.installed_at) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + channel.hashCode()
      result = result * 37 + network.hashCode()
      result = result * 37 + (sub_id?.hashCode() ?: 0)
      // installed_at adds its own cached Timestamp hash, and null adds 0, the same as a present
      // Timestamp whose hash happens to be 0.
      result = result * 37 + (installed_at?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """channel=${sanitize(channel)}"""
    result += """network=${sanitize(network)}"""
    sub_id?.let { result += """sub_id=${sanitize(it)}""" }
    // The nested Timestamp prints through its own toString, for example
    // installed_at=Timestamp{timestamp=5, timezone_offset=0}; only the strings go through
    // sanitize.
    installed_at?.let { result += """installed_at=$it""" }
    return result.joinToString(prefix = "UA{", separator = ", ", postfix = "}")
  }

  fun copy(
    channel: String = this.channel,
    network: String = this.network,
    sub_id: String? = this.sub_id,
    installed_at: Timestamp? = this.installed_at,
    unknownFields: ByteString = this.unknownFields,
  ): UA = UA(channel, network, sub_id, installed_at, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<UA> = object : ProtoAdapter<UA>(
      FieldEncoding.LENGTH_DELIMITED,
      UA::class,
      "type.googleapis.com/shared.ua.v1.UA",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: UA): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.channel)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.network)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.sub_id)
        // A nested message costs its key, a length prefix and its body. A Timestamp of 5 and 0
        // with no unknown bytes has a 4-byte body of two 1-byte keys and two 1-byte varints, so
        // installed_at adds 1 + 1 + 4 = 6 bytes.
        size += Timestamp.ADAPTER.encodedSizeWithTag(4, value.installed_at)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UA) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.network)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sub_id)
        Timestamp.ADAPTER.encodeWithTag(writer, 4, value.installed_at)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): UA {
        var channel: String? = null
        var network: String? = null
        var sub_id: String? = null
        var installed_at: Timestamp? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> channel = ProtoAdapter.STRING.decode(reader)
            2 -> network = ProtoAdapter.STRING.decode(reader)
            3 -> sub_id = ProtoAdapter.STRING.decode(reader)
            // A failing nested decode, such as a Timestamp lacking timezone_offset, propagates out
            // of this decode, so the whole UA is rejected instead of being kept without
            // installed_at.
            4 -> installed_at = Timestamp.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The required checks run only after every tag has been read, so channel and network may
        // arrive in any order or after unknown fields.
        return UA(
          channel = channel ?: throw missingRequiredFields(channel, "channel"),
          network = network ?: throw missingRequiredFields(network, "network"),
          sub_id = sub_id,
          installed_at = installed_at,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into installed_at so that its unknownFields are cleared too; channel,
      // network and sub_id are kept.
      override fun redact(value: UA): UA = value.copy(
        installed_at = value.installed_at?.let(Timestamp.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<UA> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
