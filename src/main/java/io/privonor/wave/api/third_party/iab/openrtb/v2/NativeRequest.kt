/*
 * Defines an immutable protobuf message for a native ad request, together with its nested Asset,
 * Title, Image, Data and EventTrackers messages, each paired with a Wire ProtoAdapter in its
 * companion object. Encoding runs top-down: NativeRequest's adapter sizes and writes its own
 * scalar and enum fields, then hands each asset and event tracker to the nested adapters, which in
 * turn call the Title, Image, Data and BidRequest.Imp.Video adapters. Decoding walks the same tree
 * through forEachTag, and unrecognized tags and unrecognized enum numbers go into unknownFields,
 * so a later encode writes them back. Each message caches its hash in the inherited hashCode
 * field, and Android parceling goes through the same adapter by way of CREATOR.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Every field is optional, so a bare NativeRequest() is valid and encodes to zero bytes. The two
 * list parameters are plain constructor parameters rather than properties, so the class body can
 * store copies made by immutableCopyOf. The builder type is Nothing, so changes are made with copy
 * instead of a builder.
 */
class NativeRequest(
    /**
     * Version of the Native Markup version in use.
     */
    @field:WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val ver: String? = null,
    @field:WireField(tag = 2, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.LayoutId#ADAPTER")
    val layout: LayoutId? = null,
    /**
     * The design/format/layout of the ad unit being offered.
     */
    @field:WireField(tag = 3, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.AdUnitId#ADAPTER")
    val adunit: AdUnitId? = null,
    /**
     * The context in which the ad appears.
     */
    @field:WireField(tag = 7, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.ContextType#ADAPTER")
    val context: ContextType? = null,
    /**
     * A more detailed context in which the ad appears.
     */
    @field:WireField(tag = 8, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.ContextSubtype#ADAPTER")
    val contextsubtype: ContextSubtype? = null,
    /**
     * The design/format/layout/placement of the ad being offered.
     */
    @field:WireField(tag = 9, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.PlacementType#ADAPTER")
    val plcmttype: PlacementType? = null,
    /**
     * The number of identical placements in this Layout.
     */
    @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    val plcmtcnt: Int? = null,
    /**
     * 0 for the first ad, 1 for the second ad, and so on.
     */
    @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    val seq: Int? = null,
    assets: List<Asset> = emptyList(),
    @field:WireField(tag = 11, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    val aurlsupport: Int? = null,
    @field:WireField(tag = 12, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    val durlsupport: Int? = null,
    eventtrackers: List<EventTrackers> = emptyList(),
    @field:WireField(tag = 14, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
    val privacy: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<NativeRequest, Nothing>(ADAPTER, unknownFields) {

    /**
     * An array of Asset Objects. Any combination of assets, body text, or other
     * assets (or possibly multiples of the same type) as supported by the ad
     * unit are possible as long as they are supported by the exchange.
     */
    @field:WireField(
        tag = 6,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeRequest${'$'}Asset#ADAPTER",
        label = WireField.Label.REPEATED
    )
    // Holds the immutableCopyOf result rather than the caller's list, so later changes to the
    // passed-in list do not alter this message or its cached hash. An absent field is an empty
    // list, never null, and each element is written as its own tag-6 record.
    val assets: List<Asset> = immutableCopyOf("assets", assets)

    /**
     * Types and supported tracking methods for an impression.
     */
    @field:WireField(
        tag = 13,
        adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeRequest${'$'}EventTrackers#ADAPTER",
        label = WireField.Label.REPEATED
    )
    // Stored the same way as assets: an immutable copy, empty rather than null when absent, with
    // one tag-13 record per element.
    val eventtrackers: List<EventTrackers> = immutableCopyOf("eventtrackers", eventtrackers)

    // Only id is required. The four payload parameters are plain parameters that become properties
    // in the body, so all of them are assigned before the init block checks that no more than one
    // is set.
    class Asset(
        /**
         * Unique asset ID.
         */
        @field:WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
        )
        val id: Int,
        /**
         * Set to 1 if asset is required (exchange will not accept a bid without it), 0 or not specified if it is optional.
         */
        @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
        val required: Int? = null,
        /**
         * Title object for title assets.
         */
        title: Title? = null,
        /**
         * Image object for image assets.
         */
        img: Image? = null,
        /**
         * Video object for video assets.
         */
        video: BidRequest.Imp.Video? = null,
        /**
         * Data object for ratings, prices etc.
         */
        data_: Data? = null,
        unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<Asset, Nothing>(ADAPTER, unknownFields) {

        /**
         * Title object for title assets.
         */
        @field:WireField(
            tag = 3,
            adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeRequest${'$'}Asset${'$'}Title#ADAPTER"
        )
        // At most one of this, img, video and data_ is non-null, as enforced by the init block
        // below.
        val title: Title? = title

        /**
         * Image object for image assets.
         */
        @field:WireField(
            tag = 4,
            adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeRequest${'$'}Asset${'$'}Image#ADAPTER"
        )
        // Null whenever another payload field is set, because of the init check.
        val img: Image? = img

        /**
         * Video object for video assets.
         */
        @field:WireField(
            tag = 5,
            adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest${'$'}Imp${'$'}Video#ADAPTER"
        )
        // Uses the Video message and adapter nested under BidRequest.Imp rather than a type
        // declared in this file.
        val video: BidRequest.Imp.Video? = video

        /**
         * Data object for ratings, prices etc.
         */
        @field:WireField(
            tag = 6,
            adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.NativeRequest${'$'}Asset${'$'}Data#ADAPTER",
            declaredName = "data"
        )
        // Named data_ in Kotlin, while declaredName keeps the schema name data for
        // reflection-based tooling; the wire tag stays 6.
        val data_: Data? = data_

        // This check runs on every construction path, including the adapter's decode and every
        // copy call, so an Asset can never hold two payloads at once.
        init {
            // countNonNull counts the arguments that are not null. For example, an Asset with a
            // title and an img counts 2, so require throws IllegalArgumentException with the
            // message below; a single payload, or none, counts 0 or 1 and passes.
            require(countNonNull(this.title, this.img, this.video, this.data_) <= 1) {
                "At most one of title, img, video, data_ may be non-null"
            }
        }

        // Holds a single required len, so an instance always has a value for it and toString and
        // encode never skip it.
        class Title(
            /**
             * Max length of the text in the title element.
             */
            @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT32",
                label = WireField.Label.REQUIRED
            )
            val len: Int,
            unknownFields: ByteString = ByteString.EMPTY
        ) : AndroidMessage<Title, Nothing>(ADAPTER, unknownFields) {
            /**
             * Returns a new Title; passing only unknownFields keeps len, which is how the
             * adapter's redact drops unknown bytes.
             */
            fun copy(len: Int = this.len, unknownFields: ByteString = this.unknownFields) = Title(len, unknownFields)

            /**
             * The unknown bytes are compared before len, so two Titles with the same len but
             * different preserved unknown fields are not equal.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Title) return false
                if (unknownFields != other.unknownFields) return false
                if (len != other.len) return false
                return true
            }

            /**
             * The inherited hashCode field acts as a cache, with 0 meaning not yet computed. Each
             * step multiplies by 37 and adds the next field's hash, wrapping on Int overflow. If
             * the true result happens to be 0, it is recomputed on every call, which is still
             * correct because the message is immutable.
             */
            override fun hashCode(): Int {
                var result = hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + len.hashCode()
                    hashCode = result
                }
                return result
            }

            /**
             * Because len is required, it is always printed, for example Title{len=25};
             * unknownFields never appears in the output.
             */
            override fun toString(): String {
                val result = mutableListOf<String>()
                result += "len=$len"
                return result.joinToString(prefix = "Title{", separator = ", ", postfix = "}")
            }

            /**
             * Hidden from Kotlin and throws AssertionError if reached from Java; use copy to
             * derive changed instances.
             */
            @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
            override fun newBuilder(): Nothing = throw AssertionError()

            companion object {
                // LENGTH_DELIMITED means a parent writes a Title as a tag, a byte length, then the
                // body. The string is the type URL, PROTO_2 selects proto2 presence rules, and
                // null leaves the source path unset.
                @JvmField
                val ADAPTER: ProtoAdapter<Title> = object : ProtoAdapter<Title>(
                    FieldEncoding.LENGTH_DELIMITED,
                    Title::class,
                    "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest.Asset.Title",
                    PROTO_2,
                    null
                ) {
                    // Must count exactly the bytes that encode writes, because parents use this
                    // size as the length prefix. len is required, so its tag and varint are always
                    // counted; for len=25 that is 1 key byte plus 1 value byte, plus any unknown
                    // bytes.
                    override fun encodedSize(value: Title): Int {
                        var size = value.unknownFields.size
                        size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.len)
                        return size
                    }

                    override fun encode(writer: ProtoWriter, value: Title) {
                        ProtoAdapter.INT32.encodeWithTag(writer, 1, value.len)
                        // Unknown bytes are written after the known fields, so a decode followed
                        // by an encode keeps them, though not at their original position.
                        writer.writeBytes(value.unknownFields)
                    }

                    // Reads tags in any order. A repeated tag 1 overwrites the earlier value, so
                    // the last one wins, and any other tag is kept as unknown bytes.
                    override fun decode(reader: ProtoReader): Title {
                        var len: Int? = null
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> len = ProtoAdapter.INT32.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        // If tag 1 never appeared, len is still null, and missingRequiredFields
                        // builds the exception thrown here, so a Title without len cannot be
                        // decoded.
                        return Title(
                            len = len ?: throw missingRequiredFields(len, "len"),
                            unknownFields = unknownFields
                        )
                    }

                    // No field of Title is marked as redacted, so redaction only drops the unknown
                    // bytes and keeps len.
                    override fun redact(value: Title): Title = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }

                // Parcels by encoding through ADAPTER and unparcels by decoding with it, so the
                // required-field and payload checks also apply on unparceling.
                @JvmField
                val CREATOR: Parcelable.Creator<Title> = AndroidMessage.Companion.newCreator(ADAPTER)

                // A fixed serial version of 0 for Java serialization of the message.
                private const val serialVersionUID: Long = 0L
            }
        }

        // Every field is optional; mimes is a plain parameter so the body can store an immutable
        // copy of it.
        class Image(
            /**
             * An int corresponding to the type of image. See Image Asset Type List.
             */
            @field:WireField(tag = 1, adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.ImageAssetType#ADAPTER")
            val type: ImageAssetType? = null,
            /**
             * Width of the image in pixels.
             */
            @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
            val w: Int? = null,
            /**
             * Height of the image in pixels.
             */
            @field:WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
            val h: Int? = null,
            /**
             * Minimum requested width of the image in pixels.
             */
            @field:WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
            val wmin: Int? = null,
            /**
             * Minimum requested height of the image in pixels.
             */
            @field:WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
            val hmin: Int? = null,
            /**
             * Whitelist of content MIME types supported.
             */
            mimes: List<String> = emptyList(),
            unknownFields: ByteString = ByteString.EMPTY
        ) : AndroidMessage<Image, Nothing>(ADAPTER, unknownFields) {

            /**
             * Whitelist of content MIME types supported.
             */
            @field:WireField(
                tag = 6,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.REPEATED
            )
            /**
             * Kept in the order given, which matters for equals and hashCode; an empty list means
             * the field is absent on the wire.
             */
            val mimes: List<String> = immutableCopyOf("mimes", mimes)

            /**
             * Passing mimes again runs immutableCopyOf again, so a copy never shares a mutable
             * list with its caller.
             */
            fun copy(
                type: ImageAssetType? = this.type,
                w: Int? = this.w,
                h: Int? = this.h,
                wmin: Int? = this.wmin,
                hmin: Int? = this.hmin,
                mimes: List<String> = this.mimes,
                unknownFields: ByteString = this.unknownFields
            ) = Image(type, w, h, wmin, hmin, mimes, unknownFields)

            /**
             * The mimes lists are compared element by element in order, so the same types listed
             * in a different order make two Images unequal.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Image) return false
                if (unknownFields != other.unknownFields) return false
                if (type != other.type) return false
                if (w != other.w) return false
                if (h != other.h) return false
                if (wmin != other.wmin) return false
                if (hmin != other.hmin) return false
                if (mimes != other.mimes) return false
                return true
            }

            /**
             * A null field adds 0 while still multiplying by 37, so the position of each field
             * still affects the result; the list adds its own order-sensitive hash.
             */
            override fun hashCode(): Int {
                var result = hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + (type?.hashCode() ?: 0)
                    result = result * 37 + (w?.hashCode() ?: 0)
                    result = result * 37 + (h?.hashCode() ?: 0)
                    result = result * 37 + (wmin?.hashCode() ?: 0)
                    result = result * 37 + (hmin?.hashCode() ?: 0)
                    result = result * 37 + mimes.hashCode()
                    hashCode = result
                }
                return result
            }

            override fun toString(): String {
                val result = mutableListOf<String>()
                if (type != null) result += """type=$type"""
                if (w != null) result += """w=$w"""
                if (h != null) result += """h=$h"""
                if (wmin != null) result += """wmin=$wmin"""
                if (hmin != null) result += """hmin=$hmin"""
                // Only non-null fields and a non-empty mimes list are printed; the string list
                // goes through sanitize, while numbers and enum constants are printed as they are.
                if (mimes.isNotEmpty()) result += """mimes=${sanitize(mimes)}"""
                return result.joinToString(prefix = "Image{", separator = ", ", postfix = "}")
            }

            @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
            override fun newBuilder(): Nothing = throw AssertionError()

            /**
             * The companion holds the adapter, the Parcelable creator and the serial version, and
             * it is shared by all Image instances.
             */
            companion object {
                @JvmField
                val ADAPTER: ProtoAdapter<Image> = object : ProtoAdapter<Image>(
                    FieldEncoding.LENGTH_DELIMITED,
                    Image::class,
                    "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest.Asset.Image",
                    PROTO_2,
                    null
                ) {
                    // Null fields add nothing to the size. The repeated adapter sizes each MIME
                    // type as a separate tag-6 record: for image/png and image/jpeg that is 1 key
                    // byte plus 1 length byte plus 9 bytes, then 1 plus 1 plus 10 bytes, for 23 in
                    // total.
                    override fun encodedSize(value: Image): Int {
                        var size = value.unknownFields.size
                        size += ImageAssetType.ADAPTER.encodedSizeWithTag(1, value.type)
                        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.w)
                        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.h)
                        size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.wmin)
                        size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.hmin)
                        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, value.mimes)
                        return size
                    }

                    // Writes tags 1 to 6 in ascending order, skipping nulls, and writes each MIME
                    // type as its own record, matching encodedSize.
                    override fun encode(writer: ProtoWriter, value: Image) {
                        ImageAssetType.ADAPTER.encodeWithTag(writer, 1, value.type)
                        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.w)
                        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.h)
                        ProtoAdapter.INT32.encodeWithTag(writer, 4, value.wmin)
                        ProtoAdapter.INT32.encodeWithTag(writer, 5, value.hmin)
                        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, value.mimes)
                        writer.writeBytes(value.unknownFields)
                    }

                    override fun decode(reader: ProtoReader): Image {
                        var type: ImageAssetType? = null
                        var w: Int? = null
                        var h: Int? = null
                        var wmin: Int? = null
                        var hmin: Int? = null
                        // A mutable list that collects every tag-6 occurrence; the constructor
                        // then copies it into an immutable list.
                        val mimes = mutableListOf<String>()
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                // An enum number that ImageAssetType does not know throws
                                // EnumConstantNotFoundException, which is caught here instead of
                                // failing the whole decode.
                                1 -> try {
                                    type = ImageAssetType.ADAPTER.decode(reader)
                                } catch (e: EnumConstantNotFoundException) {
                                    // Stores the unrecognized number as a varint unknown field
                                    // under tag 1, so type stays null but the value is written
                                    // back on the next encode.
                                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                }
                                2 -> w = ProtoAdapter.INT32.decode(reader)
                                3 -> h = ProtoAdapter.INT32.decode(reader)
                                4 -> wmin = ProtoAdapter.INT32.decode(reader)
                                5 -> hmin = ProtoAdapter.INT32.decode(reader)
                                // Each occurrence appends one entry, so a stream that repeats tag
                                // 6 three times yields three MIME types in stream order.
                                6 -> mimes.add(ProtoAdapter.STRING.decode(reader))
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        // Has no required fields, so this always succeeds once the stream is read;
                        // an empty body gives an Image with only nulls and an empty mimes list.
                        return Image(
                            type = type,
                            w = w,
                            h = h,
                            wmin = wmin,
                            hmin = hmin,
                            mimes = mimes,
                            unknownFields = unknownFields
                        )
                    }

                    // Keeps all known fields and drops only unknownFields, since nothing here is
                    // marked as redacted.
                    override fun redact(value: Image): Image = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Image> = AndroidMessage.Companion.newCreator(ADAPTER)

                private const val serialVersionUID: Long = 0L
            }
        }

        // type is a required enum; an Asset carries a Data as its tag-6 payload.
        class Data(
            /**
             * An int corresponding to the Data Types table.
             */
            @field:WireField(
                tag = 1,
                adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.DataAssetType#ADAPTER",
                label = WireField.Label.REQUIRED
            )
            val type: DataAssetType,
            /**
             * Maximum length of the text in the element’s response.
             */
            @field:WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
            val len: Int? = null,
            unknownFields: ByteString = ByteString.EMPTY
        ) : AndroidMessage<Data, Nothing>(ADAPTER, unknownFields) {
            /**
             * Like the other copy methods, it builds a new instance and leaves this one unchanged.
             */
            fun copy(
                type: DataAssetType = this.type,
                len: Int? = this.len,
                unknownFields: ByteString = this.unknownFields
            ) = Data(type, len, unknownFields)

            /**
             * Type and len are compared only after the unknown bytes match.
             */
            override fun equals(other: Any?): Boolean {
                if (other === this) return true
                if (other !is Data) return false
                if (unknownFields != other.unknownFields) return false
                if (type != other.type) return false
                if (len != other.len) return false
                return true
            }

            /**
             * type is non-null and always hashed directly, while len contributes 0 when absent.
             */
            override fun hashCode(): Int {
                var result = hashCode
                if (result == 0) {
                    result = unknownFields.hashCode()
                    result = result * 37 + type.hashCode()
                    result = result * 37 + (len?.hashCode() ?: 0)
                    hashCode = result
                }
                return result
            }

            override fun toString(): String {
                val result = mutableListOf<String>()
                // Printed unconditionally because type can never be null in a constructed Data.
                result += """type=$type"""
                if (len != null) result += """len=$len"""
                return result.joinToString(prefix = "Data{", separator = ", ", postfix = "}")
            }

            @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
            override fun newBuilder(): Nothing = throw AssertionError()

            companion object {
                @JvmField
                val ADAPTER: ProtoAdapter<Data> = object : ProtoAdapter<Data>(
                    FieldEncoding.LENGTH_DELIMITED,
                    Data::class,
                    "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest.Asset.Data",
                    PROTO_2,
                    null
                ) {
                    // The required type is always counted; len adds bytes only when non-null.
                    override fun encodedSize(value: Data): Int {
                        var size = value.unknownFields.size
                        size += DataAssetType.ADAPTER.encodedSizeWithTag(1, value.type)
                        size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.len)
                        return size
                    }

                    // Writes type, then len if present, then the preserved unknown bytes.
                    override fun encode(writer: ProtoWriter, value: Data) {
                        DataAssetType.ADAPTER.encodeWithTag(writer, 1, value.type)
                        ProtoAdapter.INT32.encodeWithTag(writer, 2, value.len)
                        writer.writeBytes(value.unknownFields)
                    }

                    // type starts as null so the code can detect a missing tag 1 after the loop.
                    override fun decode(reader: ProtoReader): Data {
                        var type: DataAssetType? = null
                        var len: Int? = null
                        val unknownFields = reader.forEachTag { tag ->
                            when (tag) {
                                1 -> try {
                                    type = DataAssetType.ADAPTER.decode(reader)
                                } catch (e: EnumConstantNotFoundException) {
                                    // An unrecognized type number is moved into unknownFields and
                                    // type stays null. For example, a body whose only tag 1
                                    // carries a number DataAssetType lacks reaches the check below
                                    // with type null, and decoding fails even though the tag was
                                    // present.
                                    reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                                }
                                2 -> len = ProtoAdapter.INT32.decode(reader)
                                else -> reader.readUnknownField(tag)
                            }
                        }
                        // Throws when no known type was read, whether tag 1 was absent or held
                        // only unrecognized numbers.
                        return Data(
                            type = type ?: throw missingRequiredFields(type, "type"),
                            len = len,
                            unknownFields = unknownFields
                        )
                    }

                    // Only the unknown bytes are dropped; type and len survive redaction.
                    override fun redact(value: Data): Data = value.copy(
                        unknownFields = ByteString.EMPTY
                    )
                }

                @JvmField
                val CREATOR: Parcelable.Creator<Data> = AndroidMessage.Companion.newCreator(ADAPTER)

                private const val serialVersionUID: Long = 0L
            }
        }

        // Goes through the Asset constructor, so the init check runs again. Setting img on a copy
        // of an Asset that already has a title throws unless title is also passed as null.
        fun copy(
            id: Int = this.id,
            required: Int? = this.required,
            title: Title? = this.title,
            img: Image? = this.img,
            video: BidRequest.Imp.Video? = this.video,
            data_: Data? = this.data_,
            unknownFields: ByteString = this.unknownFields
        ) = Asset(id, required, title, img, video, data_, unknownFields)

        // Payloads are compared with their own equals methods, so nested unknown bytes also affect
        // Asset equality.
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Asset) return false
            if (unknownFields != other.unknownFields) return false
            if (id != other.id) return false
            if (required != other.required) return false
            if (title != other.title) return false
            if (img != other.img) return false
            if (video != other.video) return false
            if (data_ != other.data_) return false
            return true
        }

        // Each payload adds its cached hash or 0, so at most one of those four terms is nonzero.
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + id.hashCode()
                result = result * 37 + (required?.hashCode() ?: 0)
                result = result * 37 + (title?.hashCode() ?: 0)
                result = result * 37 + (img?.hashCode() ?: 0)
                result = result * 37 + (video?.hashCode() ?: 0)
                result = result * 37 + (data_?.hashCode() ?: 0)
                hashCode = result
            }
            return result
        }

        // id is always printed; each set payload is embedded through its own toString, for example
        // Asset{id=1, title=Title{len=25}}.
        override fun toString(): String {
            val result = mutableListOf<String>()
            result += """id=$id"""
            if (required != null) result += """required=$required"""
            if (title != null) result += """title=$title"""
            if (img != null) result += """img=$img"""
            if (video != null) result += """video=$video"""
            if (data_ != null) result += """data_=$data_"""
            return result.joinToString(prefix = "Asset{", separator = ", ", postfix = "}")
        }

        @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
        override fun newBuilder(): Nothing = throw AssertionError()

        companion object {
            // Not applied by the constructor or decoder: an absent required stays null rather than
            // becoming this value.
            const val DEFAULT_REQUIRED: Int = 0

            @JvmField
            val ADAPTER: ProtoAdapter<Asset> = object : ProtoAdapter<Asset>(
                FieldEncoding.LENGTH_DELIMITED,
                Asset::class,
                "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest.Asset",
                PROTO_2,
                null
            ) {
                // Sizes id always, required when set, and the one payload that is present, each
                // nested payload through its own adapter including its length prefix.
                override fun encodedSize(value: Asset): Int {
                    var size = value.unknownFields.size
                    size += ProtoAdapter.INT32.encodedSizeWithTag(1, value.id)
                    size += ProtoAdapter.UINT32.encodedSizeWithTag(2, value.required)
                    size += Title.ADAPTER.encodedSizeWithTag(3, value.title)
                    size += Image.ADAPTER.encodedSizeWithTag(4, value.img)
                    // Delegates to the Video message's adapter, which lives under BidRequest.Imp.
                    size += BidRequest.Imp.Video.ADAPTER.encodedSizeWithTag(5, value.video)
                    size += Data.ADAPTER.encodedSizeWithTag(6, value.data_)
                    return size
                }

                // Writes tags 1 to 6 in ascending order; null payloads write nothing, so at most
                // one of tags 3 to 6 appears.
                override fun encode(writer: ProtoWriter, value: Asset) {
                    ProtoAdapter.INT32.encodeWithTag(writer, 1, value.id)
                    ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.required)
                    Title.ADAPTER.encodeWithTag(writer, 3, value.title)
                    Image.ADAPTER.encodeWithTag(writer, 4, value.img)
                    BidRequest.Imp.Video.ADAPTER.encodeWithTag(writer, 5, value.video)
                    Data.ADAPTER.encodeWithTag(writer, 6, value.data_)
                    writer.writeBytes(value.unknownFields)
                }

                // Decodes nested payloads recursively through their adapters, so a missing len in
                // a Title or a missing type in a Data makes the whole Asset decode fail.
                override fun decode(reader: ProtoReader): Asset {
                    var id: Int? = null
                    var required: Int? = null
                    var title: Title? = null
                    var img: Image? = null
                    var video: BidRequest.Imp.Video? = null
                    var data_: Data? = null
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // A repeated tag 1 overwrites the earlier value, so the last id read
                            // wins.
                            1 -> id = ProtoAdapter.INT32.decode(reader)
                            2 -> required = ProtoAdapter.UINT32.decode(reader)
                            // A payload tag that appears twice keeps only the last body, but two
                            // different payload tags both stay set and make the constructor below
                            // throw.
                            3 -> title = Title.ADAPTER.decode(reader)
                            4 -> img = Image.ADAPTER.decode(reader)
                            5 -> video = BidRequest.Imp.Video.ADAPTER.decode(reader)
                            6 -> data_ = Data.ADAPTER.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Throws through missingRequiredFields when no id was read. If the stream held
                    // two different payloads, the init check throws IllegalArgumentException here
                    // instead.
                    return Asset(
                        id = id ?: throw missingRequiredFields(id, "id"),
                        required = required,
                        title = title,
                        img = img,
                        video = video,
                        data_ = data_,
                        unknownFields = unknownFields
                    )
                }

                // Recurses into whichever payload is set, so nested unknown bytes are dropped too,
                // while id and required are kept.
                override fun redact(value: Asset): Asset = value.copy(
                    title = value.title?.let(Title.ADAPTER::redact),
                    img = value.img?.let(Image.ADAPTER::redact),
                    video = value.video?.let(BidRequest.Imp.Video.ADAPTER::redact),
                    data_ = value.data_?.let(Data.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Asset> = AndroidMessage.Companion.newCreator(ADAPTER)

            private const val serialVersionUID: Long = 0L
        }
    }

    // event is a required enum; methods lists the tracking methods in the order they were given.
    class EventTrackers(
        /**
         * Type of event available for tracking via this event tracking object. See Event Types.
         */
        @field:WireField(
            tag = 1,
            adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.EventType#ADAPTER",
            label = WireField.Label.REQUIRED
        )
        val event: EventType,
        /**
         * Array of supported tracking methods for the given event type, in order of preference.
         */
        methods: List<EventTrackingMethod> = emptyList(),
        unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<EventTrackers, Nothing>(ADAPTER, unknownFields) {

        /**
         * Array of supported tracking methods for the given event type, in order of preference.
         */
        @field:WireField(
            tag = 2,
            adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.EventTrackingMethod#ADAPTER",
            label = WireField.Label.REPEATED
        )
        /**
         * Stored as an immutable copy and empty when absent; decoding can leave out entries whose
         * numbers the enum does not know.
         */
        val methods: List<EventTrackingMethod> = immutableCopyOf("methods", methods)

        /**
         * Passing methods copies the list again through the constructor's immutableCopyOf.
         */
        fun copy(
            event: EventType = this.event,
            methods: List<EventTrackingMethod> = this.methods,
            unknownFields: ByteString = this.unknownFields
        ) = EventTrackers(event, methods, unknownFields)

        /**
         * The methods lists must match in order and length.
         */
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is EventTrackers) return false
            if (unknownFields != other.unknownFields) return false
            if (event != other.event) return false
            if (methods != other.methods) return false
            return true
        }

        /**
         * The event hash and the list hash are both combined after the hash of the unknown bytes.
         */
        override fun hashCode(): Int {
            var result = hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + event.hashCode()
                result = result * 37 + methods.hashCode()
                hashCode = result
            }
            return result
        }

        override fun toString(): String {
            val result = mutableListOf<String>()
            result += """event=$event"""
            // The methods list is printed only when it is non-empty, while event is always
            // printed.
            if (methods.isNotEmpty()) result += """methods=$methods"""
            return result.joinToString(prefix = "EventTrackers{", separator = ", ", postfix = "}")
        }

        @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
        override fun newBuilder(): Nothing = throw AssertionError()

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<EventTrackers> = object : ProtoAdapter<EventTrackers>(
                FieldEncoding.LENGTH_DELIMITED,
                EventTrackers::class,
                "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest.EventTrackers",
                PROTO_2,
                null
            ) {
                // Each method counts as a separate tag-2 varint record, with no packing, and event
                // is always counted.
                override fun encodedSize(value: EventTrackers): Int {
                    var size = value.unknownFields.size
                    size += EventType.ADAPTER.encodedSizeWithTag(1, value.event)
                    // asRepeated writes one tag-2 record per element, so a list of two methods
                    // costs two keys and two varints.
                    size += EventTrackingMethod.ADAPTER.asRepeated().encodedSizeWithTag(2, value.methods)
                    return size
                }

                // Writes event, then each method, then the unknown bytes, matching encodedSize.
                override fun encode(writer: ProtoWriter, value: EventTrackers) {
                    EventType.ADAPTER.encodeWithTag(writer, 1, value.event)
                    EventTrackingMethod.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.methods)
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): EventTrackers {
                    var event: EventType? = null
                    // Collects known methods in stream order; unknown ones are kept elsewhere.
                    val methods = mutableListOf<EventTrackingMethod>()
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            // An unrecognized event number is kept as unknown and leaves event
                            // null, which makes the decode fail further down.
                            1 -> try {
                                event = EventType.ADAPTER.decode(reader)
                            } catch (e: EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            // Handled per element: for methods A, X, B where X is unrecognized,
                            // the list becomes A, B and X goes into unknownFields. On re-encode, X
                            // is written after A and B, so the original order is not kept.
                            2 -> try {
                                methods.add(EventTrackingMethod.ADAPTER.decode(reader))
                            } catch (e: EnumConstantNotFoundException) {
                                reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                            }
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    // Throws when no known event number was read, even if tag 1 appeared with an
                    // unrecognized value.
                    return EventTrackers(
                        event = event ?: throw missingRequiredFields(event, "event"),
                        methods = methods,
                        unknownFields = unknownFields
                    )
                }

                // Only the unknown bytes are dropped; event and methods stay as they are.
                override fun redact(value: EventTrackers): EventTrackers = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<EventTrackers> = AndroidMessage.Companion.newCreator(ADAPTER)

            private const val serialVersionUID: Long = 0L
        }
    }

    // Rebuilds the whole message, so both lists are copied again. The default arguments keep every
    // other field, including the preserved unknown bytes.
    fun copy(
        ver: String? = this.ver,
        layout: LayoutId? = this.layout,
        adunit: AdUnitId? = this.adunit,
        context: ContextType? = this.context,
        contextsubtype: ContextSubtype? = this.contextsubtype,
        plcmttype: PlacementType? = this.plcmttype,
        plcmtcnt: Int? = this.plcmtcnt,
        seq: Int? = this.seq,
        assets: List<Asset> = this.assets,
        aurlsupport: Int? = this.aurlsupport,
        durlsupport: Int? = this.durlsupport,
        eventtrackers: List<EventTrackers> = this.eventtrackers,
        privacy: Int? = this.privacy,
        unknownFields: ByteString = this.unknownFields
    ) = NativeRequest(
        ver,
        layout,
        adunit,
        context,
        contextsubtype,
        plcmttype,
        plcmtcnt,
        seq,
        assets,
        aurlsupport,
        durlsupport,
        eventtrackers,
        privacy,
        unknownFields
    )

    // All thirteen known fields must match after the unknown bytes; the lists are compared element
    // by element with the nested equals methods.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is NativeRequest) return false
        if (unknownFields != other.unknownFields) return false
        if (ver != other.ver) return false
        if (layout != other.layout) return false
        if (adunit != other.adunit) return false
        if (context != other.context) return false
        if (contextsubtype != other.contextsubtype) return false
        if (plcmttype != other.plcmttype) return false
        if (plcmtcnt != other.plcmtcnt) return false
        if (seq != other.seq) return false
        if (assets != other.assets) return false
        if (aurlsupport != other.aurlsupport) return false
        if (durlsupport != other.durlsupport) return false
        if (eventtrackers != other.eventtrackers) return false
        if (privacy != other.privacy) return false
        return true
    }

    // Null fields add 0, and the lists add their element-wise hashes. The result is cached in the
    // inherited field, which is safe because every field, including the copied lists, is
    // immutable.
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (ver?.hashCode() ?: 0)
            result = result * 37 + (layout?.hashCode() ?: 0)
            result = result * 37 + (adunit?.hashCode() ?: 0)
            result = result * 37 + (context?.hashCode() ?: 0)
            result = result * 37 + (contextsubtype?.hashCode() ?: 0)
            result = result * 37 + (plcmttype?.hashCode() ?: 0)
            result = result * 37 + (plcmtcnt?.hashCode() ?: 0)
            result = result * 37 + (seq?.hashCode() ?: 0)
            result = result * 37 + assets.hashCode()
            result = result * 37 + (aurlsupport?.hashCode() ?: 0)
            result = result * 37 + (durlsupport?.hashCode() ?: 0)
            result = result * 37 + eventtrackers.hashCode()
            result = result * 37 + (privacy?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    // Only non-null fields and non-empty lists are listed, so NativeRequest() prints
    // NativeRequest{}. The ver string goes through sanitize, and the nested messages print through
    // their own toString.
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (ver != null) result += """ver=${sanitize(ver)}"""
        if (layout != null) result += """layout=$layout"""
        if (adunit != null) result += """adunit=$adunit"""
        if (context != null) result += """context=$context"""
        if (contextsubtype != null) result += """contextsubtype=$contextsubtype"""
        if (plcmttype != null) result += """plcmttype=$plcmttype"""
        if (plcmtcnt != null) result += """plcmtcnt=$plcmtcnt"""
        if (seq != null) result += """seq=$seq"""
        // Prints nested Asset strings in list order, so a large request gives a long single-line
        // string.
        if (assets.isNotEmpty()) result += """assets=$assets"""
        if (aurlsupport != null) result += """aurlsupport=$aurlsupport"""
        if (durlsupport != null) result += """durlsupport=$durlsupport"""
        if (eventtrackers.isNotEmpty()) result += """eventtrackers=$eventtrackers"""
        if (privacy != null) result += """privacy=$privacy"""
        return result.joinToString(prefix = "NativeRequest{", separator = ", ", postfix = "}")
    }

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Shouldn't be used in Kotlin")
    override fun newBuilder(): Nothing = throw AssertionError()

    companion object {
        // Not applied by the constructor or decoder: an absent plcmtcnt stays null rather than
        // taking this value.
        const val DEFAULT_PLCMTCNT: Int = 1

        // Not applied either: an absent seq stays null, and only a caller that reads this constant
        // uses it.
        const val DEFAULT_SEQ: Int = 0

        // The entry point for turning the whole request into bytes and back; the nested adapters
        // are reached only through this one and through each other.
        @JvmField
        val ADAPTER: ProtoAdapter<NativeRequest> = object : ProtoAdapter<NativeRequest>(
            FieldEncoding.LENGTH_DELIMITED,
            NativeRequest::class,
            "type.googleapis.com/third_party.iab.openrtb.v2.NativeRequest",
            PROTO_2,
            null
        ) {
            // Sums the tagged sizes in the same field order that encode uses. Null optionals add
            // nothing, and each list element adds its own key, length prefix and body.
            override fun encodedSize(value: NativeRequest): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.ver)
                size += LayoutId.ADAPTER.encodedSizeWithTag(2, value.layout)
                size += AdUnitId.ADAPTER.encodedSizeWithTag(3, value.adunit)
                size += ContextType.ADAPTER.encodedSizeWithTag(7, value.context)
                size += ContextSubtype.ADAPTER.encodedSizeWithTag(8, value.contextsubtype)
                size += PlacementType.ADAPTER.encodedSizeWithTag(9, value.plcmttype)
                size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.plcmtcnt)
                size += ProtoAdapter.INT32.encodedSizeWithTag(5, value.seq)
                size += Asset.ADAPTER.asRepeated().encodedSizeWithTag(6, value.assets)
                // UINT32 treats the Int as unsigned, so a value of -1 costs 1 key byte plus 5
                // varint bytes, where INT32 would sign-extend it to 10 varint bytes.
                size += ProtoAdapter.UINT32.encodedSizeWithTag(11, value.aurlsupport)
                size += ProtoAdapter.UINT32.encodedSizeWithTag(12, value.durlsupport)
                size += EventTrackers.ADAPTER.asRepeated().encodedSizeWithTag(13, value.eventtrackers)
                size += ProtoAdapter.UINT32.encodedSizeWithTag(14, value.privacy)
                return size
            }

            // Writes fields in declaration order, so tags 7, 8 and 9 come before 4, 5 and 6. The
            // decoder accepts any order, so this does not affect round trips.
            override fun encode(writer: ProtoWriter, value: NativeRequest) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ver)
                LayoutId.ADAPTER.encodeWithTag(writer, 2, value.layout)
                AdUnitId.ADAPTER.encodeWithTag(writer, 3, value.adunit)
                ContextType.ADAPTER.encodeWithTag(writer, 7, value.context)
                ContextSubtype.ADAPTER.encodeWithTag(writer, 8, value.contextsubtype)
                PlacementType.ADAPTER.encodeWithTag(writer, 9, value.plcmttype)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.plcmtcnt)
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.seq)
                Asset.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.assets)
                ProtoAdapter.UINT32.encodeWithTag(writer, 11, value.aurlsupport)
                ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.durlsupport)
                EventTrackers.ADAPTER.asRepeated().encodeWithTag(writer, 13, value.eventtrackers)
                ProtoAdapter.UINT32.encodeWithTag(writer, 14, value.privacy)
                // Unknown bytes, including unrecognized enum numbers kept by decode, are written
                // last.
                writer.writeBytes(value.unknownFields)
            }

            // Starts every optional field as null and each list as empty; fields that never appear
            // keep those values in the result.
            override fun decode(reader: ProtoReader): NativeRequest {
                var ver: String? = null
                var layout: LayoutId? = null
                var adunit: AdUnitId? = null
                var plcmtcnt: Int? = null
                var seq: Int? = null
                var context: ContextType? = null
                var contextsubtype: ContextSubtype? = null
                var plcmttype: PlacementType? = null
                val assets = mutableListOf<Asset>()
                var aurlsupport: Int? = null
                var durlsupport: Int? = null
                val eventtrackers = mutableListOf<EventTrackers>()
                var privacy: Int? = null
                // forEachTag hands each tag number to this block and returns the unknown bytes
                // gathered by readUnknownField and addUnknownField.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> ver = ProtoAdapter.STRING.decode(reader)
                        // The enum fields with tags 2, 3, 7, 8 and 9 all follow the same pattern:
                        // an unrecognized number leaves the field null and is kept as a
                        // tag-numbered varint unknown field.
                        2 -> try {
                            layout = LayoutId.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> try {
                            adunit = AdUnitId.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        4 -> plcmtcnt = ProtoAdapter.INT32.decode(reader)
                        5 -> seq = ProtoAdapter.INT32.decode(reader)
                        // Each tag-6 record is decoded as a full Asset right away, so a bad nested
                        // asset throws and stops the decoding of the whole request.
                        6 -> assets.add(Asset.ADAPTER.decode(reader))
                        7 -> try {
                            context = ContextType.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        8 -> try {
                            contextsubtype = ContextSubtype.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        9 -> try {
                            plcmttype = PlacementType.ADAPTER.decode(reader)
                        } catch (e: EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        11 -> aurlsupport = ProtoAdapter.UINT32.decode(reader)
                        12 -> durlsupport = ProtoAdapter.UINT32.decode(reader)
                        // As with assets, one EventTrackers is added per record, and a tracker
                        // missing a known event fails the whole decode.
                        13 -> eventtrackers.add(EventTrackers.ADAPTER.decode(reader))
                        14 -> privacy = ProtoAdapter.UINT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // Has no required fields, so any well-formed stream whose nested messages decode
                // produces a request here.
                return NativeRequest(
                    ver = ver,
                    layout = layout,
                    adunit = adunit,
                    context = context,
                    contextsubtype = contextsubtype,
                    plcmttype = plcmttype,
                    plcmtcnt = plcmtcnt,
                    seq = seq,
                    assets = assets,
                    aurlsupport = aurlsupport,
                    durlsupport = durlsupport,
                    eventtrackers = eventtrackers,
                    privacy = privacy,
                    unknownFields = unknownFields
                )
            }

            // Redacts each list element through its own adapter, which recurses down to the Asset
            // payloads, and drops this level's unknown bytes; the scalar and enum fields are kept.
            override fun redact(value: NativeRequest): NativeRequest = value.copy(
                assets = value.assets.redactElements(Asset.ADAPTER),
                eventtrackers = value.eventtrackers.redactElements(EventTrackers.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        // Parcelling writes the adapter encoding, so a parcelled request keeps its unknown bytes
        // and is rechecked when it is decoded back.
        @JvmField
        val CREATOR: Parcelable.Creator<NativeRequest> = AndroidMessage.Companion.newCreator(ADAPTER)

        // Fixed at 0, the same as in the nested messages.
        private const val serialVersionUID: Long = 0L
    }
}
