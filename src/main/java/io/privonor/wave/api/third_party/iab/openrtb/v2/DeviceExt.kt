/*
 * Holds a device extension message with optional Android, iOS and device-info submessages, an
 * authorization status (atts), a vendor identifier and a carrier name, and converts it to and from
 * protobuf wire bytes. The companion ADAPTER does the conversion: decode reads tags into local
 * variables and builds an immutable instance, encode and encodedSize walk the same six tags in the
 * same order, and redact makes a reduced copy. Bytes under tags this class doesn't know are kept
 * in unknownFields, so they survive a decode and re-encode round trip and count in equals and
 * hashCode.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import okio.ByteString

/**
 * Every field is nullable and defaults to null, which means absent on the wire; each tag number in
 * the WireField annotations must match the number the ADAPTER uses for that field in encode,
 * encodedSize and decode.
 */
class DeviceExt(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.AndroidExt#ADAPTER"
    )
    val android: AndroidExt? = null,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.IosExt#ADAPTER"
    )
    val ios: IosExt? = null,
    /**
     * 0 Not Determined
     * 1 Restricted
     * 2 Denied
     * 3 Authorized
     */
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.DeviceExt\$Atts#ADAPTER"
    )
    val atts: DeviceExt.Atts? = null,
    /**
     * iOS-specific identifier for vendor client
     */
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val ifv: String? = null,
    /**
     * Sanitized carrier name
     */
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val sanitized_carrier: String? = null,
    /**
     * Additional data about the device, may be null.
     */
    @field:WireField(
        tag = 6,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.DeviceInfo#ADAPTER"
    )
    val device_info: DeviceInfo? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<DeviceExt, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws, since the builder type is Nothing; Kotlin callers change values through copy
     * instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Compares unknownFields first and then each field, so two messages with equal known fields
     * but different unknown bytes are not equal; nested messages and enums are compared with their
     * own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is DeviceExt) return false
        if (unknownFields != other.unknownFields) return false
        if (android != other.android) return false
        if (ios != other.ios) return false
        if (atts != other.atts) return false
        if (ifv != other.ifv) return false
        if (sanitized_carrier != other.sanitized_carrier) return false
        if (device_info != other.device_info) return false
        return true
    }

    /**
     * Computes the hash once and caches it in the inherited hashCode field, where 0 means not yet
     * computed, so a hash that comes out as 0 is recomputed on every call. Each step multiplies by
     * 37 and adds the next field's hash, with null counting as 0, in the same field order equals
     * uses.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (android?.hashCode() ?: 0)
            result = result * 37 + (ios?.hashCode() ?: 0)
            result = result * 37 + (atts?.hashCode() ?: 0)
            result = result * 37 + (ifv?.hashCode() ?: 0)
            result = result * 37 + (sanitized_carrier?.hashCode() ?: 0)
            result = result * 37 + (device_info?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    /**
     * Lists only non-null fields, so an all-null message prints DeviceExt{}; the two string fields
     * go through sanitize, which escapes characters such as commas and braces so a value can't be
     * mistaken for a separator.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (android != null) result += """android=$android"""
        if (ios != null) result += """ios=$ios"""
        if (atts != null) result += """atts=$atts"""
        if (ifv != null) result += """ifv=${sanitize(ifv)}"""
        if (sanitized_carrier != null) result += """sanitized_carrier=${sanitize(sanitized_carrier)}"""
        if (device_info != null) result += """device_info=$device_info"""
        return result.joinToString(prefix = "DeviceExt{", separator = ", ", postfix = "}")
    }

    /**
     * Returns a new instance with the named fields replaced; unknownFields carries over unless
     * passed, which redact uses to clear it.
     */
    fun copy(
        android: AndroidExt? = this.android,
        ios: IosExt? = this.ios,
        atts: DeviceExt.Atts? = this.atts,
        ifv: String? = this.ifv,
        sanitized_carrier: String? = this.sanitized_carrier,
        device_info: DeviceInfo? = this.device_info,
        unknownFields: ByteString = this.unknownFields
    ): DeviceExt = DeviceExt(android, ios, atts, ifv, sanitized_carrier, device_info, unknownFields)

    /**
     * 0 Not Determined
     * 1 Restricted
     * 2 Denied
     * 3 Authorized
     */
    enum class Atts(
        override val value: Int
    ) : WireEnum {
        // Values 0 to 3 match the codes listed above; any other number read from the wire has no
        // constant here.
        NOT_DETERMINED(0),
        RESTRICTED(1),
        DENIED(2),
        AUTHORIZED(3);

        companion object {
            /**
             * NOT_DETERMINED is passed as the adapter's identity value. When fromValue returns
             * null, the adapter's decode throws EnumConstantNotFoundException, which DeviceExt's
             * decode catches for tag 3.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<DeviceExt.Atts> = object : EnumAdapter<DeviceExt.Atts>(
                Atts::class,
                Syntax.PROTO_2,
                NOT_DETERMINED
            ) {
                override fun fromValue(value: Int): DeviceExt.Atts? = DeviceExt.Atts.fromValue(value)
            }

            @JvmStatic
            fun fromValue(value: Int): DeviceExt.Atts? = when (value) {
                0 -> NOT_DETERMINED
                1 -> RESTRICTED
                2 -> DENIED
                3 -> AUTHORIZED
                else -> null
            }
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        /**
         * Length-delimited adapter for the whole message; the type URL string names the message
         * type when it is packed in an Any.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<DeviceExt> = object : ProtoAdapter<DeviceExt>(
            FieldEncoding.LENGTH_DELIMITED, 
            DeviceExt::class, 
            "type.googleapis.com/third_party.iab.openrtb.v2.DeviceExt", 
            Syntax.PROTO_2, 
            null
        ) {
            // Must count exactly the bytes encode writes, because a parent message writes this
            // number as the length prefix before calling encode. Null fields add 0, and the
            // unknown bytes are added as they stand.
            override fun encodedSize(value: DeviceExt): Int {
                var size = value.unknownFields.size
                size += AndroidExt.ADAPTER.encodedSizeWithTag(1, value.android)
                size += IosExt.ADAPTER.encodedSizeWithTag(2, value.ios)
                size += Atts.ADAPTER.encodedSizeWithTag(3, value.atts)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.ifv)
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.sanitized_carrier)
                size += DeviceInfo.ADAPTER.encodedSizeWithTag(6, value.device_info)
                return size
            }

            // Writes the known fields in tag order 1 to 6, skipping nulls, then appends the saved
            // unknown bytes unchanged at the end.
            override fun encode(writer: ProtoWriter, value: DeviceExt) {
                AndroidExt.ADAPTER.encodeWithTag(writer, 1, value.android)
                IosExt.ADAPTER.encodeWithTag(writer, 2, value.ios)
                Atts.ADAPTER.encodeWithTag(writer, 3, value.atts)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ifv)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sanitized_carrier)
                DeviceInfo.ADAPTER.encodeWithTag(writer, 6, value.device_info)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): DeviceExt {
                var android: AndroidExt? = null
                var ios: IosExt? = null
                var atts: DeviceExt.Atts? = null
                var ifv: String? = null
                var sanitized_carrier: String? = null
                var device_info: DeviceInfo? = null
                // forEachTag runs the block once per field on the wire and returns the bytes of
                // every field passed to readUnknownField or addUnknownField. If a tag appears
                // twice, the later value replaces the earlier one in its variable.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> android = AndroidExt.ADAPTER.decode(reader)
                        2 -> ios = IosExt.ADAPTER.decode(reader)
                        // An atts number outside 0 to 3, say 7, makes the enum adapter throw; the
                        // raw 7 is then stored as a varint unknown field under tag 3, so atts
                        // stays null but the 7 is written back out on encode.
                        3 ->
                            try {
                                atts = Atts.ADAPTER.decode(reader)
                            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                        4 -> ifv = ProtoAdapter.STRING.decode(reader)
                        5 -> sanitized_carrier = ProtoAdapter.STRING.decode(reader)
                        6 -> device_info = DeviceInfo.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return DeviceExt(
                    android = android,
                    ios = ios,
                    atts = atts,
                    ifv = ifv,
                    sanitized_carrier = sanitized_carrier,
                    device_info = device_info,
                    unknownFields = unknownFields
                )
            }

            // Keeps atts, ifv and sanitized_carrier as they are, redacts each nested message
            // through its own adapter, and drops unknownFields.
            override fun redact(value: DeviceExt): DeviceExt = value.copy(
                android = value.android?.let(AndroidExt.ADAPTER::redact),
                ios = value.ios?.let(IosExt.ADAPTER::redact),
                device_info = value.device_info?.let(DeviceInfo.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Lets Android pass a DeviceExt through a Parcel; newCreator builds the creator from
         * ADAPTER, so parceling uses the same wire encoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
