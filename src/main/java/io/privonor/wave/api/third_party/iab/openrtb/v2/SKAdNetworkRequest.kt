/*
 * Holds an immutable SKAdNetwork request and converts it to and from protobuf bytes through the
 * companion ADAPTER. Two optional strings, two string lists and a packed list of fidelity codes
 * are kept alongside the raw bytes of fields the decoder did not recognize, and equals, hashCode,
 * copy and encode all carry those bytes along. encodedSize must stay in step with encode, and
 * CREATOR reuses ADAPTER for Android Parcels.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * SKAdNetwork data attached to a mobile app bid request.
 */
class SKAdNetworkRequest(
  /**
   * SKAdNetwork version.
   */
  @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val version: String? = null,
  versions: List<String> = emptyList(),
  /**
   * Source app ID.
   */
  @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val sourceapp: String? = null,
  skadnetids: List<String> = emptyList(),
  fidelities: List<SKAdNetworkFidelityType> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<SKAdNetworkRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * SKAdNetwork versions.
   */
  @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
  )
  /**
   * Tag 4 although declared before sourceapp (tag 2); the lists are stored through immutableCopyOf
   * so later changes to the caller's list do not show here.
   */
  val versions: List<String> = immutableCopyOf("versions", versions)

  /**
   * SKAdNetwork ad network IDs.
   */
  @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED,
  )
  val skadnetids: List<String> = immutableCopyOf("skadnetids", skadnetids)

  /**
   * Supported SKAdNetwork fidelity types.
   */
  @field:WireField(
      tag = 5,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkFidelityType#ADAPTER",
      label = WireField.Label.PACKED,
  )
  /**
   * Packed: all codes go in one length-delimited record under tag 5, so [VIEW_THROUGH_ADS,
   * STOREKIT_RENDERED_ADS] encodes as key byte 42, length 2, then bytes 0 and 1.
   */
  val fidelities: List<SKAdNetworkFidelityType> = immutableCopyOf("fidelities", fidelities)

  @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
  )
  /**
   * Messages here are built with the constructor or copy, not a builder; the HIDDEN level keeps
   * this out of Kotlin, and a call from Java throws AssertionError.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Unknown fields are compared too, so two messages with equal known fields but different
   * unrecognized bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SKAdNetworkRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (version != other.version) return false
    if (versions != other.versions) return false
    if (sourceapp != other.sourceapp) return false
    if (skadnetids != other.skadnetids) return false
    if (fidelities != other.fidelities) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a hash
    // that truly comes out as 0 is recomputed on each call; each field folds in as result * 37
    // plus its hash, null counting as 0.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (version?.hashCode() ?: 0)
      result = result * 37 + versions.hashCode()
      result = result * 37 + (sourceapp?.hashCode() ?: 0)
      result = result * 37 + skadnetids.hashCode()
      result = result * 37 + fidelities.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Omits null strings and empty lists, so a message with only sourceapp set prints one entry;
   * strings pass through sanitize, while fidelities print by constant name.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (version != null) result += """version=${sanitize(version)}"""
    if (versions.isNotEmpty()) result += """versions=${sanitize(versions)}"""
    if (sourceapp != null) result += """sourceapp=${sanitize(sourceapp)}"""
    if (skadnetids.isNotEmpty()) result += """skadnetids=${sanitize(skadnetids)}"""
    if (fidelities.isNotEmpty()) result += """fidelities=$fidelities"""
    return result.joinToString(prefix = "SKAdNetworkRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Unnamed arguments keep this message's values; the result goes through the constructor, so the
   * lists pass through immutableCopyOf again.
   */
  fun copy(
    version: String? = this.version,
    versions: List<String> = this.versions,
    sourceapp: String? = this.sourceapp,
    skadnetids: List<String> = this.skadnetids,
    fidelities: List<SKAdNetworkFidelityType> = this.fidelities,
    unknownFields: ByteString = this.unknownFields,
  ): SKAdNetworkRequest = SKAdNetworkRequest(
      version = version,
      versions = versions,
      sourceapp = sourceapp,
      skadnetids = skadnetids,
      fidelities = fidelities,
      unknownFields = unknownFields
  )

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SKAdNetworkRequest> = object : ProtoAdapter<SKAdNetworkRequest>(
        FieldEncoding.LENGTH_DELIMITED,
        SKAdNetworkRequest::class,
        "type.googleapis.com/third_party.iab.openrtb.v2.SKAdNetworkRequest",
        PROTO_2,
        null
    ) {
      // Null strings and empty lists add nothing, so an empty message with no unknown fields
      // measures 0.
      override fun encodedSize(`value`: SKAdNetworkRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.version)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.versions)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.sourceapp)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.skadnetids)
        size +=
            SKAdNetworkFidelityType.ADAPTER.asPacked().encodedSizeWithTag(5, value.fidelities)
        return size
      }

      // Fields go out in the order 1, 4, 2, 3, 5, then the saved unknown bytes are appended
      // unchanged, so a decoded message re-encodes with its unrecognized fields kept.
      override fun encode(writer: ProtoWriter, `value`: SKAdNetworkRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.versions)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sourceapp)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.skadnetids)
        SKAdNetworkFidelityType.ADAPTER.asPacked().encodeWithTag(writer, 5, value.fidelities)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): SKAdNetworkRequest {
        var version: String? = null
        var sourceapp: String? = null
        val skadnetids = mutableListOf<String>()
        val versions = mutableListOf<String>()
        val fidelities = mutableListOf<SKAdNetworkFidelityType>()
        // forEachTag runs the block once per field and returns the bytes gathered by
        // readUnknownField and addUnknownField; a repeated singular tag keeps its last value,
        // while list tags append in arrival order.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> version = ProtoAdapter.STRING.decode(reader)
            4 -> versions.add(ProtoAdapter.STRING.decode(reader))
            2 -> sourceapp = ProtoAdapter.STRING.decode(reader)
            3 -> skadnetids.add(ProtoAdapter.STRING.decode(reader))
            5 -> try {
              // An unknown fidelity code such as 7 is saved as a varint unknown field under tag 5
              // rather than failing the whole message.
              fidelities.add(SKAdNetworkFidelityType.ADAPTER.decode(reader))
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return SKAdNetworkRequest(
            version = version,
            versions = versions,
            sourceapp = sourceapp,
            skadnetids = skadnetids,
            fidelities = fidelities,
            unknownFields = unknownFields
        )
      }

      // Only unknown fields are dropped; no field here is marked redacted, so every known value is
      // kept.
      override fun redact(`value`: SKAdNetworkRequest): SKAdNetworkRequest = value.copy(
          unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<SKAdNetworkRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
