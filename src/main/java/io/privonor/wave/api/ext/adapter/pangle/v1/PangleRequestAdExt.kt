/*
 * Defines an immutable proto2 message with two required fields: a NetworkIds message under tag 1
 * and a buyeruid string under tag 2. It also keeps any bytes it did not recognise. The companion
 * ADAPTER does all wire work. encodedSize and encode write the two fields in tag order and then
 * append the kept unknown bytes, while decode accepts tags in any order and fails if either field
 * never appeared. CREATOR lets Android parcels carry instances by going through the same ADAPTER,
 * and equals and hashCode cover both fields together with the unknown bytes.
 */
package io.privonor.wave.api.ext.adapter.pangle.v1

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
import kotlin.jvm.JvmField
import okio.ByteString

class PangleRequestAdExt(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.ext.adapter.pangle.v1.NetworkIds#ADAPTER",
        label = WireField.Label.REQUIRED
    )
    val network_ids: NetworkIds,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val buyeruid: String,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<PangleRequestAdExt, Nothing>(ADAPTER, unknownFields) {
    /**
     * Returns a new instance, taking any omitted argument from this one, including unknownFields,
     * so a plain copy re-encodes the same unrecognised bytes.
     */
    fun copy(
        network_ids: NetworkIds = this.network_ids,
        buyeruid: String = this.buyeruid,
        unknownFields: ByteString = this.unknownFields,
    ): PangleRequestAdExt = PangleRequestAdExt(network_ids, buyeruid, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PangleRequestAdExt) return false
        // Unknown bytes take part in equality, so two messages with equal fields but different
        // unrecognised data are not equal.
        if (unknownFields != other.unknownFields) return false
        if (network_ids != other.network_ids) return false
        if (buyeruid != other.buyeruid) return false
        return true
    }

    override fun hashCode(): Int {
        // hashCode on the right is the cached value inherited from the message base class; a
        // result that works out to 0 looks uncomputed, so such a message is hashed again on every
        // call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + network_ids.hashCode()
            result = result * 37 + buyeruid.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "network_ids=$network_ids"
        // sanitize escapes the string so that characters such as commas inside the id cannot be
        // read as field separators in the printed form.
        result += "buyeruid=${sanitize(buyeruid)}"
        return result.joinToString(prefix = "PangleRequestAdExt{", separator = ", ", postfix = "}")
    }

    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    public override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        private const val serialVersionUID: Long = 0L

        // Encodes as length-delimited when nested in another message and names the type URL used
        // when an instance is packed into Any.
        @JvmField
        val ADAPTER: ProtoAdapter<PangleRequestAdExt> = object :
            ProtoAdapter<PangleRequestAdExt>(
                FieldEncoding.LENGTH_DELIMITED, 
                PangleRequestAdExt::class, 
                "type.googleapis.com/ext.adapter.pangle.v1.PangleRequestAdExt",
                Syntax.PROTO_2, 
                null
            ) {
            override fun encodedSize(`value`: PangleRequestAdExt): Int {
                var size = value.unknownFields.size
                size += NetworkIds.ADAPTER.encodedSizeWithTag(1, value.network_ids)
                // For example a buyeruid of "abc" adds 5 bytes: one key byte, one length byte and
                // three data bytes.
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.buyeruid)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: PangleRequestAdExt) {
                NetworkIds.ADAPTER.encodeWithTag(writer, 1, value.network_ids)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.buyeruid)
                // Unknown bytes go last, after the known fields, exactly as they were read.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PangleRequestAdExt {
                var network_ids: NetworkIds? = null
                var buyeruid: String? = null
                // forEachTag hands each tag to the block and returns the collected bytes of every
                // tag the block passes to readUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If a tag appears twice in the input, only the last value read is kept.
                        1 -> network_ids = NetworkIds.ADAPTER.decode(reader)
                        2 -> buyeruid = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // missingRequiredFields builds an IllegalStateException naming the absent field,
                // so input lacking tag 1 or tag 2 never yields an instance.
                return PangleRequestAdExt(
                    network_ids = network_ids ?: throw missingRequiredFields(network_ids, "network_ids"),
                    buyeruid = buyeruid ?: throw missingRequiredFields(buyeruid, "buyeruid"),
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses into network_ids, keeps buyeruid unchanged and drops all unknown
            // bytes.
            override fun redact(`value`: PangleRequestAdExt): PangleRequestAdExt = value.copy(
                network_ids = NetworkIds.ADAPTER.redact(value.network_ids),
                unknownFields = ByteString.EMPTY
            )
        }

        // Rebuilds instances from a Parcel by decoding the bytes that ADAPTER wrote into it.
        @JvmField
        val CREATOR: Parcelable.Creator<PangleRequestAdExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
