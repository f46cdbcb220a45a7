/*
 * Holds an optional width w and height h as proto2 int32 fields and converts them to and from the
 * protobuf wire format through the companion ADAPTER. A null field means the field is absent on
 * the wire. CREATOR reuses ADAPTER to move the message through an Android Parcel. Unknown-field
 * bytes kept from decoding count toward equals and hashCode.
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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class Banner(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val w: Int? = null,
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val h: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Banner, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Banner) return false
        // Unrecognized bytes from decoding count toward equality, alongside w and h.
        if (unknownFields != other.unknownFields) return false
        if (w != other.w) return false
        if (h != other.h) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null field adds 0 to the hash, the same as a field set to 0. Such messages can
            // share a hash code, but equals still tells them apart.
            result = result * 37 + (w?.hashCode() ?: 0)
            result = result * 37 + (h?.hashCode() ?: 0)
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Absent fields are omitted from the text, so a Banner with neither field set prints as
        // Banner{}.
        if (w != null) result += """w=$w"""
        if (h != null) result += """h=$h"""
        return result.joinToString(prefix = "Banner{", separator = ", ", postfix = "}")
    }

    fun copy(
        w: Int? = this.w,
        h: Int? = this.h,
        unknownFields: ByteString = this.unknownFields,
    ): Banner = Banner(w, h, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<Banner> = object : ProtoAdapter<Banner>(
            FieldEncoding.LENGTH_DELIMITED, 
            Banner::class, 
            "type.googleapis.com/ssp.service.v1.Banner", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: Banner): Int {
                var size = value.unknownFields.size
                // A null field adds no bytes. A set field costs a one-byte key plus its varint.
                // For example, w = 300 and h = 250 each take 1 + 2 bytes, so the total is 6 with
                // no unknown fields. Under protobuf int32 rules, a negative value takes a 10-byte
                // varint.
                size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.w)
                size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.h)
                return size
            }

            override fun encode(writer: ProtoWriter, value: Banner) {
                // A null value writes nothing, so an absent field stays absent after a round trip.
                ProtoAdapter.INT32.encodeWithTag(writer, 1, value.w)
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.h)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): Banner {
                var w: Int? = null
                var h: Int? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> w = ProtoAdapter.INT32.decode(reader)
                        2 -> h = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // A missing tag leaves its field null and nothing is thrown, unlike Wrapper's
                // required fields. A repeated tag keeps its last value.
                return Banner(
                    w = w,
                    h = h,
                    unknownFields = unknownFields
                )
            }

            // Redaction drops only the unknown fields and keeps w and h.
            override fun redact(value: Banner): Banner = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Writes the message to a Parcel and reads it back by encoding and decoding with ADAPTER.
        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
