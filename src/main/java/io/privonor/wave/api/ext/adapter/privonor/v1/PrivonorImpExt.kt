/*
 * Defines a proto2 message with one optional nested field, skadn at tag 1, and the Wire adapter
 * that encodes, decodes and redacts it. Encoding hands the nested value to
 * SKAdNetworkRequest.ADAPTER and then appends unknown bytes. Decoding leaves skadn null when tag 1
 * is absent. CREATOR reuses the same adapter for Parcelable.
 */
package io.privonor.wave.api.ext.adapter.privonor.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class PrivonorImpExt(
    @field:WireField(tag = 1, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER")
    val skadn: SKAdNetworkRequest? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PrivonorImpExt, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Calling this throws; use copy to derive changed instances.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
        skadn: SKAdNetworkRequest? = this.skadn,
        unknownFields: ByteString = this.unknownFields
    ): PrivonorImpExt = PrivonorImpExt(skadn, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivonorImpExt) return false
        if (unknownFields != other.unknownFields) return false
        if (skadn != other.skadn) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // A null skadn contributes 0, so in that case the hash is unknownFields.hashCode() * 37.
        result = result * 37 + (skadn?.hashCode() ?: 0)
        super.hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // A null skadn is left out, giving PrivonorImpExt{} for an empty message.
        if (skadn != null) result += """skadn=$skadn"""
        return result.joinToString(prefix = "PrivonorImpExt{", separator = ", ", postfix = "}")
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<PrivonorImpExt> = object : ProtoAdapter<PrivonorImpExt>(
            FieldEncoding.LENGTH_DELIMITED,
            PrivonorImpExt::class,
            "type.googleapis.com/ext.adapter.privonor.v1.PrivonorImpExt",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: PrivonorImpExt): Int {
                var size = value.unknownFields.size
                // For a null skadn the nested adapter's sized-with-tag call counts nothing, so an
                // empty message costs only its unknown bytes.
                size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(1, value.skadn)
                return size
            }

            override fun encode(writer: ProtoWriter, value: PrivonorImpExt) {
                // A null skadn writes no tag at all, matching encodedSize; unknown bytes follow
                // the known field.
                SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 1, value.skadn)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PrivonorImpExt {
                var skadn: SKAdNetworkRequest? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 occurs more than once, the last decoded value replaces the
                        // earlier one rather than being merged.
                        1 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // No field is required, so decoding never fails for a missing skadn.
                return PrivonorImpExt(
                    skadn = skadn,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses into the nested message through its own adapter and drops the
            // unknown bytes; a null skadn stays null.
            override fun redact(value: PrivonorImpExt): PrivonorImpExt = value.copy(
                skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PrivonorImpExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
