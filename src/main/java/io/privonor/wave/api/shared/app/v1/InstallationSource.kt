/*
 * Holds four optional protobuf (proto2) values and converts them to and from the wire format,
 * Android parcels and readable text. The companion ADAPTER does all encoding and decoding, and
 * CREATOR sends parcels through that same adapter. Any tag the decoder does not recognise is kept
 * as raw bytes in unknownFields. Those bytes are compared in equals, included in hashCode and
 * written back at the end of each encode. Instances are immutable, so changes are made with copy,
 * which builds a new message.
 */
package io.privonor.wave.api.shared.app.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * Each property is null when its tag was absent. The WireField tag numbers must stay in step with
 * the literals used in the adapter's encode and decode.
 */
class InstallationSource(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val installing_source: String? = null,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val initiating_source: String? = null,
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
    )
    val originating_source: String? = null,
    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
    )
    val package_source: Int? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<InstallationSource, Nothing>(ADAPTER, unknownFields) {

    /**
     * Hidden from Kotlin callers because the builder type is Nothing, so calling this always
     * throws AssertionError.
     */
    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Unknown bytes count toward equality, so two messages with the same four fields but different
     * unrecognised tags are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is InstallationSource) return false
        if (unknownFields != other.unknownFields) return false
        if (installing_source != other.installing_source) return false
        if (initiating_source != other.initiating_source) return false
        if (originating_source != other.originating_source) return false
        if (package_source != other.package_source) return false
        return true
    }

    /**
     * The result is cached in the inherited hashCode field, and zero means not yet computed. Each
     * null field adds 0, so with all four null the result is the unknownFields hash multiplied by
     * 37 four times.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + (installing_source?.hashCode() ?: 0)
            result = result * 37 + (initiating_source?.hashCode() ?: 0)
            result = result * 37 + (originating_source?.hashCode() ?: 0)
            result = result * 37 + (package_source?.hashCode() ?: 0)
            hashCode = result
        }
        return result
    }

    /**
     * Null fields are left out, so a message with only package_source = 3 prints as
     * InstallationSource{package_source=3}. The strings go through sanitize first.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        installing_source?.let { result += """installing_source=${sanitize(it)}""" }
        initiating_source?.let { result += """initiating_source=${sanitize(it)}""" }
        originating_source?.let { result += """originating_source=${sanitize(it)}""" }
        package_source?.let { result += """package_source=$it""" }
        return result.joinToString(prefix = "InstallationSource{", separator = ", ", postfix = "}")
    }

    /**
     * Defaults keep every current value, including unknownFields, unless a caller overrides them.
     */
    fun copy(
        installing_source: String? = this.installing_source,
        initiating_source: String? = this.initiating_source,
        originating_source: String? = this.originating_source,
        package_source: Int? = this.package_source,
        unknownFields: ByteString = this.unknownFields,
    ): InstallationSource = InstallationSource(installing_source, initiating_source, originating_source,
            package_source, unknownFields)

    companion object {
        // The type URL names this message when it is packed into a google.protobuf.Any.
        @JvmField
        val ADAPTER: ProtoAdapter<InstallationSource> = object : ProtoAdapter<InstallationSource>(
            FieldEncoding.LENGTH_DELIMITED,
            InstallationSource::class,
            "type.googleapis.com/shared.app.v1.InstallationSource",
            Syntax.PROTO_2,
            null
        ) {
            // For a null value, encodedSizeWithTag returns 0, so absent fields add no bytes. This
            // total must match what encode writes.
            override fun encodedSize(value: InstallationSource): Int {
                var size = value.unknownFields.size
                size += ProtoAdapter.STRING.encodedSizeWithTag(1,
                        value.installing_source)
                size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.initiating_source)
                size += ProtoAdapter.STRING.encodedSizeWithTag(3,
                        value.originating_source)
                size += ProtoAdapter.INT32.encodedSizeWithTag(4,
                        value.package_source)
                return size
            }

            // Known tags are written in ascending order and the preserved unknown bytes follow, so
            // after a round trip unrecognised fields always come last.
            override fun encode(writer: ProtoWriter, value: InstallationSource) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.installing_source)
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.initiating_source)
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.originating_source)
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.package_source)
                writer.writeBytes(value.unknownFields)
            }

            // If a tag repeats, the last occurrence wins for these scalar fields. forEachTag
            // collects anything routed to readUnknownField and returns it as the unknownFields
            // bytes.
            override fun decode(reader: ProtoReader): InstallationSource {
                var installing_source: String? = null
                var initiating_source: String? = null
                var originating_source: String? = null
                var package_source: Int? = null
                val unknownFields = reader.forEachTag { tag ->
                when (tag) {
                    1 -> installing_source = ProtoAdapter.STRING.decode(reader)
                    2 -> initiating_source = ProtoAdapter.STRING.decode(reader)
                    3 -> originating_source = ProtoAdapter.STRING.decode(reader)
                    // Decoded as a varint int32, which keeps negative values as well.
                    4 -> package_source = ProtoAdapter.INT32.decode(reader)
                    else -> reader.readUnknownField(tag)
                }
                }
                return InstallationSource(
                    installing_source = installing_source,
                    initiating_source = initiating_source,
                    originating_source = originating_source,
                    package_source = package_source,

                    unknownFields = unknownFields,
                )
            }

            // No field is marked redacted, so only the unknown bytes are dropped and all four
            // known values are kept.
            override fun redact(value: InstallationSource): InstallationSource =
                value.copy(
                    unknownFields = ByteString.EMPTY,
                )
        }

        // Parcel writes and reads go through ADAPTER, so a parcel carries the same bytes as the
        // wire encoding.
        @JvmField
        val CREATOR: Parcelable.Creator<InstallationSource> = AndroidMessage.newCreator(ADAPTER)

        // Pins the Java serialization identity for the Serializable message base class.
        private const val serialVersionUID: Long = 0L
    }
}
