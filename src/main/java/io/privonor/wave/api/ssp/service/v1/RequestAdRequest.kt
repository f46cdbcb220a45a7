/*
 * Defines the ad-request protobuf message that Wire encodes and decodes, with value equality and
 * Android parceling. Instances are immutable: fields are set through the constructor, and changed
 * copies come from copy. ADAPTER writes the fields in tag order and then appends any preserved
 * unknown bytes. It reads tags in whatever order they arrive, then rejects input missing any of
 * the five required fields. CREATOR parcels through the same ADAPTER, and hashCode caches its
 * result in a field inherited from the message base.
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
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.sdk.v1.Session
import io.privonor.wave.api.shared.ua.v1.UA
import io.privonor.wave.api.shared.wrapper.v1.Wrapper
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Required fields are non-null, and optional ones default to null. No field uses tag 3, so an
 * incoming tag 3 is kept in unknownFields along with any other unrecognised tags, and it is
 * written back when the message is re-encoded.
 */
class RequestAdRequest(
    @field:WireField(
        tag = 1,
        adapter = "io.privonor.wave.api.ssp.service.v1.BidRequest#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val bid_request: BidRequest,
    @field:WireField(
        tag = 2,
        adapter = "io.privonor.wave.api.shared.sdk.v1.SDK#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val sdk: SDK,
    @field:WireField(
        tag = 4,
        adapter = "io.privonor.wave.api.shared.sdk.v1.Session#ADAPTER",
        label = WireField.Label.REQUIRED,
    )
    val session: Session,
    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val placement_config_id: String,
    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REQUIRED,
    )
    val request_id: String,
    @field:WireField(
        tag = 7,
        adapter = "io.privonor.wave.api.ssp.service.v1.RequestAdExt#ADAPTER",
    )
    val ext: RequestAdExt? = null,
    @field:WireField(
        tag = 8,
        adapter = "io.privonor.wave.api.shared.ua.v1.UA#ADAPTER",
    )
    val ua: UA? = null,
    @field:WireField(
        tag = 9,
        adapter = "io.privonor.wave.api.shared.wrapper.v1.Wrapper#ADAPTER",
    )
    val wrapper: Wrapper? = null,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RequestAdRequest, Nothing>(ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is RequestAdRequest) return false
        // unknownFields takes part, so two messages with identical known fields but different
        // preserved unknown bytes are not equal.
        return unknownFields == other.unknownFields &&
                bid_request == other.bid_request &&
                sdk == other.sdk &&
                session == other.session &&
                placement_config_id == other.placement_config_id &&
                request_id == other.request_id &&
                ext == other.ext &&
                ua == other.ua &&
                wrapper == other.wrapper
    }

    override fun hashCode(): Int {
        // hashCode is a mutable cache from the base class, and 0 means not yet computed. Because
        // every field is immutable, a cached value never goes stale; a result that really is 0 is
        // simply recomputed on each call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + bid_request.hashCode()
            result = result * 37 + sdk.hashCode()
            result = result * 37 + session.hashCode()
            result = result * 37 + placement_config_id.hashCode()
            result = result * 37 + request_id.hashCode()
            // Kotlin's hashCode on a null reference returns 0, so an unset optional field adds
            // nothing beyond the multiplication by 37.
            result = result * 37 + ext.hashCode()
            result = result * 37 + ua.hashCode()
            result = result * 37 + wrapper.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """bid_request=$bid_request"""
        result += """sdk=$sdk"""
        result += """session=$session"""
        // Wire's sanitize escapes characters such as commas and braces, so string contents cannot
        // be mistaken for this output's separators.
        result += """placement_config_id=${sanitize(placement_config_id)}"""
        result += """request_id=${sanitize(request_id)}"""
        // Optional fields are listed only when set, so an absent field and one printed as null
        // never both appear.
        if (ext != null) result += """ext=$ext"""
        if (ua != null) result += """ua=$ua"""
        if (wrapper != null) result += """wrapper=$wrapper"""
        return result.joinToString(prefix = "RequestAdRequest{", separator = ", ", postfix = "}")
    }

    @Deprecated(
        message = "Shouldn't be used in Kotlin",
        level = DeprecationLevel.HIDDEN,
    )
    // The second type parameter, Nothing, means this message has no builder; the method is hidden
    // from Kotlin and throws if reached, so use copy instead.
    override fun newBuilder(): Nothing = throw AssertionError()

    // Each argument defaults to the current value, including unknownFields, so a copy keeps the
    // preserved unknown bytes unless it is passed ByteString.EMPTY.
    fun copy(
        bid_request: BidRequest = this.bid_request,
        sdk: SDK = this.sdk,
        session: Session = this.session,
        placement_config_id: String = this.placement_config_id,
        request_id: String = this.request_id,
        ext: RequestAdExt? = this.ext,
        ua: UA? = this.ua,
        wrapper: Wrapper? = this.wrapper,
        unknownFields: ByteString = this.unknownFields,
    ): RequestAdRequest = RequestAdRequest(bid_request, sdk, session, placement_config_id, request_id, ext, ua,
        wrapper, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<RequestAdRequest> = object : ProtoAdapter<RequestAdRequest>(
            FieldEncoding.LENGTH_DELIMITED, 
            RequestAdRequest::class, 
            "type.googleapis.com/ssp.service.v1.RequestAdRequest", 
            Syntax.PROTO_2, 
            null
        ) {
            override fun encodedSize(value: RequestAdRequest): Int {
                // Encoded size has to match exactly what encode writes, since it is used to
                // length-prefix the message. Wire returns 0 for a null optional field, so unset
                // ext, ua and wrapper cost nothing.
                var size = value.unknownFields.size
                size += BidRequest.ADAPTER.encodedSizeWithTag(1, value.bid_request)
                size += SDK.ADAPTER.encodedSizeWithTag(2, value.sdk)
                size += Session.ADAPTER.encodedSizeWithTag(4, value.session)
                size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.placement_config_id)
                size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.request_id)
                size += RequestAdExt.ADAPTER.encodedSizeWithTag(7, value.ext)
                size += UA.ADAPTER.encodedSizeWithTag(8, value.ua)
                size += Wrapper.ADAPTER.encodedSizeWithTag(9, value.wrapper)
                return size
            }

            override fun encode(writer: ProtoWriter, value: RequestAdRequest) {
                // Null optional fields write no bytes, and unknown bytes go last, after all known
                // fields.
                BidRequest.ADAPTER.encodeWithTag(writer, 1, value.bid_request)
                SDK.ADAPTER.encodeWithTag(writer, 2, value.sdk)
                Session.ADAPTER.encodeWithTag(writer, 4, value.session)
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.placement_config_id)
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.request_id)
                RequestAdExt.ADAPTER.encodeWithTag(writer, 7, value.ext)
                UA.ADAPTER.encodeWithTag(writer, 8, value.ua)
                Wrapper.ADAPTER.encodeWithTag(writer, 9, value.wrapper)
                writer.writeBytes(value.unknownFields)
            }

            override fun decode(reader: ProtoReader): RequestAdRequest {
                // Every local starts as null, so after the loop a null required local means its
                // tag never arrived; a tag seen twice is simply overwritten, and the later value
                // wins.
                var bid_request: BidRequest? = null
                var sdk: SDK? = null
                var session: Session? = null
                var placement_config_id: String? = null
                var request_id: String? = null
                var ext: RequestAdExt? = null
                var ua: UA? = null
                var wrapper: Wrapper? = null
                // forEachTag hands back the unknown-field bytes that readUnknownField collected
                // during the loop.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> bid_request = BidRequest.ADAPTER.decode(reader)
                        2 -> sdk = SDK.ADAPTER.decode(reader)
                        4 -> session = Session.ADAPTER.decode(reader)
                        5 -> placement_config_id = ProtoAdapter.STRING.decode(reader)
                        6 -> request_id = ProtoAdapter.STRING.decode(reader)
                        7 -> ext = RequestAdExt.ADAPTER.decode(reader)
                        8 -> ua = UA.ADAPTER.decode(reader)
                        9 -> wrapper = Wrapper.ADAPTER.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // For example, input carrying only tags 1, 2, 4 and 5 gets past the first four
                // checks and then throws, naming request_id.
                return RequestAdRequest(
                    bid_request = bid_request ?: throw missingRequiredFields(bid_request, "bid_request"),
                    sdk = sdk ?: throw missingRequiredFields(sdk, "sdk"),
                    session = session ?: throw missingRequiredFields(session, "session"),
                    placement_config_id = placement_config_id ?: throw missingRequiredFields(placement_config_id, "placement_config_id"),
                    request_id = request_id ?: throw missingRequiredFields(request_id, "request_id"),
                    ext = ext,
                    ua = ua,
                    wrapper = wrapper,
                    unknownFields = unknownFields
                )
            }

            // Nested messages are redacted recursively and unknown bytes are dropped, while
            // placement_config_id and request_id are kept unchanged.
            override fun redact(value: RequestAdRequest): RequestAdRequest = value.copy(
                bid_request = BidRequest.ADAPTER.redact(value.bid_request),
                sdk = SDK.ADAPTER.redact(value.sdk),
                session = Session.ADAPTER.redact(value.session),
                ext = value.ext?.let(RequestAdExt.ADAPTER::redact),
                ua = value.ua?.let(UA.ADAPTER::redact),
                wrapper = value.wrapper?.let(Wrapper.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RequestAdRequest> = AndroidMessage.newCreator(ADAPTER)
    }
}
