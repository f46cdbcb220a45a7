/*
 * Models the PrivonorExt proto2 message as an immutable Android Wire message, and holds the
 * adapter that turns it into protobuf bytes and back. Values are built with the constructor or
 * copy. ADAPTER encodes them field by field in tag order 1 to 9 and decodes them back, checking
 * the three required fields. Tags it does not know are kept as unknownFields, so they survive a
 * decode and re-encode. equals, hashCode and toString all read the same nine fields plus
 * unknownFields, and CREATOR reuses ADAPTER, so Parcel transfer uses the same bytes.
 */
package io.privonor.wave.api.ext.adapter.privonor.v1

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

import io.privonor.wave.api.shared.app.v1.App
import io.privonor.wave.api.shared.debug.v1.DebugInfo
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.publisher.v1.Publisher
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.ua.v1.UA

import kotlin.jvm.JvmField

import okio.ByteString

/**
 * sdk, ua and placement are non-null and marked REQUIRED. The other six fields are optional and
 * default to null, which means absent on the wire. Each WireField tag must match the tag that
 * ADAPTER uses in encode, encodedSize and decode.
 */
class PrivonorExt(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.sdk.v1.SDK#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val sdk: SDK,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.ua.v1.UA#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val ua: UA,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.shared.publisher.v1.Publisher#ADAPTER"
  )
  val publisher: Publisher? = null,
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.shared.debug.v1.DebugInfo#ADAPTER"
  )
  val debug_info: DebugInfo? = null,
  @field:WireField(
    tag = 5,
    adapter = "io.privonor.wave.api.shared.placement.v1.Placement#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val placement: Placement,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val preferred_campaign: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val external_user_id: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "io.privonor.wave.api.shared.app.v1.App#ADAPTER"
  )
  val app: App? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  val is_test_user: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PrivonorExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * The builder type is Nothing, so no builder exists. This override only throws and is hidden
   * from Kotlin; use copy to derive changed instances.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * Returns a new instance with the named fields replaced. unknownFields carries over unless it is
   * passed, and redact relies on this to keep the fields it does not touch.
   */
  fun copy(
    sdk: SDK = this.sdk,
    ua: UA = this.ua,
    publisher: Publisher? = this.publisher,
    debug_info: DebugInfo? = this.debug_info,
    placement: Placement = this.placement,
    preferred_campaign: String? = this.preferred_campaign,
    external_user_id: String? = this.external_user_id,
    app: App? = this.app,
    is_test_user: Boolean? = this.is_test_user,
    unknownFields: ByteString = this.unknownFields
  ): PrivonorExt = PrivonorExt(sdk, ua, publisher, debug_info, placement, preferred_campaign,
      external_user_id, app, is_test_user, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivonorExt) return false
    // Unknown fields count toward equality, so two messages with the same known fields but
    // different extra tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (sdk != other.sdk) return false
    if (ua != other.ua) return false
    if (publisher != other.publisher) return false
    if (debug_info != other.debug_info) return false
    if (placement != other.placement) return false
    if (preferred_campaign != other.preferred_campaign) return false
    if (external_user_id != other.external_user_id) return false
    if (app != other.app) return false
    if (is_test_user != other.is_test_user) return false
    return true
  }

  override fun hashCode(): Int {
    // hashCode is the inherited cached value, where 0 means not yet computed. A hash that truly
    // works out to 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, and a null field adds 0. For
      // example, with an unknownFields hash of 0 and an sdk hash of 5, result is 0*37+5 = 5 before
      // ua is folded in.
      result = result * 37 + sdk.hashCode()
      result = result * 37 + ua.hashCode()
      result = result * 37 + (publisher?.hashCode() ?: 0)
      result = result * 37 + (debug_info?.hashCode() ?: 0)
      result = result * 37 + placement.hashCode()
      result = result * 37 + (preferred_campaign?.hashCode() ?: 0)
      result = result * 37 + (external_user_id?.hashCode() ?: 0)
      result = result * 37 + (app?.hashCode() ?: 0)
      result = result * 37 + (is_test_user?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """sdk=$sdk"""
    result += """ua=$ua"""
    // Null optional fields are left out of the text rather than printed as null.
    if (publisher != null) result += """publisher=$publisher"""
    if (debug_info != null) result += """debug_info=$debug_info"""
    result += """placement=$placement"""
    // The free-text strings go through sanitize before joining, while nested messages use their
    // own toString.
    if (preferred_campaign != null) result += """preferred_campaign=${sanitize(preferred_campaign)}"""
    if (external_user_id != null) result += """external_user_id=${sanitize(external_user_id)}"""
    if (app != null) result += """app=$app"""
    if (is_test_user != null) result += """is_test_user=$is_test_user"""
    // With only the required fields set, the output looks like PrivonorExt{sdk=..., ua=...,
    // placement=...}.
    return result.joinToString(prefix = "PrivonorExt{", separator = ", ", postfix = "}")
  }

  companion object {
    /**
     * This is a length-delimited proto2 adapter registered under the type URL below. encode,
     * encodedSize, decode and redact must all agree on tags 1 to 9.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<PrivonorExt> = object : ProtoAdapter<PrivonorExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivonorExt::class, 
      "type.googleapis.com/ext.adapter.privonor.v1.PrivonorExt", 
      Syntax.PROTO_2, 
      null
    ) {
      // The size is the sum of each field's tagged size plus the raw unknown bytes, and null
      // optional fields add 0. This total must match exactly what encode writes.
      override fun encodedSize(`value`: PrivonorExt): Int = SDK.ADAPTER.encodedSizeWithTag(1, value.sdk) +
          UA.ADAPTER.encodedSizeWithTag(2, value.ua) +
          Publisher.ADAPTER.encodedSizeWithTag(3, value.publisher) +
          DebugInfo.ADAPTER.encodedSizeWithTag(4, value.debug_info) +
          Placement.ADAPTER.encodedSizeWithTag(5, value.placement) +
          ProtoAdapter.STRING.encodedSizeWithTag(6, value.preferred_campaign) +
          ProtoAdapter.STRING.encodedSizeWithTag(7, value.external_user_id) +
          App.ADAPTER.encodedSizeWithTag(8, value.app) +
          ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_test_user) +
          value.unknownFields.size

      // Writes the fields in tag order and skips null optional fields. unknownFields is appended
      // last, unchanged, so tags this code does not know are passed through.
      override fun encode(writer: ProtoWriter, `value`: PrivonorExt) {
        SDK.ADAPTER.encodeWithTag(writer, 1, value.sdk)
        UA.ADAPTER.encodeWithTag(writer, 2, value.ua)
        Publisher.ADAPTER.encodeWithTag(writer, 3, value.publisher)
        DebugInfo.ADAPTER.encodeWithTag(writer, 4, value.debug_info)
        Placement.ADAPTER.encodeWithTag(writer, 5, value.placement)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.preferred_campaign)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.external_user_id)
        App.ADAPTER.encodeWithTag(writer, 8, value.app)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_test_user)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PrivonorExt {
        // The locals start null so that required tags left unset are caught after the loop.
        var sdk: SDK? = null
        var ua: UA? = null
        var publisher: Publisher? = null
        var debug_info: DebugInfo? = null
        var placement: Placement? = null
        var preferred_campaign: String? = null
        var external_user_id: String? = null
        var app: App? = null
        var is_test_user: Boolean? = null
        // forEachTag runs the block once per field read and returns the bytes of every tag handed
        // to readUnknownField. A tag that appears twice keeps its later value, because each branch
        // overwrites.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> sdk = SDK.ADAPTER.decode(reader)
            2 -> ua = UA.ADAPTER.decode(reader)
            3 -> publisher = Publisher.ADAPTER.decode(reader)
            4 -> debug_info = DebugInfo.ADAPTER.decode(reader)
            5 -> placement = Placement.ADAPTER.decode(reader)
            6 -> preferred_campaign = ProtoAdapter.STRING.decode(reader)
            7 -> external_user_id = ProtoAdapter.STRING.decode(reader)
            8 -> app = App.ADAPTER.decode(reader)
            9 -> is_test_user = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // If sdk, ua or placement is missing, the exception from missingRequiredFields is thrown
        // here, so no instance is built from incomplete data. Optional fields that never appeared
        // stay null.
        return PrivonorExt(
          sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
          ua = ua ?: throw missingRequiredFields(ua, "ua"),
          publisher = publisher,
          debug_info = debug_info,
          placement = placement ?: throw missingRequiredFields(placement, "placement"),
          preferred_campaign = preferred_campaign,
          external_user_id = external_user_id,
          app = app,
          is_test_user = is_test_user,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted by their own adapters and unknownFields is dropped.
      // preferred_campaign, external_user_id and is_test_user are not passed, so copy keeps them
      // unchanged.
      override fun redact(`value`: PrivonorExt): PrivonorExt = value.copy(
        sdk = SDK.ADAPTER.redact(value.sdk),
        ua = UA.ADAPTER.redact(value.ua),
        publisher = value.publisher?.let(Publisher.ADAPTER::redact),
        debug_info = value.debug_info?.let(DebugInfo.ADAPTER::redact),
        placement = Placement.ADAPTER.redact(value.placement),
        app = value.app?.let(App.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * This Parcelable creator rebuilds instances by decoding with ADAPTER, so a Parcel round trip
     * applies the same required-field check as protobuf decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<PrivonorExt> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed version id for Java serialization of this message.
     */
    private const val serialVersionUID: Long = 0L
  }
}
