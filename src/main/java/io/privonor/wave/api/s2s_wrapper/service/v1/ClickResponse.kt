/*
 * Wraps a single required url string and converts it to and from protobuf bytes through the
 * companion ADAPTER. The gRPC client decodes Click replies with this adapter. Encoding writes tag
 * 1 and then any unknown bytes retained from decoding, and decoding throws if tag 1 never appears.
 * Equality and hashing include the retained unknown bytes.
 */
package io.privonor.wave.api.s2s_wrapper.service.v1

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
 * Proto2 message: the url the click leads to.
 */
class ClickResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val url: String,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ClickResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * No builder exists, so this always throws; use the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ClickResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (url != other.url) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The cached hash is unknownFields hash * 37 + url hash, and it is recomputed on each call
      // only when it comes out as 0.
      result = result * 37 + url.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """url=${sanitize(url)}"""
    return result.joinToString(prefix = "ClickResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    url: String = this.url,
    unknownFields: ByteString = this.unknownFields,
  ): ClickResponse = ClickResponse(url, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ClickResponse> = object : ProtoAdapter<ClickResponse>(
      FieldEncoding.LENGTH_DELIMITED,
      ClickResponse::class,
      "type.googleapis.com/s2s_wrapper.service.v1.ClickResponse",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: ClickResponse): Int {
        var size = value.unknownFields.size
        // Counts the tag, the length varint and the UTF-8 bytes of the url; an empty url still
        // adds two bytes.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ClickResponse) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ClickResponse {
        var url: String? = null
        // Every tag except 1 is kept as unknown bytes, and if tag 1 repeats, the last url wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> url = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // An empty url is accepted; only a missing tag 1 throws.
        return ClickResponse(
          url = url ?: throw missingRequiredFields(url, "url"),
          unknownFields = unknownFields
        )
      }

      // The url is not marked for redaction, so it survives; only the unknown bytes are cleared.
      override fun redact(value: ClickResponse): ClickResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ClickResponse> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
