/*
 * Defines a proto2 message whose only field is an optional SKAdNetworkRequest under tag 1, along
 * with any bytes it did not recognise. The companion ADAPTER sizes, writes and reads that field,
 * skipping it entirely when it is null. CREATOR moves instances through Android parcels using the
 * same adapter.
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
import io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest
import kotlin.jvm.JvmField
import okio.ByteString

class PersonalyImpExt(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER"
    )
    val skadn: SKAdNetworkRequest? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PersonalyImpExt, Nothing>(ADAPTER, unknownFields) {
    /**
     * Returns a new instance with omitted arguments taken from this one, so unknown bytes carry
     * over unless replaced.
     */
    fun copy(
        skadn: SKAdNetworkRequest? = this.skadn,
        unknownFields: ByteString = this.unknownFields,
    ): PersonalyImpExt = PersonalyImpExt(skadn, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PersonalyImpExt) return false
        // Unknown bytes count toward equality just like skadn does.
        if (unknownFields != other.unknownFields) return false
        if (skadn != other.skadn) return false
        return true
    }

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            // A null skadn contributes 0, so the hash then depends only on the unknown bytes.
            result = result * 37 + (skadn?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // skadn is printed only when present, so a message without it prints as PersonalyImpExt{}.
        if (skadn != null) result += "skadn=$skadn"
        return result.joinToString(prefix = "PersonalyImpExt{", separator = ", ", postfix = "}")
    }

    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    public override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PersonalyImpExt> = object : ProtoAdapter<PersonalyImpExt>(
            FieldEncoding.LENGTH_DELIMITED, 
            PersonalyImpExt::class, 
            "type.googleapis.com/ext.adapter.personaly.v1.PersonalyImpExt",
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(`value`: PersonalyImpExt): Int {
                var size = value.unknownFields.size
                // A null skadn sizes to 0 bytes, and encode below writes nothing for it, so a
                // message with no skadn and no unknown bytes encodes to zero bytes.
                size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(1, value.skadn)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PersonalyImpExt) {
                SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 1, value.skadn)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PersonalyImpExt {
                var skadn: SKAdNetworkRequest? = null
                // No field is required here, so decoding an empty buffer succeeds and leaves skadn
                // null.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A second tag 1 replaces the first value rather than being combined with
                        // it.
                        1 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return PersonalyImpExt(
                    skadn = skadn,
                    unknownFields = unknownFields
                )
            }

            // let calls the nested redact only when skadn is present; a null skadn stays null, and
            // unknown bytes are always dropped.
            override fun redact(`value`: PersonalyImpExt): PersonalyImpExt = value.copy(
                skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // Rebuilds instances from a Parcel by decoding the bytes that ADAPTER wrote into it.
        @JvmField
        val CREATOR: Parcelable.Creator<PersonalyImpExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
