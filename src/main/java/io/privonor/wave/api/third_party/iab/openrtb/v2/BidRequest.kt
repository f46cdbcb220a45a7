/*
 * Models an envelope message with nested Device, Regs and Imp types, and Video nested inside Imp.
 * BidRequest, Regs, Imp and Video declare no fields, so their adapters keep every tag as unknown
 * bytes and write them back unchanged. Device alone declares fields: 31 optional values mixing
 * strings, 32-bit integers, a double, two enum-typed fields and two nested messages, geo and ext.
 * Each type has its own companion ADAPTER and CREATOR, and redacting any of them clears
 * unknownFields; Device also redacts geo and ext through their adapters.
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
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.geo.v1.Geo
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * OpenRTB 2 bid request; the SDK uses it only for its nested Device, Regs and Imp messages.
 */
class BidRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin so that callers reach for copy; the builder type is Nothing, so a call from
   * Java can only end in the AssertionError.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  /**
   * With no declared fields, two values are equal exactly when their unknown bytes match byte for
   * byte, so the same fields written in a different order compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is BidRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * The hash of unknownFields is cached in super.hashCode, where 0 marks a hash not yet computed.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * The list stays empty, so this always yields BidRequest{} and never shows the unknown bytes.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    return result.joinToString(prefix = "BidRequest{", separator = ", ", postfix = "}")
  }

  /**
   * Instances are immutable and have no builder, so copy with new unknownFields is the way to
   * derive a changed value.
   */
  fun copy(
    unknownFields: ByteString = this.unknownFields,
  ): BidRequest = BidRequest(unknownFields)

  /**
   * OpenRTB 2 device object; every field is optional and the constructor keeps the order the SDK
   * passes them in.
   */
  class Device(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    )
    val dnt: Int? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val ua: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val ip: String? = null,
    @field:WireField(
      tag = 4,
      adapter = "io.privonor.wave.api.shared.geo.v1.Geo#ADAPTER",
    )
    val geo: Geo? = null,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val didsha1: String? = null,
    @field:WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val didmd5: String? = null,
    @field:WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val dpidsha1: String? = null,
    @field:WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val dpidmd5: String? = null,
    @field:WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val ipv6: String? = null,
    @field:WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val carrier: String? = null,
    @field:WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val language: String? = null,
    @field:WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val make: String? = null,
    @field:WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val model: String? = null,
    @field:WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val os: String? = null,
    @field:WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val osv: String? = null,
    @field:WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val hwv: String? = null,
    @field:WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val w: Int? = null,
    @field:WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val h: Int? = null,
    @field:WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val ppi: Int? = null,
    @field:WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
    )
    val pxratio: Double? = null,
    @field:WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    )
    val js: Int? = null,
    @field:WireField(
      tag = 29,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    )
    val geofetch: Int? = null,
    @field:WireField(
      tag = 17,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.ConnectionType#ADAPTER",
    )
    val connectiontype: ConnectionType? = null,
    @field:WireField(
      tag = 18,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.DeviceType#ADAPTER",
    )
    val devicetype: DeviceType? = null,
    @field:WireField(
      tag = 19,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val flashver: String? = null,
    @field:WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val ifa: String? = null,
    @field:WireField(
      tag = 21,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val macsha1: String? = null,
    @field:WireField(
      tag = 22,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val macmd5: String? = null,
    @field:WireField(
      tag = 23,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    )
    val lmt: Int? = null,
    @field:WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val mccmnc: String? = null,
    @field:WireField(
      tag = 31,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.DeviceExt#ADAPTER",
    )
    val ext: DeviceExt? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Device, Nothing>(ADAPTER, unknownFields) {
    // As in the other message types, the hidden newBuilder steers Kotlin callers to copy.
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    // All 31 fields and unknownFields must match; geo, ext and the two enum-typed fields compare
    // through their own equals.
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Device) return false
      if (unknownFields != other.unknownFields) return false
      if (dnt != other.dnt) return false
      if (ua != other.ua) return false
      if (ip != other.ip) return false
      if (geo != other.geo) return false
      if (didsha1 != other.didsha1) return false
      if (didmd5 != other.didmd5) return false
      if (dpidsha1 != other.dpidsha1) return false
      if (dpidmd5 != other.dpidmd5) return false
      if (ipv6 != other.ipv6) return false
      if (carrier != other.carrier) return false
      if (language != other.language) return false
      if (make != other.make) return false
      if (model != other.model) return false
      if (os != other.os) return false
      if (osv != other.osv) return false
      if (hwv != other.hwv) return false
      if (w != other.w) return false
      if (h != other.h) return false
      if (ppi != other.ppi) return false
      if (pxratio != other.pxratio) return false
      if (js != other.js) return false
      if (geofetch != other.geofetch) return false
      // An unknown enum number that decode moved into unknownFields still makes two devices
      // differ, through the unknownFields check above, even though both enum fields are null.
      if (connectiontype != other.connectiontype) return false
      if (devicetype != other.devicetype) return false
      if (flashver != other.flashver) return false
      if (ifa != other.ifa) return false
      if (macsha1 != other.macsha1) return false
      if (macmd5 != other.macmd5) return false
      if (lmt != other.lmt) return false
      if (mccmnc != other.mccmnc) return false
      if (ext != other.ext) return false
      return true
    }

    // Each step multiplies by 37 and adds the next field's hash, or 0 for null, and Int overflow
    // simply wraps. With only dnt = 1 set, the first two steps give U * 37 + 1 and then (U * 37 +
    // 1) * 37, U being the hash of unknownFields. Fields are folded in constructor order, so
    // reordering the parameters changes every hash value.
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (dnt?.hashCode() ?: 0)
        result = result * 37 + (ua?.hashCode() ?: 0)
        result = result * 37 + (ip?.hashCode() ?: 0)
        result = result * 37 + (geo?.hashCode() ?: 0)
        result = result * 37 + (didsha1?.hashCode() ?: 0)
        result = result * 37 + (didmd5?.hashCode() ?: 0)
        result = result * 37 + (dpidsha1?.hashCode() ?: 0)
        result = result * 37 + (dpidmd5?.hashCode() ?: 0)
        result = result * 37 + (ipv6?.hashCode() ?: 0)
        result = result * 37 + (carrier?.hashCode() ?: 0)
        result = result * 37 + (language?.hashCode() ?: 0)
        result = result * 37 + (make?.hashCode() ?: 0)
        result = result * 37 + (model?.hashCode() ?: 0)
        result = result * 37 + (os?.hashCode() ?: 0)
        result = result * 37 + (osv?.hashCode() ?: 0)
        result = result * 37 + (hwv?.hashCode() ?: 0)
        result = result * 37 + (w?.hashCode() ?: 0)
        result = result * 37 + (h?.hashCode() ?: 0)
        result = result * 37 + (ppi?.hashCode() ?: 0)
        result = result * 37 + (pxratio?.hashCode() ?: 0)
        result = result * 37 + (js?.hashCode() ?: 0)
        result = result * 37 + (geofetch?.hashCode() ?: 0)
        result = result * 37 + (connectiontype?.hashCode() ?: 0)
        result = result * 37 + (devicetype?.hashCode() ?: 0)
        result = result * 37 + (flashver?.hashCode() ?: 0)
        result = result * 37 + (ifa?.hashCode() ?: 0)
        result = result * 37 + (macsha1?.hashCode() ?: 0)
        result = result * 37 + (macmd5?.hashCode() ?: 0)
        result = result * 37 + (lmt?.hashCode() ?: 0)
        result = result * 37 + (mccmnc?.hashCode() ?: 0)
        result = result * 37 + (ext?.hashCode() ?: 0)
        // The result is stored for later calls; every field here is a val, so nothing on Device
        // itself can change after the hash is cached.
        super.hashCode = result
      }
      return result
    }

    // Only non-null fields appear, in constructor order. Strings go through sanitize, while
    // numbers, enum values, geo and ext print through their own toString, so a device with only
    // make and model set prints as Device{make=..., model=...}.
    override fun toString(): String {
      val result = mutableListOf<String>()
      dnt?.let { result += """dnt=$it""" }
      ua?.let { result += """ua=${sanitize(it)}""" }
      ip?.let { result += """ip=${sanitize(it)}""" }
      geo?.let { result += """geo=$it""" }
      didsha1?.let { result += """didsha1=${sanitize(it)}""" }
      didmd5?.let { result += """didmd5=${sanitize(it)}""" }
      dpidsha1?.let { result += """dpidsha1=${sanitize(it)}""" }
      dpidmd5?.let { result += """dpidmd5=${sanitize(it)}""" }
      ipv6?.let { result += """ipv6=${sanitize(it)}""" }
      carrier?.let { result += """carrier=${sanitize(it)}""" }
      language?.let { result += """language=${sanitize(it)}""" }
      make?.let { result += """make=${sanitize(it)}""" }
      model?.let { result += """model=${sanitize(it)}""" }
      os?.let { result += """os=${sanitize(it)}""" }
      osv?.let { result += """osv=${sanitize(it)}""" }
      hwv?.let { result += """hwv=${sanitize(it)}""" }
      w?.let { result += """w=$it""" }
      h?.let { result += """h=$it""" }
      ppi?.let { result += """ppi=$it""" }
      pxratio?.let { result += """pxratio=$it""" }
      js?.let { result += """js=$it""" }
      geofetch?.let { result += """geofetch=$it""" }
      connectiontype?.let { result += """connectiontype=$it""" }
      devicetype?.let { result += """devicetype=$it""" }
      flashver?.let { result += """flashver=${sanitize(it)}""" }
      ifa?.let { result += """ifa=${sanitize(it)}""" }
      macsha1?.let { result += """macsha1=${sanitize(it)}""" }
      macmd5?.let { result += """macmd5=${sanitize(it)}""" }
      lmt?.let { result += """lmt=$it""" }
      mccmnc?.let { result += """mccmnc=${sanitize(it)}""" }
      ext?.let { result += """ext=$it""" }
      return result.joinToString(prefix = "Device{", separator = ", ", postfix = "}")
    }

    // The constructor call passes arguments by position, so it must follow the constructor's
    // parameter order, which is not tag order; swapping two neighbours of the same type, such as
    // make and model, would still compile and exchange their values.
    fun copy(
      dnt: Int? = this.dnt,
      ua: String? = this.ua,
      ip: String? = this.ip,
      geo: Geo? = this.geo,
      didsha1: String? = this.didsha1,
      didmd5: String? = this.didmd5,
      dpidsha1: String? = this.dpidsha1,
      dpidmd5: String? = this.dpidmd5,
      ipv6: String? = this.ipv6,
      carrier: String? = this.carrier,
      language: String? = this.language,
      make: String? = this.make,
      model: String? = this.model,
      os: String? = this.os,
      osv: String? = this.osv,
      hwv: String? = this.hwv,
      w: Int? = this.w,
      h: Int? = this.h,
      ppi: Int? = this.ppi,
      pxratio: Double? = this.pxratio,
      js: Int? = this.js,
      geofetch: Int? = this.geofetch,
      connectiontype: ConnectionType? = this.connectiontype,
      devicetype: DeviceType? = this.devicetype,
      flashver: String? = this.flashver,
      ifa: String? = this.ifa,
      macsha1: String? = this.macsha1,
      macmd5: String? = this.macmd5,
      lmt: Int? = this.lmt,
      mccmnc: String? = this.mccmnc,
      ext: DeviceExt? = this.ext,
      unknownFields: ByteString = this.unknownFields,
    ): Device = Device(dnt, ua, ip, geo, didsha1, didmd5, dpidsha1, dpidmd5, ipv6, carrier, language, make, model, os, osv, hwv, w, h, ppi, pxratio, js, geofetch, connectiontype, devicetype, flashver, ifa, macsha1, macmd5, lmt, mccmnc, ext, unknownFields)

    companion object {
      // FieldEncoding.LENGTH_DELIMITED makes an enclosing message embed Device as a key, a length
      // and the encoded body, and the type URL names it when packed into a protobuf Any.
      @JvmField
      val ADAPTER: ProtoAdapter<Device> = object : ProtoAdapter<Device>(
        FieldEncoding.LENGTH_DELIMITED,
        Device::class,
        "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Device",
        Syntax.PROTO_2,
        null
      ) {
        // Sums every set field's key and payload, with null fields adding 0, plus the unknown
        // bytes. It must stay in step with encode field for field, since ProtoWriter writes this
        // size as the length prefix when Device is nested.
        override fun encodedSize(value: Device): Int {
          var size = value.unknownFields.size
          // UINT32 treats the Int as unsigned: dnt = 1 costs a 1-byte key and 1 value byte, while
          // any negative Int costs the key and 5 value bytes.
          size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.dnt)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.ua)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.ip)
          size += Geo.ADAPTER.encodedSizeWithTag(4, value.geo)
          size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.didsha1)
          size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.didmd5)
          size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.dpidsha1)
          size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.dpidmd5)
          size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.ipv6)
          size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.carrier)
          size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.language)
          size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.make)
          size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.model)
          size += ProtoAdapter.STRING.encodedSizeWithTag(14, value.os)
          size += ProtoAdapter.STRING.encodedSizeWithTag(15, value.osv)
          // Fields are sized and written in constructor order, so tags 24 to 28 come before 16;
          // protobuf parsing allows this, and decode matches by tag. From tag 16 on the key needs
          // 2 bytes: 16 shifted left by 3 is 128, past the 127 that fits in one varint byte.
          size += ProtoAdapter.STRING.encodedSizeWithTag(24, value.hwv)
          size += ProtoAdapter.INT32.encodedSizeWithTag(25, value.w)
          size += ProtoAdapter.INT32.encodedSizeWithTag(26, value.h)
          size += ProtoAdapter.INT32.encodedSizeWithTag(27, value.ppi)
          // DOUBLE is fixed width, so a set pxratio always costs 2 key bytes plus 8 value bytes,
          // 10 in all, whatever its value.
          size += ProtoAdapter.DOUBLE.encodedSizeWithTag(28, value.pxratio)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(16, value.js)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(29, value.geofetch)
          size += ConnectionType.ADAPTER.encodedSizeWithTag(17, value.connectiontype)
          size += DeviceType.ADAPTER.encodedSizeWithTag(18, value.devicetype)
          size += ProtoAdapter.STRING.encodedSizeWithTag(19, value.flashver)
          size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.ifa)
          size += ProtoAdapter.STRING.encodedSizeWithTag(21, value.macsha1)
          size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.macmd5)
          size += ProtoAdapter.UINT32.encodedSizeWithTag(23, value.lmt)
          size += ProtoAdapter.STRING.encodedSizeWithTag(30, value.mccmnc)
          size += DeviceExt.ADAPTER.encodedSizeWithTag(31, value.ext)
          return size
        }

        // Writes only non-null fields, in the same order that encodedSize counts them, and appends
        // the unknown bytes last.
        override fun encode(writer: ProtoWriter, value: Device) {
          ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.dnt)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ua)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.ip)
          Geo.ADAPTER.encodeWithTag(writer, 4, value.geo)
          ProtoAdapter.STRING.encodeWithTag(writer, 5, value.didsha1)
          ProtoAdapter.STRING.encodeWithTag(writer, 6, value.didmd5)
          ProtoAdapter.STRING.encodeWithTag(writer, 7, value.dpidsha1)
          ProtoAdapter.STRING.encodeWithTag(writer, 8, value.dpidmd5)
          ProtoAdapter.STRING.encodeWithTag(writer, 9, value.ipv6)
          ProtoAdapter.STRING.encodeWithTag(writer, 10, value.carrier)
          ProtoAdapter.STRING.encodeWithTag(writer, 11, value.language)
          ProtoAdapter.STRING.encodeWithTag(writer, 12, value.make)
          ProtoAdapter.STRING.encodeWithTag(writer, 13, value.model)
          ProtoAdapter.STRING.encodeWithTag(writer, 14, value.os)
          ProtoAdapter.STRING.encodeWithTag(writer, 15, value.osv)
          ProtoAdapter.STRING.encodeWithTag(writer, 24, value.hwv)
          ProtoAdapter.INT32.encodeWithTag(writer, 25, value.w)
          ProtoAdapter.INT32.encodeWithTag(writer, 26, value.h)
          ProtoAdapter.INT32.encodeWithTag(writer, 27, value.ppi)
          ProtoAdapter.DOUBLE.encodeWithTag(writer, 28, value.pxratio)
          ProtoAdapter.UINT32.encodeWithTag(writer, 16, value.js)
          ProtoAdapter.UINT32.encodeWithTag(writer, 29, value.geofetch)
          ConnectionType.ADAPTER.encodeWithTag(writer, 17, value.connectiontype)
          DeviceType.ADAPTER.encodeWithTag(writer, 18, value.devicetype)
          ProtoAdapter.STRING.encodeWithTag(writer, 19, value.flashver)
          ProtoAdapter.STRING.encodeWithTag(writer, 20, value.ifa)
          ProtoAdapter.STRING.encodeWithTag(writer, 21, value.macsha1)
          ProtoAdapter.STRING.encodeWithTag(writer, 22, value.macmd5)
          ProtoAdapter.UINT32.encodeWithTag(writer, 23, value.lmt)
          ProtoAdapter.STRING.encodeWithTag(writer, 30, value.mccmnc)
          DeviceExt.ADAPTER.encodeWithTag(writer, 31, value.ext)
          // Unknown enum numbers that decode kept as unknown varints are written here, after every
          // known field, under their original tags 17 or 18.
          writer.writeBytes(value.unknownFields)
        }

        // Each local starts null and is overwritten every time its tag appears, so for a repeated
        // tag the last value read is the one kept.
        override fun decode(reader: ProtoReader): Device {
          var dnt: Int? = null
          var ua: String? = null
          var ip: String? = null
          var geo: Geo? = null
          var didsha1: String? = null
          var didmd5: String? = null
          var dpidsha1: String? = null
          var dpidmd5: String? = null
          var ipv6: String? = null
          var carrier: String? = null
          var language: String? = null
          var make: String? = null
          var model: String? = null
          var os: String? = null
          var osv: String? = null
          var hwv: String? = null
          var w: Int? = null
          var h: Int? = null
          var ppi: Int? = null
          var pxratio: Double? = null
          var js: Int? = null
          var geofetch: Int? = null
          var connectiontype: ConnectionType? = null
          var devicetype: DeviceType? = null
          var flashver: String? = null
          var ifa: String? = null
          var macsha1: String? = null
          var macmd5: String? = null
          var lmt: Int? = null
          var mccmnc: String? = null
          var ext: DeviceExt? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // UINT32 fills a signed Int, so the wire value 4294967295 decodes into dnt as -1 and
              // encodes back to the same bytes.
              1 -> dnt = ProtoAdapter.UINT32.decode(reader)
              2 -> ua = ProtoAdapter.STRING.decode(reader)
              3 -> ip = ProtoAdapter.STRING.decode(reader)
              4 -> geo = Geo.ADAPTER.decode(reader)
              5 -> didsha1 = ProtoAdapter.STRING.decode(reader)
              6 -> didmd5 = ProtoAdapter.STRING.decode(reader)
              7 -> dpidsha1 = ProtoAdapter.STRING.decode(reader)
              8 -> dpidmd5 = ProtoAdapter.STRING.decode(reader)
              9 -> ipv6 = ProtoAdapter.STRING.decode(reader)
              10 -> carrier = ProtoAdapter.STRING.decode(reader)
              11 -> language = ProtoAdapter.STRING.decode(reader)
              12 -> make = ProtoAdapter.STRING.decode(reader)
              13 -> model = ProtoAdapter.STRING.decode(reader)
              14 -> os = ProtoAdapter.STRING.decode(reader)
              15 -> osv = ProtoAdapter.STRING.decode(reader)
              24 -> hwv = ProtoAdapter.STRING.decode(reader)
              // INT32 turns the 10-byte form of a negative number back into the negative Int.
              25 -> w = ProtoAdapter.INT32.decode(reader)
              26 -> h = ProtoAdapter.INT32.decode(reader)
              27 -> ppi = ProtoAdapter.INT32.decode(reader)
              28 -> pxratio = ProtoAdapter.DOUBLE.decode(reader)
              16 -> js = ProtoAdapter.UINT32.decode(reader)
              29 -> geofetch = ProtoAdapter.UINT32.decode(reader)
              // When the wire number has no ConnectionType constant, the adapter throws
              // EnumConstantNotFoundException. The catch keeps the raw number as an unknown varint
              // under tag 17, so connectiontype stays null but the number survives re-encoding
              // instead of failing the whole Device. For example, 99 decodes to connectiontype
              // null and is written back under tag 17 after all known fields.
              17 -> try {
                connectiontype = ConnectionType.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              // devicetype gets the same treatment under tag 18.
              18 -> try {
                devicetype = DeviceType.ADAPTER.decode(reader)
              } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
              }
              19 -> flashver = ProtoAdapter.STRING.decode(reader)
              20 -> ifa = ProtoAdapter.STRING.decode(reader)
              21 -> macsha1 = ProtoAdapter.STRING.decode(reader)
              22 -> macmd5 = ProtoAdapter.STRING.decode(reader)
              23 -> lmt = ProtoAdapter.UINT32.decode(reader)
              30 -> mccmnc = ProtoAdapter.STRING.decode(reader)
              // Any exception from DeviceExt.ADAPTER, like one from Geo.ADAPTER above, propagates
              // and aborts the whole Device decode.
              31 -> ext = DeviceExt.ADAPTER.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Every field is optional, so empty input yields a Device with all 31 fields null.
          return Device(
            dnt = dnt,
            ua = ua,
            ip = ip,
            geo = geo,
            didsha1 = didsha1,
            didmd5 = didmd5,
            dpidsha1 = dpidsha1,
            dpidmd5 = dpidmd5,
            ipv6 = ipv6,
            carrier = carrier,
            language = language,
            make = make,
            model = model,
            os = os,
            osv = osv,
            hwv = hwv,
            w = w,
            h = h,
            ppi = ppi,
            pxratio = pxratio,
            js = js,
            geofetch = geofetch,
            connectiontype = connectiontype,
            devicetype = devicetype,
            flashver = flashver,
            ifa = ifa,
            macsha1 = macsha1,
            macmd5 = macmd5,
            lmt = lmt,
            mccmnc = mccmnc,
            ext = ext,
            unknownFields = unknownFields
          )
        }

        // Clears unknownFields and redacts geo and ext through their own adapters; the other 29
        // fields, strings, numbers and enum values alike, are kept unchanged.
        override fun redact(value: Device): Device = value.copy(
          geo = value.geo?.let(Geo.ADAPTER::redact),
          ext = value.ext?.let(DeviceExt.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      // CREATOR parcels the encoded bytes and unparcels through ADAPTER.decode, so unknown enum
      // numbers also survive a trip through a Parcel.
      @JvmField
      val CREATOR: Parcelable.Creator<Device> = AndroidMessage.newCreator(ADAPTER)

      // Fixes the Java serialization version of Device.
      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * OpenRTB 2 regulations object; no field of it is set by the SDK.
   */
  class Regs(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Regs, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Equality is byte for byte on unknownFields, as for BidRequest.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Regs) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * The hash of Regs is just its unknownFields hash, computed once and cached in super.hashCode.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        super.hashCode = result
      }
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      return result.joinToString(prefix = "Regs{", separator = ", ", postfix = "}")
    }

    /**
     * Regs has no builder, so copy is how a changed Regs is made.
     */
    fun copy(
      unknownFields: ByteString = this.unknownFields,
    ): Regs = Regs(unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Regs> = object : ProtoAdapter<Regs>(
        FieldEncoding.LENGTH_DELIMITED,
        Regs::class,
        "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Regs",
        Syntax.PROTO_2,
        null
      ) {
        // With no declared fields the size is just the unknown bytes, so an empty Regs nested in a
        // parent costs only its key and a 1-byte length of 0.
        override fun encodedSize(value: Regs): Int {
          var size = value.unknownFields.size
          return size
        }

        override fun encode(writer: ProtoWriter, value: Regs) {
          writer.writeBytes(value.unknownFields)
        }

        // Every tag takes the else branch, so all content, whatever its wire type, is kept as
        // unknown bytes in arrival order.
        override fun decode(reader: ProtoReader): Regs {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return Regs(
            unknownFields = unknownFields
          )
        }

        // Redaction leaves no bytes, so a redacted Regs equals Regs() and encodes to nothing.
        override fun redact(value: Regs): Regs = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // CREATOR parcels Regs through ADAPTER, carrying its unknown bytes.
      @JvmField
      val CREATOR: Parcelable.Creator<Regs> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  /**
   * OpenRTB 2 impression; only its nested Video is referenced.
   */
  class Imp(
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Imp, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Imp equality depends only on the raw bytes; a Video holding the same bytes is still unequal
     * because of the type check.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Imp) return false
      if (unknownFields != other.unknownFields) return false
      return true
    }

    /**
     * Cached like the other hashes, from unknownFields alone.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        super.hashCode = result
      }
      return result
    }

    /**
     * toString never reveals the bytes of an Imp; it is always Imp{}.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      return result.joinToString(prefix = "Imp{", separator = ", ", postfix = "}")
    }

    /**
     * copy with new unknownFields is the only way to change the content of an Imp.
     */
    fun copy(
      unknownFields: ByteString = this.unknownFields,
    ): Imp = Imp(unknownFields)

    /**
     * OpenRTB 2 video object of an impression; no field of it is read or set.
     */
    class Video(
      unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<Video, Nothing>(ADAPTER, unknownFields) {
      @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
      )
      override fun newBuilder(): Nothing = throw AssertionError()

      // Video equality mirrors that of Imp: same class and the same unknown bytes.
      override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Video) return false
        if (unknownFields != other.unknownFields) return false
        return true
      }

      override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
          result = unknownFields.hashCode()
          super.hashCode = result
        }
        return result
      }

      // Prints Video{} whatever bytes the value holds.
      override fun toString(): String {
        val result = mutableListOf<String>()
        return result.joinToString(prefix = "Video{", separator = ", ", postfix = "}")
      }

      fun copy(
        unknownFields: ByteString = this.unknownFields,
      ): Video = Video(unknownFields)

      companion object {
        // Video has its own companion, so Imp.Video.ADAPTER and Imp.ADAPTER are separate adapters
        // with separate type URLs; feeding one the other's bytes would still decode, since both
        // keep everything as unknown fields.
        @JvmField
        val ADAPTER: ProtoAdapter<Video> = object : ProtoAdapter<Video>(
          FieldEncoding.LENGTH_DELIMITED,
          Video::class,
          "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Imp.Video",
          Syntax.PROTO_2,
          null
        ) {
          // The size equals the length of the unknown bytes; there is nothing else to count.
          override fun encodedSize(value: Video): Int {
            var size = value.unknownFields.size
            return size
          }

          override fun encode(writer: ProtoWriter, value: Video) {
            writer.writeBytes(value.unknownFields)
          }

          // Tags of any wire type are stored as read, so Video decoding accepts any well-formed
          // field.
          override fun decode(reader: ProtoReader): Video {
            val unknownFields = reader.forEachTag { tag ->
              when (tag) {
                else -> reader.readUnknownField(tag)
              }
            }
            // The Video returned holds exactly the bytes collected by forEachTag.
            return Video(
              unknownFields = unknownFields
            )
          }

          // A redacted Video carries no bytes at all.
          override fun redact(value: Video): Video = value.copy(
            unknownFields = ByteString.EMPTY
          )
        }

        // Parcels Video through its own ADAPTER.
        @JvmField
        val CREATOR: Parcelable.Creator<Video> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
      }
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Imp> = object : ProtoAdapter<Imp>(
        FieldEncoding.LENGTH_DELIMITED,
        Imp::class,
        "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest.Imp",
        Syntax.PROTO_2,
        null
      ) {
        override fun encodedSize(value: Imp): Int {
          var size = value.unknownFields.size
          return size
        }

        // Writes the stored bytes back verbatim, so the output equals the bytes that decode
        // collected.
        override fun encode(writer: ProtoWriter, value: Imp) {
          writer.writeBytes(value.unknownFields)
        }

        // Imp declares no Video field, so a Video is never produced here; any nested content stays
        // raw in unknownFields.
        override fun decode(reader: ProtoReader): Imp {
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              else -> reader.readUnknownField(tag)
            }
          }
          return Imp(
            unknownFields = unknownFields
          )
        }

        // Redaction clears the only content an Imp holds.
        override fun redact(value: Imp): Imp = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Parcels Imp through Imp.ADAPTER, not through the Video adapter.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<Imp> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    /**
     * The top-level adapter is length-delimited like the nested ones, so BidRequest itself can be
     * embedded in another message.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<BidRequest> = object : ProtoAdapter<BidRequest>(
      FieldEncoding.LENGTH_DELIMITED,
      BidRequest::class,
      "type.googleapis.com/third_party.iab.openrtb.v2.BidRequest",
      Syntax.PROTO_2,
      null
    ) {
      // The size is just the unknown bytes, matching what encode writes.
      override fun encodedSize(value: BidRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      // Only the raw bytes are written, so every field of the request passes through untouched.
      override fun encode(writer: ProtoWriter, value: BidRequest) {
        writer.writeBytes(value.unknownFields)
      }

      // No tag is mapped to Device, Regs or Imp, so this decode never builds those types; all
      // input stays raw in unknownFields.
      override fun decode(reader: ProtoReader): BidRequest {
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            else -> reader.readUnknownField(tag)
          }
        }
        // The returned value holds only what forEachTag collected, so an empty input gives a
        // BidRequest with no bytes.
        return BidRequest(
          unknownFields = unknownFields
        )
      }

      // Redaction strips all content of a BidRequest, since every byte of it lives in
      // unknownFields.
      override fun redact(value: BidRequest): BidRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * CREATOR parcels through ADAPTER, so a parcelled BidRequest keeps all its bytes.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<BidRequest> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixes the Java serialization version of BidRequest.
     */
    private const val serialVersionUID: Long = 0L
  }
}
