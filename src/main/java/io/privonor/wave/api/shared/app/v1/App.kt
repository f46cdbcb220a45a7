/*
 * Holds an app's version string, bundle, id, numeric version code and installation source as an
 * immutable protobuf message. ADAPTER serialises it, writing fields 1 to 5 in tag order and then
 * any unknown fields kept from decoding. CREATOR lets the message cross Android Parcels through
 * the same adapter. Changes go through copy, since newBuilder is hidden and throws.
 */
package io.privonor.wave.api.shared.app.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

public class App(
  ver: String? = null,
  bundle: String? = null,
  id: String? = null,
  version_code: Long? = null,
  installation_source: InstallationSource? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<App, Nothing>(ADAPTER, unknownFields) {
  /**
   * All five fields are optional; null means the field is absent, so it is neither encoded nor
   * printed.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val ver: String? = ver

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val bundle: String? = bundle

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  public val id: String? = id

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  public val version_code: Long? = version_code

  @field:WireField(
    tag = 5,
    adapter = "io.privonor.wave.api.shared.app.v1.InstallationSource#ADAPTER",
  )
  public val installation_source: InstallationSource? = installation_source

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Kotlin callers get no builder: this always throws AssertionError, and copy takes its place.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError()

  public fun copy(
    ver: String? = this.ver,
    bundle: String? = this.bundle,
    id: String? = this.id,
    version_code: Long? = this.version_code,
    installation_source: InstallationSource? = this.installation_source,
    unknownFields: ByteString = this.unknownFields,
  ): App = App(ver, bundle, id, version_code, installation_source, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is App) return false
    // unknownFields count toward equality, so two messages with the same known fields but
    // different unread tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (ver != other.ver) return false
    if (bundle != other.bundle) return false
    if (id != other.id) return false
    if (version_code != other.version_code) return false
    if (installation_source != other.installation_source) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class's hashCode slot, where zero means not yet computed. A
    // message whose hash really comes out as zero is therefore recomputed on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, or 0 when the field is null.
      // For example, if unknownFields hashes to 1 and only ver is set, with hash 5, this line
      // gives 1*37+5 = 42, and the bundle line then gives 42*37 = 1554.
      result = result * 37 + (ver?.hashCode() ?: 0)
      result = result * 37 + (bundle?.hashCode() ?: 0)
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (version_code?.hashCode() ?: 0)
      result = result * 37 + (installation_source?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings pass through sanitize before printing, and absent fields are skipped, so an empty
    // message prints as App{}.
    if (ver != null) result += """ver=${sanitize(ver)}"""
    if (bundle != null) result += """bundle=${sanitize(bundle)}"""
    if (id != null) result += """id=${sanitize(id)}"""
    if (version_code != null) result += """version_code=$version_code"""
    if (installation_source != null) result += """installation_source=$installation_source"""
    return result.joinToString(prefix = "App{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<App> = object : ProtoAdapter<App>(
      FieldEncoding.LENGTH_DELIMITED, 
      App::class, 
      "type.googleapis.com/shared.app.v1.App", 
      Syntax.PROTO_2, 
      null
    ) {
      // The size must match exactly what encode writes: each tagged field plus the raw unknown
      // bytes. The WithTag helpers count nothing for a null value.
      override fun encodedSize(`value`: App): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ver)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.bundle)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)
        size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.version_code)
        size += InstallationSource.ADAPTER.encodedSizeWithTag(5, value.installation_source)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: App) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ver)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bundle)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id)
        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.version_code)
        InstallationSource.ADAPTER.encodeWithTag(writer, 5, value.installation_source)
        // Unknown bytes are appended after the known fields, so tags this class does not define
        // survive a decode and encode round trip.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): App {
        var ver: String? = null
        var bundle: String? = null
        var id: String? = null
        var version_code: Long? = null
        var installation_source: InstallationSource? = null
        // forEachTag reads each field in turn and returns the bytes collected by readUnknownField.
        // When a tag repeats, the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> ver = ProtoAdapter.STRING.decode(reader)
            2 -> bundle = ProtoAdapter.STRING.decode(reader)
            3 -> id = ProtoAdapter.STRING.decode(reader)
            4 -> version_code = ProtoAdapter.INT64.decode(reader)
            5 -> installation_source = InstallationSource.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return App(
          ver = ver,
          bundle = bundle,
          id = id,
          version_code = version_code,
          installation_source = installation_source,
          unknownFields = unknownFields
        )
      }

      // Redaction drops all unknown fields and passes installation_source through its adapter's
      // redact, leaving the three strings and the version code as they are.
      override fun redact(`value`: App): App = value.copy(
        installation_source = value.installation_source?.let(InstallationSource.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<App> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
