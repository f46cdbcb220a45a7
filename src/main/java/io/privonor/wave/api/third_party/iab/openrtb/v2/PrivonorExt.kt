/*
 * Defines an immutable proto2 message holding two required URL strings and two optional nested
 * messages, InstallPrompt and CampaignMetadata. Each type has a ProtoAdapter that converts between
 * instances and wire bytes. Encoding starts at PrivonorExt.ADAPTER, which writes its own fields
 * and hands tags 3 and 4 to the nested adapters; decoding follows the same path in reverse and
 * throws when a required field is absent. Tags the adapters do not recognise are kept as
 * unknownFields and written back after the known fields, so a decode-then-encode round trip keeps
 * them. Each type also offers copy, value equality, a toString that skips nulls, redact and a
 * Parcelable CREATOR built on its adapter.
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
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * view_url and click_url are non-null and must be present when decoding. install_prompt and
 * campaign_metadata stay null when their tags are absent, and encoding a null writes nothing for
 * that tag. unknownFields holds the raw bytes of unrecognised tags and defaults to empty for
 * instances built in code.
 */
class PrivonorExt(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val view_url: String,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val click_url: String,
    @field:WireField(
        tag = 3,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.PrivonorExt${'$'}InstallPrompt#ADAPTER",
    )
    val install_prompt: InstallPrompt? = null,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.PrivonorExt${'$'}CampaignMetadata#ADAPTER",
    )
    val campaign_metadata: CampaignMetadata? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PrivonorExt, Nothing>(ADAPTER, unknownFields) {
    /**
     * Nested message stored under tag 3 of the outer type. template_url is required, while params
     * is optional and is left out of the encoding when null.
     */
    class InstallPrompt(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED,
        )
        val template_url: String,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
        )
        val params: String? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<InstallPrompt, Nothing>(ADAPTER, unknownFields) {
        /**
         * No builder is offered: Kotlin callers cannot see this method, and a call from Java
         * throws AssertionError. Use copy to derive a changed instance.
         */
        @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
        override fun newBuilder(): Nothing = throw AssertionError()

        /**
         * Returns a new instance with only the named arguments replaced. unknownFields carries
         * over unless it is passed, which is how redact clears it.
         */
        fun copy(template_url: String = this.template_url, params: String? = this.params, unknownFields: ByteString = this.unknownFields) = InstallPrompt(template_url, params, unknownFields)

        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is InstallPrompt) return false
            // Unknown bytes take part in equality, so two messages with the same known fields but
            // different unrecognised tags are not equal.
            if (unknownFields != other.unknownFields) return false
            if (template_url != other.template_url) return false
            if (params != other.params) return false
            return true
        }

        /**
         * The hash is computed once and cached in the inherited hashCode slot, where 0 means not
         * yet computed; a result that happens to be 0 is recomputed on every call. The cache
         * depends on every field being a val. A null params hashes to 0, so it adds nothing beyond
         * the multiply by 37.
         */
        override fun hashCode(): Int {
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + template_url.hashCode()
                result = result * 37 + params.hashCode()
                super.hashCode = result
            }
            return result
        }

        /**
         * String values pass through sanitize before printing, and a null params is left out. For
         * example, template_url "t" with no params prints as InstallPrompt{template_url=t}.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            result += """template_url=${sanitize(template_url)}"""
            if (params != null) result += """params=${sanitize(params)}"""
            return result.joinToString(prefix = "InstallPrompt{", separator = ", ", postfix = "}")
        }

        companion object {
            /**
             * Fixes the Java serialization version of this type at 0.
             */
            private const val serialVersionUID: Long = 0L

            /**
             * Encodes as a length-delimited proto2 message. The type URL is the name used when the
             * message is packed into a google.protobuf.Any. The constructor passes this adapter to
             * AndroidMessage, so parcelling also goes through it.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<InstallPrompt> = object : ProtoAdapter<InstallPrompt>(
                FieldEncoding.LENGTH_DELIMITED, 
                InstallPrompt::class, 
                "type.googleapis.com/third_party.iab.openrtb.v2.PrivonorExt.InstallPrompt", 
                Syntax.PROTO_2, 
                null
            ) {
                // Must total exactly what encode writes, because an enclosing writer prefixes this
                // message with that length. For template_url "ab" and null params: one key byte
                // (tag 1, wire type 2, giving 10), one length byte and two data bytes make 4. The
                // null params adds 0, and any unknown bytes are added as they are.
                override fun encodedSize(value: InstallPrompt): Int = value.unknownFields.size + ProtoAdapter.STRING.encodedSizeWithTag(1, value.template_url) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.params)

                override fun encode(writer: ProtoWriter, value: InstallPrompt) {
                    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.template_url)
                    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.params)
                    // Known fields go out in tag order, then the preserved unknown bytes are
                    // appended unchanged.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): InstallPrompt {
                    var template_url: String? = null
                    var params: String? = null
                    // forEachTag reads tags until the message ends and returns the bytes that
                    // readUnknownField captured for tags other than 1 and 2. A repeated tag
                    // overwrites the value read earlier.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> template_url = ProtoAdapter.STRING.decode(reader)
                            2 -> params = ProtoAdapter.STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // A missing template_url throws through missingRequiredFields and no instance
                    // is built, while a missing params just stays null.
                    return InstallPrompt(
                        template_url = template_url ?: throw missingRequiredFields(template_url, "template_url"),
                        params = params,
                        unknownFields = unknownFields
                    )
                }

                // Clears only unknownFields; both string fields are kept.
                override fun redact(value: InstallPrompt): InstallPrompt = value.copy(unknownFields = ByteString.EMPTY)
            }

            /**
             * Lets Android recreate instances from a Parcel by decoding with ADAPTER.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<InstallPrompt> = AndroidMessage.newCreator(ADAPTER)
        }
    }

    /**
     * Nested message stored under tag 4 of the outer type. It holds one required Long and six
     * optional Long or Boolean values, each null when its tag is absent.
     */
    class CampaignMetadata(
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED,
        )
        val user_impressions: Long,
        @field:WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
        )
        val device_cluster: Long? = null,
        @field:WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
        )
        val days_since_last_uai: Long? = null,
        @field:WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        )
        val is_test_market: Boolean? = null,
        @field:WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
        )
        val privonor_impressions: Long? = null,
        @field:WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
        )
        val wave_impressions: Long? = null,
        @field:WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        )
        val is_general_cluster_model: Boolean? = null,
        unknownFields: ByteString = ByteString.EMPTY,
    ) : AndroidMessage<CampaignMetadata, Nothing>(ADAPTER, unknownFields) {
        @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
        override fun newBuilder(): Nothing = throw AssertionError()

        /**
         * Any argument left out keeps its current value. For example, copy(is_test_market = null)
         * drops only that field from later encodings.
         */
        fun copy(
            user_impressions: Long = this.user_impressions,
            device_cluster: Long? = this.device_cluster,
            days_since_last_uai: Long? = this.days_since_last_uai,
            is_test_market: Boolean? = this.is_test_market,
            privonor_impressions: Long? = this.privonor_impressions,
            wave_impressions: Long? = this.wave_impressions,
            is_general_cluster_model: Boolean? = this.is_general_cluster_model,
            unknownFields: ByteString = this.unknownFields
        ) = CampaignMetadata(user_impressions, device_cluster, days_since_last_uai, is_test_market, privonor_impressions, wave_impressions, is_general_cluster_model, unknownFields)

        /**
         * Fields are compared after unknownFields. The optional values are boxed, and == compares
         * them by value, so null equals only null.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is CampaignMetadata) return false
            if (unknownFields != other.unknownFields) return false
            if (user_impressions != other.user_impressions) return false
            if (device_cluster != other.device_cluster) return false
            if (days_since_last_uai != other.days_since_last_uai) return false
            if (is_test_market != other.is_test_market) return false
            if (privonor_impressions != other.privonor_impressions) return false
            if (wave_impressions != other.wave_impressions) return false
            if (is_general_cluster_model != other.is_general_cluster_model) return false
            return true
        }

        /**
         * Uses the same caching scheme as InstallPrompt.hashCode, folding in the seven fields in
         * tag order after unknownFields.
         */
        override fun hashCode(): Int {
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + user_impressions.hashCode()
                result = result * 37 + device_cluster.hashCode()
                result = result * 37 + days_since_last_uai.hashCode()
                result = result * 37 + is_test_market.hashCode()
                result = result * 37 + privonor_impressions.hashCode()
                result = result * 37 + wave_impressions.hashCode()
                result = result * 37 + is_general_cluster_model.hashCode()
                super.hashCode = result
            }
            return result
        }

        /**
         * For example, user_impressions 5 and is_test_market true with everything else null prints
         * as CampaignMetadata{user_impressions=5, is_test_market=true}. Numbers and booleans are
         * printed without sanitize.
         */
        override fun toString(): String {
            val result = mutableListOf<String>()
            result += """user_impressions=$user_impressions"""
            if (device_cluster != null) result += """device_cluster=$device_cluster"""
            if (days_since_last_uai != null) result += """days_since_last_uai=$days_since_last_uai"""
            if (is_test_market != null) result += """is_test_market=$is_test_market"""
            if (privonor_impressions != null) result += """privonor_impressions=$privonor_impressions"""
            if (wave_impressions != null) result += """wave_impressions=$wave_impressions"""
            if (is_general_cluster_model != null) result += """is_general_cluster_model=$is_general_cluster_model"""
            return result.joinToString(prefix = "CampaignMetadata{", separator = ", ", postfix = "}")
        }

        companion object {
            private const val serialVersionUID: Long = 0L

            @JvmField
            val ADAPTER: ProtoAdapter<CampaignMetadata> = object : ProtoAdapter<CampaignMetadata>(
                FieldEncoding.LENGTH_DELIMITED, 
                CampaignMetadata::class, 
                "type.googleapis.com/third_party.iab.openrtb.v2.PrivonorExt.CampaignMetadata", 
                Syntax.PROTO_2, 
                null
            ) {
                // INT64 uses plain varints, so a negative value costs ten bytes plus its key,
                // while a small value such as 5 costs one byte plus its key. A BOOL costs two
                // bytes with its key: tag 4 true gives key 32 and value 1.
                override fun encodedSize(value: CampaignMetadata): Int = value.unknownFields.size + ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_impressions) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.device_cluster) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.days_since_last_uai) + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_test_market) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.privonor_impressions) + ProtoAdapter.INT64.encodedSizeWithTag(6, value.wave_impressions) + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_general_cluster_model)

                override fun encode(writer: ProtoWriter, value: CampaignMetadata) {
                    ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_impressions)
                    ProtoAdapter.INT64.encodeWithTag(writer, 2, value.device_cluster)
                    ProtoAdapter.INT64.encodeWithTag(writer, 3, value.days_since_last_uai)
                    ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_test_market)
                    ProtoAdapter.INT64.encodeWithTag(writer, 5, value.privonor_impressions)
                    ProtoAdapter.INT64.encodeWithTag(writer, 6, value.wave_impressions)
                    ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_general_cluster_model)
                    // Unknown bytes go last, after all seven known tags.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): CampaignMetadata {
                    var user_impressions: Long? = null
                    var device_cluster: Long? = null
                    var days_since_last_uai: Long? = null
                    var is_test_market: Boolean? = null
                    var privonor_impressions: Long? = null
                    var wave_impressions: Long? = null
                    var is_general_cluster_model: Boolean? = null
                    // Each of the seven known tags is read into a nullable local; any other tag is
                    // captured into the returned unknown bytes.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> user_impressions = ProtoAdapter.INT64.decode(reader)
                            2 -> device_cluster = ProtoAdapter.INT64.decode(reader)
                            3 -> days_since_last_uai = ProtoAdapter.INT64.decode(reader)
                            4 -> is_test_market = ProtoAdapter.BOOL.decode(reader)
                            5 -> privonor_impressions = ProtoAdapter.INT64.decode(reader)
                            6 -> wave_impressions = ProtoAdapter.INT64.decode(reader)
                            7 -> is_general_cluster_model = ProtoAdapter.BOOL.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Only user_impressions is checked, and its absence throws. The other six keep
                    // whatever was read, or null.
                    return CampaignMetadata(
                        user_impressions = user_impressions ?: throw missingRequiredFields(user_impressions, "user_impressions"),
                        device_cluster = device_cluster,
                        days_since_last_uai = days_since_last_uai,
                        is_test_market = is_test_market,
                        privonor_impressions = privonor_impressions,
                        wave_impressions = wave_impressions,
                        is_general_cluster_model = is_general_cluster_model,
                        unknownFields = unknownFields
                    )
                }

                // Clears unknownFields and keeps every known value.
                override fun redact(value: CampaignMetadata): CampaignMetadata = value.copy(unknownFields = ByteString.EMPTY)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<CampaignMetadata> = AndroidMessage.newCreator(ADAPTER)
        }
    }

    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Nested messages are passed by reference, so a copy shares install_prompt and
     * campaign_metadata with the original. They hold only vals, so neither side can change the
     * other through them.
     */
    fun copy(
        view_url: String = this.view_url,
        click_url: String = this.click_url,
        install_prompt: InstallPrompt? = this.install_prompt,
        campaign_metadata: CampaignMetadata? = this.campaign_metadata,
        unknownFields: ByteString = this.unknownFields
    ) = PrivonorExt(view_url, click_url, install_prompt, campaign_metadata, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is PrivonorExt) return false
        if (unknownFields != other.unknownFields) return false
        if (view_url != other.view_url) return false
        if (click_url != other.click_url) return false
        // Nested messages are compared with their own equals, so equality reaches into
        // InstallPrompt and CampaignMetadata, including their unknown bytes.
        if (install_prompt != other.install_prompt) return false
        if (campaign_metadata != other.campaign_metadata) return false
        return true
    }

    /**
     * Folding in the nested hash codes makes each nested instance compute and cache its own hash
     * first.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + view_url.hashCode()
            result = result * 37 + click_url.hashCode()
            result = result * 37 + install_prompt.hashCode()
            result = result * 37 + campaign_metadata.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """view_url=${sanitize(view_url)}"""
        result += """click_url=${sanitize(click_url)}"""
        // Nested messages print through their own toString, so the braces nest. For example:
        // PrivonorExt{view_url=v, click_url=c, install_prompt=InstallPrompt{template_url=t}}.
        if (install_prompt != null) result += """install_prompt=$install_prompt"""
        if (campaign_metadata != null) result += """campaign_metadata=$campaign_metadata"""
        return result.joinToString(prefix = "PrivonorExt{", separator = ", ", postfix = "}")
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        /**
         * Entry point for encoding and decoding the whole structure. Its encode and decode call
         * InstallPrompt.ADAPTER and CampaignMetadata.ADAPTER for tags 3 and 4.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<PrivonorExt> = object : ProtoAdapter<PrivonorExt>(
            FieldEncoding.LENGTH_DELIMITED, 
            PrivonorExt::class, 
            "type.googleapis.com/third_party.iab.openrtb.v2.PrivonorExt", 
            Syntax.PROTO_2, 
            null
        ) {
            // For tags 3 and 4 the nested adapters report their size including the key and the
            // length prefix. A null nested message counts as 0.
            override fun encodedSize(value: PrivonorExt): Int = value.unknownFields.size + ProtoAdapter.STRING.encodedSizeWithTag(1, value.view_url) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.click_url) + InstallPrompt.ADAPTER.encodedSizeWithTag(3, value.install_prompt) + CampaignMetadata.ADAPTER.encodedSizeWithTag(4, value.campaign_metadata)

            // Each nested message is written by its own adapter, length-prefixed under its tag,
            // before the outer unknown bytes.
            override fun encode(writer: ProtoWriter, value: PrivonorExt) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.view_url)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.click_url)
                InstallPrompt.ADAPTER.encodeWithTag(writer, 3, value.install_prompt)
                CampaignMetadata.ADAPTER.encodeWithTag(writer, 4, value.campaign_metadata)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): PrivonorExt {
                var view_url: String? = null
                var click_url: String? = null
                var install_prompt: InstallPrompt? = null
                var campaign_metadata: CampaignMetadata? = null
                // Tags 3 and 4 hand the reader to the nested adapters, which consume only that
                // embedded message. A second occurrence of either tag replaces the first rather
                // than merging with it.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> view_url = ProtoAdapter.STRING.decode(reader)
                        2 -> click_url = ProtoAdapter.STRING.decode(reader)
                        3 -> install_prompt = InstallPrompt.ADAPTER.decode(reader)
                        4 -> campaign_metadata = CampaignMetadata.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Both URL strings are required, and a message lacking either one throws here. A
                // nested message that was itself missing a required field has already thrown
                // inside its own decode.
                return PrivonorExt(
                    view_url = view_url ?: throw missingRequiredFields(view_url, "view_url"),
                    click_url = click_url ?: throw missingRequiredFields(click_url, "click_url"),
                    install_prompt = install_prompt,
                    campaign_metadata = campaign_metadata,
                    unknownFields = unknownFields
                )
            }

            // Redaction recurses: each non-null nested message goes through its own adapter's
            // redact, and unknown bytes are cleared at every level. view_url and click_url are
            // kept.
            override fun redact(value: PrivonorExt): PrivonorExt = value.copy(
                install_prompt = value.install_prompt?.let(InstallPrompt.ADAPTER::redact),
                campaign_metadata = value.campaign_metadata?.let(CampaignMetadata.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcels the whole structure, nested messages included, through the single outer ADAPTER.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PrivonorExt> = AndroidMessage.newCreator(ADAPTER)
    }
}
