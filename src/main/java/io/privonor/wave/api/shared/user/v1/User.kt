/*
 * Defines the proto2 message User, with a nested Ext message carried as field 4, as immutable Wire
 * message classes that can also be passed through an Android Parcel. Each class has a companion
 * ADAPTER that measures, writes and reads its wire bytes, and a CREATOR built from that adapter.
 * The User adapter hands field 4 to Ext.ADAPTER, so one encode, decode or redact call covers both
 * levels. Tags the decoder does not know are kept in unknownFields and written back on encode, and
 * redact drops them. Instances are changed only by copy, because newBuilder always throws.
 */
package io.privonor.wave.api.shared.user.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

/**
 * Every field is nullable: null means the tag was absent on the wire, and encode writes nothing
 * for it.
 */
class User(
    @field:WireField(1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val id: String? = null,
    @field:WireField(2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    val yob: Int? = null,
    @field:WireField(3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    val gender: String? = null,
    @field:WireField(4, adapter = "io.privonor.wave.api.shared.user.v1.User${'$'}Ext#ADAPTER")
    val ext: Ext? = null,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<User, Nothing>(ADAPTER, unknownFields) {
    /**
     * Ext is carried inside User only as field 4, and is written length-delimited through
     * Ext.ADAPTER.
     */
    class Ext(
        @field:WireField(1, adapter = "com.squareup.wire.ProtoAdapter#UINT32")
        val consent: Int? = null,
        @field:WireField(2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
        val external_user_id: String? = null,
        unknownFields: ByteString = ByteString.EMPTY
    ) : AndroidMessage<Ext, Nothing>(ADAPTER, unknownFields) {
        @Deprecated(
            message = "Shouldn't be used in Kotlin",
            level = DeprecationLevel.HIDDEN
        )
        /**
         * This always throws AssertionError and is hidden from Kotlin callers, so copy is the only
         * way to derive a changed instance.
         */
        override fun newBuilder(): Nothing = throw AssertionError()

        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is Ext) return false
            // Equality includes the retained unknown bytes, so two Ext values with the same
            // consent and external_user_id but different unknown tags are not equal.
            if (unknownFields != other.unknownFields) return false
            if (consent != other.consent) return false
            if (external_user_id != other.external_user_id) return false
            return true
        }

        override fun hashCode(): Int {
            // The hash is cached in the base class field, and 0 means not yet computed, so a hash
            // that works out to 0 is recomputed on every call. A null field adds 0, because
            // Kotlin's hashCode on a nullable value returns 0 for null.
            var result = super.hashCode
            if (result == 0) {
                result = unknownFields.hashCode()
                result = result * 37 + consent.hashCode()
                result = result * 37 + external_user_id.hashCode()
                super.hashCode = result
            }
            return result
        }

        override fun toString(): String {
            val result = mutableListOf<String>()
            if (consent != null) result += """consent=$consent"""
            // Only the string field goes through sanitize. With consent = 1 and external_user_id
            // null, this gives Ext{consent=1}.
            if (external_user_id != null) result += """external_user_id=${sanitize(external_user_id)}"""
            return result.joinToString(prefix = "Ext{", separator = ", ", postfix = "}")
        }

        fun copy(
            consent: Int? = this.consent,
            external_user_id: String? = this.external_user_id,
            unknownFields: ByteString = this.unknownFields
        ): Ext = Ext(consent, external_user_id, unknownFields)

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<Ext> = object : ProtoAdapter<Ext>(
                FieldEncoding.LENGTH_DELIMITED, 
                Ext::class, 
                "type.googleapis.com/shared.user.v1.User.Ext", 
                Syntax.PROTO_2, 
                null
            ) {
                // The result must equal the number of bytes encode writes. encodedSizeWithTag adds
                // 0 for a null field, so absent fields cost nothing.
                override fun encodedSize(`value`: Ext): Int {
                    var size = value.unknownFields.size
                    size += UINT32.encodedSizeWithTag(1, value.consent)
                    size += STRING.encodedSizeWithTag(2, value.external_user_id)
                    return size
                }

                override fun encode(writer: ProtoWriter, `value`: Ext) {
                    UINT32.encodeWithTag(writer, 1, value.consent)
                    STRING.encodeWithTag(writer, 2, value.external_user_id)
                    // Unknown fields go after the known ones, so decoding and re-encoding an Ext
                    // keeps tags this code does not understand.
                    writer.writeBytes(value.unknownFields)
                }

                override fun decode(reader: ProtoReader): Ext {
                    var consent: Int? = null
                    var external_user_id: String? = null
                    // forEachTag reads each tag in turn and returns the bytes saved by
                    // readUnknownField. If a tag repeats, the later value overwrites the earlier
                    // one.
                    val unknownFields = reader.forEachTag { tag ->
                        when (tag) {
                            1 -> consent = UINT32.decode(reader)
                            2 -> external_user_id = STRING.decode(reader)
                            else -> reader.readUnknownField(tag)
                        }
                    }
                    return Ext(
                        consent = consent,
                        external_user_id = external_user_id,
                        unknownFields = unknownFields
                    )
                }

                // Only the unknown bytes are cleared. consent and external_user_id are returned
                // unchanged.
                override fun redact(`value`: Ext): Ext = value.copy(
                    unknownFields = ByteString.EMPTY
                )
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Ext> = AndroidMessage.newCreator(ADAPTER)

            private const val serialVersionUID: Long = 0L

            // decode does not apply this default, and a missing consent stays null.
            const val DEFAULT_CONSENT: Int = 0
        }
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is User) return false
        // The unknown bytes are compared first, then each field. ext is compared through
        // Ext.equals, which also includes its own unknown fields.
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (yob != other.yob) return false
        if (gender != other.gender) return false
        if (ext != other.ext) return false
        return true
    }

    override fun hashCode(): Int {
        // The caching works as in Ext.hashCode. ext adds its own cached hash, or 0 when it is
        // null.
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + yob.hashCode()
            result = result * 37 + gender.hashCode()
            result = result * 37 + ext.hashCode()
            super.hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        if (id != null) result += """id=${sanitize(id)}"""
        if (yob != null) result += """yob=$yob"""
        if (gender != null) result += """gender=${sanitize(gender)}"""
        // The nested Ext prints through its own toString, for example User{yob=42,
        // ext=Ext{consent=1}}.
        if (ext != null) result += """ext=$ext"""
        return result.joinToString(prefix = "User{", separator = ", ", postfix = "}")
    }

    fun copy(
        id: String? = this.id,
        yob: Int? = this.yob,
        gender: String? = this.gender,
        ext: Ext? = this.ext,
        unknownFields: ByteString = this.unknownFields
    ): User = User(id, yob, gender, ext, unknownFields)

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<User> = object : ProtoAdapter<User>(
            FieldEncoding.LENGTH_DELIMITED, 
            User::class, 
            "type.googleapis.com/shared.user.v1.User", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(`value`: User): Int {
                var size = value.unknownFields.size
                size += STRING.encodedSizeWithTag(1, value.id)
                size += INT32.encodedSizeWithTag(2, value.yob)
                size += STRING.encodedSizeWithTag(3, value.gender)
                // For a present ext, this counts the tag, the length prefix and Ext's encoded
                // size.
                size += Ext.ADAPTER.encodedSizeWithTag(4, value.ext)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: User) {
                STRING.encodeWithTag(writer, 1, value.id)
                INT32.encodeWithTag(writer, 2, value.yob)
                STRING.encodeWithTag(writer, 3, value.gender)
                Ext.ADAPTER.encodeWithTag(writer, 4, value.ext)
                // As in Ext, unknown User tags are written last.
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): User {
                var id: String? = null
                var yob: Int? = null
                var gender: String? = null
                var ext: Ext? = null
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> id = STRING.decode(reader)
                        2 -> yob = INT32.decode(reader)
                        3 -> gender = STRING.decode(reader)
                        // The nested message is read with its length prefix by Ext.ADAPTER, and
                        // any unknown tags inside it stay in that Ext.
                        4 -> ext = Ext.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return User(
                    id = id,
                    yob = yob,
                    gender = gender,
                    ext = ext,
                    unknownFields = unknownFields
                )
            }

            // Redaction goes down into ext through Ext.ADAPTER.redact, so unknown bytes are
            // cleared at both levels. id, yob and gender are kept as they are.
            override fun redact(`value`: User): User = value.copy(
                ext = value.ext?.let(Ext.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<User> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
