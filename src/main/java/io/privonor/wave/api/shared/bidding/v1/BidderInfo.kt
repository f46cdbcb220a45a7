/*
 * Pairs a required name with a required AdvancedBidding message and converts the pair to and from
 * proto2 wire bytes, Android parcels and text. The companion ADAPTER does the work: encode writes
 * the name under tag 1 and the nested message under tag 2, then appends any preserved unknown
 * bytes. decode collects both fields and throws if either one is missing. CREATOR reuses the same
 * adapter for parcels, and copy builds modified instances because the class is immutable.
 */
package io.privonor.wave.api.shared.bidding.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import okio.ByteString

/**
 * Both fields are non-null here because proto2 REQUIRED means decode refuses to build an instance
 * without them.
 */
class BidderInfo(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val name: String,

    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val advanced_bidding: AdvancedBidding,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<BidderInfo, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * Always throws, because the builder type is Nothing and only copy is available for changes.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is BidderInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (name != other.name) return false
        if (advanced_bidding !== other.advanced_bidding) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, and a computed value of 0 is
     * recomputed on each call. The nested message's own hashCode is included.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + advanced_bidding.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Both fields are always printed because neither can be null. The name is sanitized and the
     * nested message uses its own toString.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """name=${sanitize(name)}"""
        result += """advanced_bidding=$advanced_bidding"""
        return result.joinToString(prefix = "BidderInfo{", separator = ", ", postfix = "}")
    }

    /**
     * Defaults keep every current value, unknownFields included.
     */
    fun copy(
        name: String = this.name,
        advanced_bidding: AdvancedBidding = this.advanced_bidding,
        unknownFields: ByteString = this.unknownFields,
    ): BidderInfo = BidderInfo(name, advanced_bidding, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BidderInfo> = object : ProtoAdapter<BidderInfo>(
            FieldEncoding.LENGTH_DELIMITED,
            BidderInfo::class,
            "type.googleapis.com/shared.bidding.v1.BidderInfo",
            Syntax.PROTO_2,
            null
        ) {
            // Size is the preserved unknown bytes plus the tagged name plus the nested message
            // with its length prefix, so it must agree with encode.
            override fun encodedSize(value: BidderInfo): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.name)
                size += AdvancedBidding.ADAPTER.encodedSizeWithTag(2,
                        value.advanced_bidding)
                return size
            }

            override fun encode(writer: ProtoWriter, value: BidderInfo) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
                AdvancedBidding.ADAPTER.encodeWithTag(writer, 2, value.advanced_bidding)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): BidderInfo {
                var name: String? = null
                var advanced_bidding: AdvancedBidding? = null
                // If a tag repeats, the last value wins. Unrecognised tags are read as raw bytes
                // and returned as unknownFields.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> name = ProtoAdapter.STRING.decode(reader)
                        2 -> try {
                            advanced_bidding = AdvancedBidding.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                // missingRequiredFields builds the exception, so a payload without tag 1 or tag 2
                // fails here instead of producing a partly filled message.
                return BidderInfo(
                    name = name ?: throw missingRequiredFields(name, "name"),
                    advanced_bidding = advanced_bidding
                            ?: throw missingRequiredFields(advanced_bidding, "advanced_bidding"),
                    unknownFields = unknownFields
                )
            }

            // No field is marked redacted, so name and advanced_bidding pass through unchanged and
            // only the unknown bytes are cleared.
            override fun redact(value: BidderInfo): BidderInfo = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcels are written and read as the same bytes that ADAPTER produces.
        @JvmField
        val CREATOR: Parcelable.Creator<BidderInfo> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
