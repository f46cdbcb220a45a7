/*
 * Holds one immutable protobuf message of sixteen optional device readings, and builds the Wire
 * adapter that sizes, writes, reads and redacts it, plus an Android Parcelable creator driven by
 * that same adapter. Every field is nullable, and a null field is written as nothing at all.
 * Decoding collects each known tag into a local variable and builds one instance at the end; tags
 * it does not know are kept as raw bytes in unknownFields and written back after the known fields.
 * Equality, hashing and copy all carry unknownFields along with the sixteen values.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Every property is a val, so an instance never changes after construction. Each tag number in
 * these annotations is repeated by hand in encodedSize, encode and decode below, so renumbering or
 * retyping a field means changing all four places together.
 */
class DeviceInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
  )
  val battery_level: Float? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val battery_status: Int? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  val memory_total: Long? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  val memory_used: Long? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  val memory_free: Long? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  val bluetooth_enabled: Boolean? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  val power_save: Boolean? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  val airplane_mode: Boolean? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
  )
  val screen_brightness: Float? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  val device_uptime: Long? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val total_apps: Int? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val user_apps: Int? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val system_apps: Int? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val installed_by_play_store: Int? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val active_apps: Int? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
  )
  val nearby_bl_devices: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<DeviceInfo, Nothing>(ADAPTER, unknownFields) {
  // Each parameter defaults to the current value, so copy(power_save = true) returns a new message
  // that differs only in that field and keeps the same unknownFields. Passing null explicitly
  // clears a field. Redaction relies on this.
  fun copy(
    battery_level: Float? = this.battery_level,
    battery_status: Int? = this.battery_status,
    memory_total: Long? = this.memory_total,
    memory_used: Long? = this.memory_used,
    memory_free: Long? = this.memory_free,
    bluetooth_enabled: Boolean? = this.bluetooth_enabled,
    power_save: Boolean? = this.power_save,
    airplane_mode: Boolean? = this.airplane_mode,
    screen_brightness: Float? = this.screen_brightness,
    device_uptime: Long? = this.device_uptime,
    total_apps: Int? = this.total_apps,
    user_apps: Int? = this.user_apps,
    system_apps: Int? = this.system_apps,
    installed_by_play_store: Int? = this.installed_by_play_store,
    active_apps: Int? = this.active_apps,
    nearby_bl_devices: Int? = this.nearby_bl_devices,
    unknownFields: ByteString = this.unknownFields,
  ): DeviceInfo = DeviceInfo(
      battery_level = battery_level,
      battery_status = battery_status,
      memory_total = memory_total,
      memory_used = memory_used,
      memory_free = memory_free,
      bluetooth_enabled = bluetooth_enabled,
      power_save = power_save,
      airplane_mode = airplane_mode,
      screen_brightness = screen_brightness,
      device_uptime = device_uptime,
      total_apps = total_apps,
      user_apps = user_apps,
      system_apps = system_apps,
      installed_by_play_store = installed_by_play_store,
      active_apps = active_apps,
      nearby_bl_devices = nearby_bl_devices,
      unknownFields = unknownFields
      )

  // Unknown bytes are compared first, then each field in tag order. So two messages with identical
  // known values but different preserved unknown bytes are unequal, which can matter after
  // decoding input from a newer schema.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DeviceInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (battery_level != other.battery_level) return false
    if (battery_status != other.battery_status) return false
    if (memory_total != other.memory_total) return false
    if (memory_used != other.memory_used) return false
    if (memory_free != other.memory_free) return false
    if (bluetooth_enabled != other.bluetooth_enabled) return false
    if (power_save != other.power_save) return false
    if (airplane_mode != other.airplane_mode) return false
    if (screen_brightness != other.screen_brightness) return false
    if (device_uptime != other.device_uptime) return false
    if (total_apps != other.total_apps) return false
    if (user_apps != other.user_apps) return false
    if (system_apps != other.system_apps) return false
    if (installed_by_play_store != other.installed_by_play_store) return false
    if (active_apps != other.active_apps) return false
    if (nearby_bl_devices != other.nearby_bl_devices) return false
    return true
  }

  // The hash is cached in the inherited hashCode slot, where 0 means "not yet computed". The cache
  // holds because no field can change after construction. A message whose real hash is 0 is simply
  // recomputed on every call. Each step multiplies by 37 and adds the next field's hash, with null
  // adding 0. For example, a running value of 1 with battery_level null becomes 37, and then
  // battery_status 2 gives 37*37+2 = 1371. Overflow wraps silently.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (battery_level?.hashCode() ?: 0)
      result = result * 37 + (battery_status?.hashCode() ?: 0)
      result = result * 37 + (memory_total?.hashCode() ?: 0)
      result = result * 37 + (memory_used?.hashCode() ?: 0)
      result = result * 37 + (memory_free?.hashCode() ?: 0)
      result = result * 37 + (bluetooth_enabled?.hashCode() ?: 0)
      result = result * 37 + (power_save?.hashCode() ?: 0)
      result = result * 37 + (airplane_mode?.hashCode() ?: 0)
      result = result * 37 + (screen_brightness?.hashCode() ?: 0)
      result = result * 37 + (device_uptime?.hashCode() ?: 0)
      result = result * 37 + (total_apps?.hashCode() ?: 0)
      result = result * 37 + (user_apps?.hashCode() ?: 0)
      result = result * 37 + (system_apps?.hashCode() ?: 0)
      result = result * 37 + (installed_by_play_store?.hashCode() ?: 0)
      result = result * 37 + (active_apps?.hashCode() ?: 0)
      result = result * 37 + (nearby_bl_devices?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  // Only non-null fields are printed, and unknownFields never is. A message with battery_level 0.5
  // and power_save false prints DeviceInfo{battery_level=0.5, power_save=false}, and one with
  // every field null prints DeviceInfo{}.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (battery_level != null) result += """battery_level=$battery_level"""
    if (battery_status != null) result += """battery_status=$battery_status"""
    if (memory_total != null) result += """memory_total=$memory_total"""
    if (memory_used != null) result += """memory_used=$memory_used"""
    if (memory_free != null) result += """memory_free=$memory_free"""
    if (bluetooth_enabled != null) result += """bluetooth_enabled=$bluetooth_enabled"""
    if (power_save != null) result += """power_save=$power_save"""
    if (airplane_mode != null) result += """airplane_mode=$airplane_mode"""
    if (screen_brightness != null) result += """screen_brightness=$screen_brightness"""
    if (device_uptime != null) result += """device_uptime=$device_uptime"""
    if (total_apps != null) result += """total_apps=$total_apps"""
    if (user_apps != null) result += """user_apps=$user_apps"""
    if (system_apps != null) result += """system_apps=$system_apps"""
    if (installed_by_play_store != null) result += """installed_by_play_store=$installed_by_play_store"""
    if (active_apps != null) result += """active_apps=$active_apps"""
    if (nearby_bl_devices != null) result += """nearby_bl_devices=$nearby_bl_devices"""
    return result.joinToString(prefix = "DeviceInfo{", separator = ", ", postfix = "}")
  }

  // No builder exists for this message. Kotlin callers cannot see this method, and Java callers
  // get an AssertionError. Use copy to derive changed instances.
  @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
  override fun newBuilder(): Nothing {
    throw AssertionError()
  }

  companion object {
    /**
     * The adapter is length-delimited so the message can be nested inside another message. It
     * carries the type URL used when packing into Any, and marks proto2 syntax. JvmField exposes
     * it to Java as a plain static field.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<DeviceInfo> = object : ProtoAdapter<DeviceInfo>(
      FieldEncoding.LENGTH_DELIMITED,
      DeviceInfo::class,
      "type.googleapis.com/third_party.iab.openrtb.v2.DeviceInfo",
      Syntax.PROTO_2,
      null,
    ) {
      // The result must equal the exact byte count encode produces, or length prefixes written
      // around this message go wrong. Null fields add 0. A float costs a 1-byte key plus 4 bytes,
      // so battery_level alone is 5. Tag 16's key is 16<<3 = 128, which needs two varint bytes, so
      // nearby_bl_devices = 1 costs 3. A negative INT32 value encodes as a 10-byte varint.
      override fun encodedSize(`value`: DeviceInfo): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.battery_level)
        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.battery_status)
        size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.memory_total)
        size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.memory_used)
        size += ProtoAdapter.INT64.encodedSizeWithTag(5, value.memory_free)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.bluetooth_enabled)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.power_save)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.airplane_mode)
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(9, value.screen_brightness)
        size += ProtoAdapter.INT64.encodedSizeWithTag(10, value.device_uptime)
        size += ProtoAdapter.INT32.encodedSizeWithTag(11, value.total_apps)
        size += ProtoAdapter.INT32.encodedSizeWithTag(12, value.user_apps)
        size += ProtoAdapter.INT32.encodedSizeWithTag(13, value.system_apps)
        size += ProtoAdapter.INT32.encodedSizeWithTag(14, value.installed_by_play_store)
        size += ProtoAdapter.INT32.encodedSizeWithTag(15, value.active_apps)
        size += ProtoAdapter.INT32.encodedSizeWithTag(16, value.nearby_bl_devices)
        return size
      }

      // Fields go out in ascending tag order, with the preserved unknown bytes appended last.
      // Re-encoding a decoded message therefore keeps unknown data byte for byte, though possibly
      // in a different position relative to the known fields.
      override fun encode(writer: ProtoWriter, `value`: DeviceInfo) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.battery_level)
        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.battery_status)
        ProtoAdapter.INT64.encodeWithTag(writer, 3, value.memory_total)
        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.memory_used)
        ProtoAdapter.INT64.encodeWithTag(writer, 5, value.memory_free)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.bluetooth_enabled)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.power_save)
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.airplane_mode)
        ProtoAdapter.FLOAT.encodeWithTag(writer, 9, value.screen_brightness)
        ProtoAdapter.INT64.encodeWithTag(writer, 10, value.device_uptime)
        ProtoAdapter.INT32.encodeWithTag(writer, 11, value.total_apps)
        ProtoAdapter.INT32.encodeWithTag(writer, 12, value.user_apps)
        ProtoAdapter.INT32.encodeWithTag(writer, 13, value.system_apps)
        ProtoAdapter.INT32.encodeWithTag(writer, 14, value.installed_by_play_store)
        ProtoAdapter.INT32.encodeWithTag(writer, 15, value.active_apps)
        ProtoAdapter.INT32.encodeWithTag(writer, 16, value.nearby_bl_devices)
        writer.writeBytes(value.unknownFields)
      }

      // Every local starts null and changes only when its tag is read. If a tag appears more than
      // once in the input, the later value overwrites the earlier one.
      override fun decode(reader: ProtoReader): DeviceInfo {
        var battery_level: Float? = null
        var battery_status: Int? = null
        var memory_total: Long? = null
        var memory_used: Long? = null
        var memory_free: Long? = null
        var bluetooth_enabled: Boolean? = null
        var power_save: Boolean? = null
        var airplane_mode: Boolean? = null
        var screen_brightness: Float? = null
        var device_uptime: Long? = null
        var total_apps: Int? = null
        var user_apps: Int? = null
        var system_apps: Int? = null
        var installed_by_play_store: Int? = null
        var active_apps: Int? = null
        var nearby_bl_devices: Int? = null
        // forEachTag loops until the end of this message and returns the bytes gathered by
        // readUnknownField, which then become this instance's unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> battery_level = ProtoAdapter.FLOAT.decode(reader)
            2 -> battery_status = ProtoAdapter.INT32.decode(reader)
            3 -> memory_total = ProtoAdapter.INT64.decode(reader)
            4 -> memory_used = ProtoAdapter.INT64.decode(reader)
            5 -> memory_free = ProtoAdapter.INT64.decode(reader)
            6 -> bluetooth_enabled = ProtoAdapter.BOOL.decode(reader)
            7 -> power_save = ProtoAdapter.BOOL.decode(reader)
            8 -> airplane_mode = ProtoAdapter.BOOL.decode(reader)
            9 -> screen_brightness = ProtoAdapter.FLOAT.decode(reader)
            10 -> device_uptime = ProtoAdapter.INT64.decode(reader)
            11 -> total_apps = ProtoAdapter.INT32.decode(reader)
            12 -> user_apps = ProtoAdapter.INT32.decode(reader)
            13 -> system_apps = ProtoAdapter.INT32.decode(reader)
            14 -> installed_by_play_store = ProtoAdapter.INT32.decode(reader)
            15 -> active_apps = ProtoAdapter.INT32.decode(reader)
            16 -> nearby_bl_devices = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Any tag never seen stays null. Empty input therefore yields a message equal to
        // DeviceInfo().
        return DeviceInfo(
          battery_level = battery_level,
          battery_status = battery_status,
          memory_total = memory_total,
          memory_used = memory_used,
          memory_free = memory_free,
          bluetooth_enabled = bluetooth_enabled,
          power_save = power_save,
          airplane_mode = airplane_mode,
          screen_brightness = screen_brightness,
          device_uptime = device_uptime,
          total_apps = total_apps,
          user_apps = user_apps,
          system_apps = system_apps,
          installed_by_play_store = installed_by_play_store,
          active_apps = active_apps,
          nearby_bl_devices = nearby_bl_devices,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so redaction only drops the preserved unknown bytes and
      // passes all sixteen known values through unchanged.
      override fun redact(`value`: DeviceInfo): DeviceInfo = value.copy(unknownFields = ByteString.EMPTY)
    }

    /**
     * Parcels are written and read through ADAPTER's protobuf encoding. This line must stay after
     * ADAPTER, because companion properties initialise in declaration order and newCreator reads
     * ADAPTER.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<DeviceInfo> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Pinning this to 0 keeps the Java serialization version fixed rather than computed from the
     * class shape.
     */
    private const val serialVersionUID: Long = 0L
  }
}
