/*
 * Defines a protobuf message that holds up to four optional per-network ad request extensions,
 * each an embedded message with its own adapter, plus any bytes that were read but not recognised.
 * The companion ADAPTER drives all wire work: decode collects fields by tag into local variables
 * and builds an immutable instance, while encodedSize and encode hand each field to that field's
 * own adapter in tag order. redact and CREATOR both build on ADAPTER, so ADAPTER must exist before
 * CREATOR is made. equals, hashCode and toString cover every field, and hashCode keeps its result
 * on the instance.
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

/**
 * Every field defaults to null, so an empty instance is valid, and each field is written only when
 * it is set.
 */
class RequestAdExt(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.ext.adapter.mintegral.v1.MintegralRequestAdExt#ADAPTER",
    )
    val mintegral_ext: io.privonor.wave.api.ext.adapter.mintegral.v1.MintegralRequestAdExt? = null,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.ext.adapter.vungle.v1.VungleRequestAdExt#ADAPTER",
    )
    val vungle_ext: io.privonor.wave.api.ext.adapter.vungle.v1.VungleRequestAdExt? = null,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.ext.adapter.meta.v1.MetaRequestAdExt#ADAPTER",
    )
    val meta_ext: io.privonor.wave.api.ext.adapter.meta.v1.MetaRequestAdExt? = null,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.ext.adapter.pangle.v1.PangleRequestAdExt#ADAPTER",
    )
    val pangle_ext: io.privonor.wave.api.ext.adapter.pangle.v1.PangleRequestAdExt? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<RequestAdExt, Nothing>(ADAPTER, unknownFields) {

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    /**
     * The builder type is Nothing and this always throws; use the constructor or copy to get a
     * changed instance.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Each argument defaults to the current value, so copy(meta_ext = null) keeps the other three
     * fields and the unknown bytes and clears only meta_ext.
     */
    fun copy(
        mintegral_ext: io.privonor.wave.api.ext.adapter.mintegral.v1.MintegralRequestAdExt? = this.mintegral_ext,
        vungle_ext: io.privonor.wave.api.ext.adapter.vungle.v1.VungleRequestAdExt? = this.vungle_ext,
        meta_ext: io.privonor.wave.api.ext.adapter.meta.v1.MetaRequestAdExt? = this.meta_ext,
        pangle_ext: io.privonor.wave.api.ext.adapter.pangle.v1.PangleRequestAdExt? = this.pangle_ext,
        unknownFields: ByteString = this.unknownFields
    ) = RequestAdExt(mintegral_ext, vungle_ext, meta_ext, pangle_ext, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RequestAdExt) return false
        // Unknown bytes take part in equality, so two instances with the same known fields but
        // different unread tags are not equal.
        if (unknownFields != other.unknownFields) return false
        if (mintegral_ext != other.mintegral_ext) return false
        if (vungle_ext != other.vungle_ext) return false
        if (meta_ext != other.meta_ext) return false
        if (pangle_ext != other.pangle_ext) return false
        return true
    }

    override fun hashCode(): Int {
        // The stored hash uses 0 to mean not yet computed, so the first call computes and stores
        // it and later calls return it at once. A hash that works out to exactly 0 is computed
        // again on every call.
        var result = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each step multiplies by 37 and adds the next field's hash, with 0 for a null field, so
        // field order changes the result.
        result = result * 37 + (mintegral_ext?.hashCode() ?: 0)
        result = result * 37 + (vungle_ext?.hashCode() ?: 0)
        result = result * 37 + (meta_ext?.hashCode() ?: 0)
        result = result * 37 + (pangle_ext?.hashCode() ?: 0)
        super.hashCode = result
        return result
    }

    /**
     * Null fields are left out; an instance with only meta_ext set prints as
     * RequestAdExt{meta_ext=...} and an empty one prints as RequestAdExt{}.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (mintegral_ext != null) result += """mintegral_ext=$mintegral_ext"""
        if (vungle_ext != null) result += """vungle_ext=$vungle_ext"""
        if (meta_ext != null) result += """meta_ext=$meta_ext"""
        if (pangle_ext != null) result += """pangle_ext=$pangle_ext"""
        return result.joinToString(prefix = "RequestAdExt{", separator = ", ", postfix = "}")
    }

    companion object {
        /**
         * Fixed serial version for Java serialization of the message.
         */
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<RequestAdExt> = object : ProtoAdapter<RequestAdExt>(
            FieldEncoding.LENGTH_DELIMITED,
            RequestAdExt::class,
            "type.googleapis.com/ssp.service.v1.RequestAdExt",
            Syntax.PROTO_2,
            null
        ) {
            // encodedSizeWithTag gives 0 for a null field. A set field whose body is 5 bytes adds
            // 7: one byte for the tag key, one for the length and 5 for the body.
            override fun encodedSize(value: RequestAdExt): Int {
                var size = value.unknownFields.size
                size += io.privonor.wave.api.ext.adapter.mintegral.v1.MintegralRequestAdExt.ADAPTER.encodedSizeWithTag(1, value.mintegral_ext)
                size += io.privonor.wave.api.ext.adapter.vungle.v1.VungleRequestAdExt.ADAPTER.encodedSizeWithTag(2, value.vungle_ext)
                size += io.privonor.wave.api.ext.adapter.meta.v1.MetaRequestAdExt.ADAPTER.encodedSizeWithTag(3, value.meta_ext)
                size += io.privonor.wave.api.ext.adapter.pangle.v1.PangleRequestAdExt.ADAPTER.encodedSizeWithTag(4, value.pangle_ext)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RequestAdExt) {
                io.privonor.wave.api.ext.adapter.mintegral.v1.MintegralRequestAdExt.ADAPTER.encodeWithTag(writer, 1, value.mintegral_ext)
                io.privonor.wave.api.ext.adapter.vungle.v1.VungleRequestAdExt.ADAPTER.encodeWithTag(writer, 2, value.vungle_ext)
                io.privonor.wave.api.ext.adapter.meta.v1.MetaRequestAdExt.ADAPTER.encodeWithTag(writer, 3, value.meta_ext)
                io.privonor.wave.api.ext.adapter.pangle.v1.PangleRequestAdExt.ADAPTER.encodeWithTag(writer, 4, value.pangle_ext)
                // Unknown bytes are written last, after the four known fields, so a decode and
                // re-encode round trip keeps tags this code does not recognise.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): RequestAdExt {
                var mintegral_ext: io.privonor.wave.api.ext.adapter.mintegral.v1.MintegralRequestAdExt? = null
                var vungle_ext: io.privonor.wave.api.ext.adapter.vungle.v1.VungleRequestAdExt? = null
                var meta_ext: io.privonor.wave.api.ext.adapter.meta.v1.MetaRequestAdExt? = null
                var pangle_ext: io.privonor.wave.api.ext.adapter.pangle.v1.PangleRequestAdExt? = null
                // forEachTag calls the lambda once per field and returns the bytes collected by
                // readUnknownField for any tag other than 1 to 4.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // A repeated tag is assigned again, so the later occurrence replaces the
                        // earlier one.
                        1 -> mintegral_ext = io.privonor.wave.api.ext.adapter.mintegral.v1.MintegralRequestAdExt.ADAPTER.decode(reader)
                        2 -> vungle_ext = io.privonor.wave.api.ext.adapter.vungle.v1.VungleRequestAdExt.ADAPTER.decode(reader)
                        3 -> meta_ext = io.privonor.wave.api.ext.adapter.meta.v1.MetaRequestAdExt.ADAPTER.decode(reader)
                        4 -> pangle_ext = io.privonor.wave.api.ext.adapter.pangle.v1.PangleRequestAdExt.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return RequestAdExt(
                    mintegral_ext = mintegral_ext,
                    vungle_ext = vungle_ext,
                    meta_ext = meta_ext,
                    pangle_ext = pangle_ext,
                    unknownFields = unknownFields
                )
            }

            // Each set extension goes through its own adapter's redact, null fields stay null, and
            // the unknown bytes are dropped.
            override fun redact(value: RequestAdExt): RequestAdExt = value.copy(
                mintegral_ext = value.mintegral_ext?.let(io.privonor.wave.api.ext.adapter.mintegral.v1.MintegralRequestAdExt.ADAPTER::redact),
                vungle_ext = value.vungle_ext?.let(io.privonor.wave.api.ext.adapter.vungle.v1.VungleRequestAdExt.ADAPTER::redact),
                meta_ext = value.meta_ext?.let(io.privonor.wave.api.ext.adapter.meta.v1.MetaRequestAdExt.ADAPTER::redact),
                pangle_ext = value.pangle_ext?.let(io.privonor.wave.api.ext.adapter.pangle.v1.PangleRequestAdExt.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Builds the Parcelable creator from ADAPTER, so parcelling an instance uses the same wire
         * encoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RequestAdExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
