/*
 * Pairs a required url string with a required nested tracking message and converts them to and
 * from protobuf bytes through the companion ADAPTER. It is the request of the View call, whose
 * reply carries no payload. Encoding writes the url at tag 1, the tracking message at tag 2, and
 * then any retained unknown bytes. Decoding takes the tags in any order and throws when either one
 * is absent. CREATOR parcels the same encoding.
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
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Proto2 message: the tracking url of a view and the parameters of the ad it belongs to.
 */
class ViewRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val url: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val tracking: TrackingParameters,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ViewRequest, Nothing>(ADAPTER, unknownFields) {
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
    if (other !is ViewRequest) return false
    // Unknown bytes are part of equality, so views that differ only in unrecognised data compare
    // unequal.
    if (unknownFields != other.unknownFields) return false
    if (url != other.url) return false
    if (tracking != other.tracking) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached with 0 meaning unset, and built as (unknownFields hash * 37 + url hash) *
    // 37 + tracking hash in wrapping Int arithmetic.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + url.hashCode()
      result = result * 37 + tracking.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """url=${sanitize(url)}"""
    result += """tracking=$tracking"""
    return result.joinToString(prefix = "ViewRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    url: String = this.url,
    tracking: TrackingParameters = this.tracking,
    unknownFields: ByteString = this.unknownFields,
  ): ViewRequest = ViewRequest(url, tracking, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ViewRequest> = object : ProtoAdapter<ViewRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      ViewRequest::class,
      "type.googleapis.com/s2s_wrapper.service.v1.ViewRequest",
      Syntax.PROTO_2,
      null
    ) {
      // Must match encode exactly, since this size becomes the length prefix when the message is
      // nested or framed.
      override fun encodedSize(value: ViewRequest): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.url)
        size += TrackingParameters.ADAPTER.encodedSizeWithTag(2, value.tracking)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ViewRequest) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.url)
        TrackingParameters.ADAPTER.encodeWithTag(writer, 2, value.tracking)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): ViewRequest {
        var url: String? = null
        var tracking: TrackingParameters? = null
        // Tags other than 1 and 2 are read into the returned unknown bytes; a tag that repeats
        // keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> url = ProtoAdapter.STRING.decode(reader)
            2 -> tracking = TrackingParameters.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If url or tracking never arrived, an exception names the missing field.
        return ViewRequest(
          url = url ?: throw missingRequiredFields(url, "url"),
          tracking = tracking ?: throw missingRequiredFields(tracking, "tracking"),
          unknownFields = unknownFields
        )
      }

      // The tracking message goes through its own redaction, the url stays, and the unknown bytes
      // are removed.
      override fun redact(value: ViewRequest): ViewRequest = value.copy(
        tracking = TrackingParameters.ADAPTER.redact(value.tracking),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ViewRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
