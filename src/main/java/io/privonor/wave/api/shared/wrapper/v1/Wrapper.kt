/*
 * Represents a proto2 message with two required strings, type and version, and converts it to and
 * from the protobuf wire format through the companion ADAPTER. CREATOR reuses ADAPTER to move the
 * message through an Android Parcel. The unknown-field bytes kept from decoding count toward
 * equals and hashCode and are carried over by copy.
 */
package io.privonor.wave.api.shared.wrapper.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class Wrapper(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val type: String,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val version: String,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Wrapper, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Builders are not offered. Construct the message directly or use copy, because this call
     * always throws AssertionError.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Wrapper) return false
        // Two messages with the same type and version but different unrecognized bytes from
        // decoding are not equal.
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (version != other.version) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        // The hash is cached in the base-class field, and 0 means not yet computed. A hash that
        // happens to be 0 is recomputed on each call.
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + version.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """type=${sanitize(type)}"""
        result += """version=${sanitize(version)}"""
        return result.joinToString(prefix = "Wrapper{", separator = ", ", postfix = "}")
    }

    fun copy(
        type: String = this.type,
        version: String = this.version,
        unknownFields: ByteString = this.unknownFields,
    ): Wrapper = Wrapper(type, version, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Wrapper> = object : ProtoAdapter<Wrapper>(
            FieldEncoding.LENGTH_DELIMITED, 
            Wrapper::class, 
            "type.googleapis.com/shared.wrapper.v1.Wrapper", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: Wrapper): Int {
                var size = value.unknownFields.size
                // Each string costs a one-byte key, a varint length and its UTF-8 bytes. For
                // example, type "a" adds 1 + 1 + 1 = 3 bytes. This total must match what encode
                // writes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.version)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Wrapper) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.version)
                // Unknown fields are appended after tags 1 and 2, so re-encoding a decoded message
                // keeps the data this class cannot read.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Wrapper {
                var type: String? = null
                var version: String? = null
                // forEachTag returns the bytes buffered by readUnknownField for every tag other
                // than 1 and 2. If a tag repeats, the later value overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> type = ProtoAdapter.STRING.decode(reader)
                        2 -> version = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // If either required field is absent, decoding throws the exception from
                // missingRequiredFields and no Wrapper is built.
                return Wrapper(
                    type = type ?: throw missingRequiredFields(type, "type"),
                    version = version ?: throw missingRequiredFields(version, "version"),
                    unknownFields = unknownFields
                )
            }

            // Redaction drops only the unknown fields, because neither type nor version is marked
            // as redacted.
            override fun redact(value: Wrapper): Wrapper = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Wrapper> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
