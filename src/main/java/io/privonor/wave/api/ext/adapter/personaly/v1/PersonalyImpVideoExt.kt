/*
 * Defines a proto2 message carrying one required boolean, is_rewarded under tag 1, plus any bytes
 * it did not recognise. The companion ADAPTER always writes the flag, even when it is false, and
 * appends the kept unknown bytes after it. On reading, ADAPTER rejects input in which tag 1 never
 * appears. CREATOR moves instances through Android parcels using that adapter.
 */
package io.privonor.wave.api.ext.adapter.personaly.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import kotlin.jvm.JvmField
import okio.ByteString

class PersonalyImpVideoExt(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.REQUIRED
    )
    val is_rewarded: Boolean,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PersonalyImpVideoExt, Nothing>(ADAPTER, unknownFields) {
    /**
     * Returns a new instance with omitted arguments taken from this one, including the unknown
     * bytes.
     */
    fun copy(is_rewarded: Boolean = this.is_rewarded, unknownFields: ByteString =
            this.unknownFields): PersonalyImpVideoExt = PersonalyImpVideoExt(is_rewarded,
            unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PersonalyImpVideoExt) return false
        // Unknown bytes take part in equality, so equal flags alone do not make two messages
        // equal.
        if (unknownFields != other.unknownFields) return false
        if (is_rewarded != other.is_rewarded) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // The flag's own hash is combined with the hash of the unknown bytes and cached for
            // later calls.
            result = result * 37 + is_rewarded.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // The flag is required, so it is always printed, as true or false.
        result += "is_rewarded=$is_rewarded"
        return result.joinToString(prefix = "PersonalyImpVideoExt{", separator = ", ", postfix =
                "}")
    }

    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    public override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PersonalyImpVideoExt> = object : ProtoAdapter<PersonalyImpVideoExt>(
            FieldEncoding.LENGTH_DELIMITED, 
            PersonalyImpVideoExt::class, 
            "type.googleapis.com/ext.adapter.personaly.v1.PersonalyImpVideoExt",
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(`value`: PersonalyImpVideoExt): Int {
                var size = value.unknownFields.size
                // With tag 1 the flag takes two bytes, one key byte and one varint byte holding 0
                // or 1, so a message without unknown bytes always sizes to 2.
                size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_rewarded)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PersonalyImpVideoExt) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_rewarded)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PersonalyImpVideoExt {
                // A nullable Boolean separates a flag that was never read from one that was read
                // as false.
                var is_rewarded: Boolean? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 appears more than once, the last value read wins.
                        1 -> is_rewarded = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Only a missing tag 1 throws here; an explicit false is accepted as a valid
                // value.
                return PersonalyImpVideoExt(
                    is_rewarded = is_rewarded ?: throw missingRequiredFields(is_rewarded,
                    "is_rewarded"),
                    unknownFields = unknownFields
                )
            }

            // Redaction keeps is_rewarded and clears only the unknown bytes.
            override fun redact(`value`: PersonalyImpVideoExt): PersonalyImpVideoExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Rebuilds instances from a Parcel by decoding the bytes that ADAPTER wrote into it.
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalyImpVideoExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
