/*
 * Models one ad bid request as an immutable Wire protobuf message, with a required app and
 * optional device, regulations, user, test flag and banner. The companion ADAPTER is the only path
 * to and from bytes: encode writes the known tags 1 to 6 and then any unknown bytes kept from
 * decoding, and decode rebuilds an instance from those tags. Equality, hashing and the Android
 * Parcelable CREATOR all rest on the same field set plus unknownFields.
 */
package io.privonor.wave.api.ssp.service.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import io.privonor.wave.api.shared.app.v1.App
import io.privonor.wave.api.shared.user.v1.User
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest.Device
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest.Regs
import kotlin.jvm.JvmField
import okio.ByteString

class BidRequest(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.app.v1.App#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val app: App,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest${'$'}Device#ADAPTER",
  )
  public val device: Device? = null,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest${'$'}Regs#ADAPTER",
  )
  public val regs: Regs? = null,
  @field:WireField(
    tag = 4,
    adapter = "io.privonor.wave.api.shared.user.v1.User#ADAPTER",
  )
  public val user: User? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  public val test: Boolean? = null,
  @field:WireField(
    tag = 6,
    adapter = "io.privonor.wave.api.ssp.service.v1.Banner#ADAPTER",
  )
  public val banner: Banner? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Builds a new instance and leaves this one unchanged; unknownFields carries over unless
   * replaced, so unrecognised wire data survives a copy.
   */
  public fun copy(
    app: App = this.app,
    device: Device? = this.device,
    regs: Regs? = this.regs,
    user: User? = this.user,
    test: Boolean? = this.test,
    banner: Banner? = this.banner,
    unknownFields: ByteString = this.unknownFields,
  ): BidRequest = BidRequest(app, device, regs, user, test, banner, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BidRequest) return false
    // Two requests with identical known fields but different retained unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (app != other.app) return false
    if (device != other.device) return false
    if (regs != other.regs) return false
    if (user != other.user) return false
    if (test != other.test) return false
    if (banner != other.banner) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode field, where 0 means not yet computed, so a
    // hash that truly works out to 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field folds in as result * 37 + fieldHash with null counted as 0, so unknownFields
      // hash 1 and app hash 2 give 39 before device.
      result = result * 37 + app.hashCode()
      result = result * 37 + (device?.hashCode() ?: 0)
      result = result * 37 + (regs?.hashCode() ?: 0)
      result = result * 37 + (user?.hashCode() ?: 0)
      result = result * 37 + (test?.hashCode() ?: 0)
      result = result * 37 + (banner?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    // app is always printed, while null optional fields are left out, so a request with only app
    // prints as BidRequest{app=...}.
    val result = mutableListOf<String>()
    result += """app=$app"""
    if (device != null) result += """device=$device"""
    if (regs != null) result += """regs=$regs"""
    if (user != null) result += """user=$user"""
    if (test != null) result += """test=$test"""
    if (banner != null) result += """banner=$banner"""
    return result.joinToString(prefix = "BidRequest{", separator = ", ", postfix = "}")
  }

  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing = throw AssertionError()

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<BidRequest> = object : ProtoAdapter<BidRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      BidRequest::class, 
      "type.googleapis.com/ssp.service.v1.BidRequest", 
      Syntax.PROTO_2, 
      null
    ) {
      // Null optional fields add nothing, because Wire writes no tag for a null value, so the size
      // counts only the fields that are set plus the retained unknown bytes.
      override fun encodedSize(`value`: BidRequest): Int {
        var size = value.unknownFields.size
        size += App.ADAPTER.encodedSizeWithTag(1, value.app)
        size += Device.ADAPTER.encodedSizeWithTag(2, value.device)
        size += Regs.ADAPTER.encodedSizeWithTag(3, value.regs)
        size += User.ADAPTER.encodedSizeWithTag(4, value.user)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.test)
        size += Banner.ADAPTER.encodedSizeWithTag(6, value.banner)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: BidRequest) {
        App.ADAPTER.encodeWithTag(writer, 1, value.app)
        Device.ADAPTER.encodeWithTag(writer, 2, value.device)
        Regs.ADAPTER.encodeWithTag(writer, 3, value.regs)
        User.ADAPTER.encodeWithTag(writer, 4, value.user)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.test)
        Banner.ADAPTER.encodeWithTag(writer, 6, value.banner)
        // Unknown bytes go last, after fields in tag order, so a decode then encode round trip
        // keeps data from newer schemas.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): BidRequest {
        var app: App? = null
        var device: Device? = null
        var regs: Regs? = null
        var user: User? = null
        var test: Boolean? = null
        var banner: Banner? = null
        // If a tag repeats, the later value overwrites the earlier one; tags other than 1 to 6 are
        // collected into unknownFields rather than dropped.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> app = App.ADAPTER.decode(reader)
            2 -> device = Device.ADAPTER.decode(reader)
            3 -> regs = Regs.ADAPTER.decode(reader)
            4 -> user = User.ADAPTER.decode(reader)
            5 -> test = ProtoAdapter.BOOL.decode(reader)
            6 -> banner = Banner.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return BidRequest(
          app = app ?: throw missingRequiredFields(app, "app"),
          device = device,
          regs = regs,
          user = user,
          test = test,
          banner = banner,
          unknownFields = unknownFields
        )
      }

      // Redaction runs each nested message through its own adapter and drops unknownFields; test
      // is copied as is.
      override fun redact(`value`: BidRequest): BidRequest = value.copy(
        app = App.ADAPTER.redact(value.app),
        device = value.device?.let(Device.ADAPTER::redact),
        regs = value.regs?.let(Regs.ADAPTER::redact),
        user = value.user?.let(User.ADAPTER::redact),
        banner = value.banner?.let(Banner.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<BidRequest> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L

    // decode never applies this default, so a request that lacks tag 5 keeps test as null, not
    // false.
    public const val DEFAULT_TEST: Boolean = false
  }
}
