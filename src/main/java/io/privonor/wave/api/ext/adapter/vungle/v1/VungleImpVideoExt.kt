/*
 * Holds video settings as a Wire proto2 message: two required unsigned integers, skip and
 * rewarded, and an optional videotype string. ADAPTER writes the fields in tag order, followed by
 * any kept unknown bytes. When reading, it rejects input that lacks either required integer.
 * CREATOR sends the same bytes through Android Parcels, and equals, hashCode and copy work on the
 * field values plus unknownFields.
 */
package io.privonor.wave.api.ext.adapter.vungle.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Video-specific settings.
 */
class VungleImpVideoExt(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.REQUIRED,
  )
  val skip: Int,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val videotype: String? = null,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.REQUIRED,
  )
  val rewarded: Int,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VungleImpVideoExt, Nothing>(ADAPTER, unknownFields) {
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VungleImpVideoExt) return false
    // Unknown bytes count toward equality, so a decoded message with extra tags differs from one
    // built in code with the same values.
    if (unknownFields != other.unknownFields) return false
    if (skip != other.skip) return false
    if (videotype != other.videotype) return false
    if (rewarded != other.rewarded) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // super.hashCode caches the hash, with 0 meaning unset, so a real hash of 0 is recomputed on
    // each call.
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + skip.hashCode()
    result = result * 37 + (videotype?.hashCode() ?: 0)
    result = result * 37 + rewarded.hashCode()
    super.hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """skip=$skip"""
    // videotype is left out of the text when null; skip and rewarded are always shown.
    if (videotype != null) result += """videotype=${sanitize(videotype)}"""
    result += """rewarded=$rewarded"""
    return result.joinToString(prefix = "VungleImpVideoExt{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * No builder exists: this throws AssertionError, so use copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  fun copy(
    skip: Int = this.skip,
    videotype: String? = this.videotype,
    rewarded: Int = this.rewarded,
    unknownFields: ByteString = this.unknownFields,
  ): VungleImpVideoExt = VungleImpVideoExt(skip, videotype, rewarded, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VungleImpVideoExt> = object : ProtoAdapter<VungleImpVideoExt>(
      FieldEncoding.LENGTH_DELIMITED,
      VungleImpVideoExt::class,
      "type.googleapis.com/ext.adapter.vungle.v1.VungleImpVideoExt",
      PROTO_2,
      null,
    ) {
      override fun encodedSize(`value`: VungleImpVideoExt): Int {
        var size = value.unknownFields.size
        // UINT32 writes the Int as an unsigned varint. For example, skip = 1 costs 1 key byte + 1
        // value byte = 2, while a negative Int is read as a value above 2^31 and takes 5 value
        // bytes.
        size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.skip)
        // Gives 0 when videotype is null, matching encode, which then writes nothing for tag 2.
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.videotype)
        size += ProtoAdapter.UINT32.encodedSizeWithTag(3, value.rewarded)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: VungleImpVideoExt) {
        ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.skip)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.videotype)
        ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.rewarded)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): VungleImpVideoExt {
        // Nullable locals tell a field that never arrived apart from a decoded 0, so a message
        // that sent skip = 0 passes the required check below.
        var skip: Int? = null
        var videotype: String? = null
        var rewarded: Int? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> skip = ProtoAdapter.UINT32.decode(reader)
            2 -> videotype = ProtoAdapter.STRING.decode(reader)
            3 -> rewarded = ProtoAdapter.UINT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // A missing skip or rewarded throws; a missing videotype just stays null. When a tag
        // repeats, the last value read is kept.
        return VungleImpVideoExt(
          skip = skip ?: throw missingRequiredFields(skip, "skip"),
          videotype = videotype,
          rewarded = rewarded ?: throw missingRequiredFields(rewarded, "rewarded"),
          unknownFields = unknownFields
        )
      }

      // Only unknown bytes are dropped; skip, videotype and rewarded are kept as they are.
      override fun redact(`value`: VungleImpVideoExt): VungleImpVideoExt = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<VungleImpVideoExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
