/*
 * Defines an immutable proto2 message of four required string fields (tags 1 to 4) and the Wire
 * adapter that turns it into bytes and back. Encoding sizes and writes each field in tag order,
 * then appends any unknown bytes kept from an earlier decode. Decoding reads tags in any order
 * into nullable locals and fails if any of the four never arrived. CREATOR reuses the same adapter
 * for Parcelable.
 */
package io.privonor.wave.api.ext.adapter.meta.v1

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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

class MetaExt(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val platformid: String,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val authentication_id: String,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val security_app_id: String,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED
    )
    val s2s_version: String,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<MetaExt, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    /**
     * Builders are disabled for Kotlin callers; calling this throws, so changed values are made
     * with copy instead.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Each argument defaults to the current value, so copy(s2s_version = "2") keeps the other
     * three strings and the unknown bytes.
     */
    fun copy(
        platformid: String = this.platformid,
        authentication_id: String = this.authentication_id,
        security_app_id: String = this.security_app_id,
        s2s_version: String = this.s2s_version,
        unknownFields: ByteString = this.unknownFields
    ): MetaExt = MetaExt(platformid, authentication_id, security_app_id, s2s_version, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is MetaExt) return false
        // Unknown bytes take part in equality, so two messages with equal strings but different
        // retained unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (platformid != other.platformid) return false
        if (authentication_id != other.authentication_id) return false
        if (security_app_id != other.security_app_id) return false
        if (s2s_version != other.s2s_version) return false
        return true
    }

    override fun hashCode(): Int {
        // The result is cached in the base class field, with 0 meaning not yet computed, so a hash
        // that happens to be 0 is recomputed on every call.
        var result = super.hashCode
        if (result != 0) return result
        result = unknownFields.hashCode()
        // Each step multiplies by 37 and adds the next field's hash, so the value depends on field
        // order: starting from h, the result is ((((h*37+a)*37+b)*37+c)*37+d).
        result = result * 37 + platformid.hashCode()
        result = result * 37 + authentication_id.hashCode()
        result = result * 37 + security_app_id.hashCode()
        result = result * 37 + s2s_version.hashCode()
        super.hashCode = result
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        // Each value is passed through sanitize before joining, giving output of the form
        // MetaExt{platformid=..., authentication_id=..., ...}.
        result += """platformid=${sanitize(platformid)}"""
        result += """authentication_id=${sanitize(authentication_id)}"""
        result += """security_app_id=${sanitize(security_app_id)}"""
        result += """s2s_version=${sanitize(s2s_version)}"""
        return result.joinToString(prefix = "MetaExt{", separator = ", ", postfix = "}")
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<MetaExt> = object : ProtoAdapter<MetaExt>(
            FieldEncoding.LENGTH_DELIMITED,
            MetaExt::class,
            "type.googleapis.com/ext.adapter.meta.v1.MetaExt",
            Syntax.PROTO_2,
            null
        ) {
            override fun encodedSize(value: MetaExt): Int {
                // Must equal the byte count encode writes: the retained unknown bytes plus each
                // string with its tag and length prefix.
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.platformid)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.authentication_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.security_app_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.s2s_version)
                return size
            }

            override fun encode(writer: ProtoWriter, value: MetaExt) {
                // Fields are written by ascending tag and unknown bytes go last, so a decode
                // followed by an encode keeps fields this class does not know about.
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.platformid)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.authentication_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.security_app_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 4, value.s2s_version)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): MetaExt {
                var platformid: String? = null
                var authentication_id: String? = null
                var security_app_id: String? = null
                var s2s_version: String? = null
                // forEachTag collects the bytes of every unmatched tag into unknownFields; if a
                // known tag repeats, the later value overwrites the earlier one.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> platformid = ProtoAdapter.STRING.decode(reader)
                        2 -> authentication_id = ProtoAdapter.STRING.decode(reader)
                        3 -> security_app_id = ProtoAdapter.STRING.decode(reader)
                        4 -> s2s_version = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Any required field still null here makes missingRequiredFields build the
                // exception that is thrown, so a message lacking, say, s2s_version cannot be
                // decoded.
                return MetaExt(
                    platformid = platformid ?: throw missingRequiredFields(platformid, "platformid"),
                    authentication_id = authentication_id ?: throw
                            missingRequiredFields(authentication_id, "authentication_id"),
                    security_app_id = security_app_id ?: throw
                            missingRequiredFields(security_app_id, "security_app_id"),
                    s2s_version = s2s_version ?: throw missingRequiredFields(s2s_version, "s2s_version"),
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are dropped; none of the four strings is marked for
            // redaction, so they are kept.
            override fun redact(value: MetaExt): MetaExt = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MetaExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
