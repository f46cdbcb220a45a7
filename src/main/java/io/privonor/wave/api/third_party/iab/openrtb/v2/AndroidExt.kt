/*
 * Holds an immutable Android extension message with a required API level, an optional Play
 * Services flag and any unrecognized bytes. The companion ADAPTER sizes, writes and reads it in
 * proto2 form, and it keeps unknown fields across a decode and encode round trip. CREATOR builds
 * Parcelable support on that same adapter. Equality and hashing cover all three values, and the
 * base class caches the hash after it is first computed.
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
import com.squareup.wire.internal.missingRequiredFields
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * Android-specific extension.
 */
class AndroidExt(
    /**
   *  Major version of the targeted Android API.
   */
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#UINT32",
        label = WireField.Label.REQUIRED
    )
    val api_level: Int,
    /**
   *  Whether the device supports Google Play Services.
   */
    @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BOOL")
    val play_service_available: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<AndroidExt, Nothing>(ADAPTER, unknownFields) {

    /**
     * Returns a new instance in which any argument left out keeps this object's value, which lets
     * redact clear only the unknown fields.
     */
    fun copy(
        api_level: Int = this.api_level,
        play_service_available: Boolean? = this.play_service_available,
        unknownFields: ByteString = this.unknownFields
    ): AndroidExt = AndroidExt(api_level, play_service_available, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AndroidExt) return false
        // Unknown fields count toward equality, so two messages with the same known values but
        // different leftover bytes are not equal.
        if (unknownFields != other.unknownFields) return false
        if (api_level != other.api_level) return false
        if (play_service_available != other.play_service_available) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // Zero means the hash is not yet computed, so a hash that really comes out as zero is
        // recomputed on every call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + api_level.hashCode()
            result = result * 37 + (play_service_available?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "api_level=$api_level"
        // An absent flag is left out of the text entirely, giving for example
        // AndroidExt{api_level=30}.
        if (play_service_available != null) result += "play_service_available=$play_service_available"
        return result.joinToString(prefix = "AndroidExt{", separator = ", ", postfix = "}")
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Always throws, since this message has no builder type.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AndroidExt> = object : ProtoAdapter<AndroidExt>(
            FieldEncoding.LENGTH_DELIMITED, 
            AndroidExt::class, 
            "type.googleapis.com/third_party.iab.openrtb.v2.AndroidExt", 
            Syntax.PROTO_2,
            null
        ) {
            // Must agree with encode: a null flag adds nothing to the size, just as encode writes
            // nothing for it.
            override fun encodedSize(value: AndroidExt): Int {
                var size = value.unknownFields.size
                size += UINT32.encodedSizeWithTag(1, value.api_level)
                size += BOOL.encodedSizeWithTag(2, value.play_service_available)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AndroidExt) {
                UINT32.encodeWithTag(writer, 1, value.api_level)
                BOOL.encodeWithTag(writer, 2, value.play_service_available)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): AndroidExt {
                var api_level: Int? = null
                var play_service_available: Boolean? = null
                // forEachTag collects whatever readUnknownField consumes into the returned
                // ByteString, and a repeated known tag overwrites the earlier value.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> api_level = UINT32.decode(reader)
                        2 -> play_service_available = BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // If tag 1 never appeared, decoding fails with the missing-field exception instead
                // of building a message.
                return AndroidExt(
                    api_level = api_level ?: throw missingRequiredFields(api_level, "api_level"),
                    play_service_available = play_service_available,
                    unknownFields = unknownFields
                )
            }

            // Only the unrecognized bytes are dropped, and both known fields are kept.
            override fun redact(value: AndroidExt): AndroidExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        private const val serialVersionUID: Long = 0L

        @JvmField
        val CREATOR: Parcelable.Creator<AndroidExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
