/*
 * Describes an ad-request reply as a proto2 message that the Wire library encodes and decodes and
 * that Android can parcel. The outer class has three required fields on tags 1 to 3 and five
 * optional values on tags 4 to 8. Tags 9 to 13 hold five nested params messages, and at most one
 * of them may be set. The constructor enforces that limit, so every path that builds an instance
 * is checked, including copy, decode and redact. Each class's companion ADAPTER holds the wire
 * logic: encodedSize and encode walk the fields in tag order and then append the preserved unknown
 * bytes, decode collects fields tag by tag before calling the constructor, and redact drops
 * unknown bytes recursively.
 */
package io.privonor.wave.api.ssp.service.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.missingRequiredFields
import com.squareup.wire.`internal`.sanitize
import io.privonor.wave.api.shared.experiment.v1.Experiment
import io.privonor.wave.api.shared.extra.v1.Extra
import io.privonor.wave.api.shared.placement.v1.Placement
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Every property is a val, and copy, decode and redact all build new instances through this
 * constructor, so an instance never changes once the init check passes. unknownFields holds the
 * raw bytes of any tag other than 1 to 13 met during decode. The AndroidMessage base class
 * receives both that value and ADAPTER.
 */
class RequestAdResponse(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.ssp.service.v1.BidResponse#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val bid_response: BidResponse,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val request_id: String,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.shared.placement.v1.Placement#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val placement: Placement,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  val is_test_user: Boolean? = null,
  @field:WireField(
    tag = 5,
    adapter = "io.privonor.wave.api.shared.experiment.v1.Experiment#ADAPTER",
  )
  val experiment: Experiment? = null,
  @field:WireField(
    tag = 6,
    adapter = "io.privonor.wave.api.shared.extra.v1.Extra#ADAPTER",
  )
  val extra: Extra? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  val banner_refresh_rate_seconds: Long? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
  )
  val realistic_testing: Boolean? = null,
  @field:WireField(
    tag = 9,
    adapter = "io.privonor.wave.api.ssp.service.v1.RequestAdResponse${'$'}MintegralParams#ADAPTER",
  )
  val mintegral: MintegralParams? = null,
  @field:WireField(
    tag = 10,
    adapter = "io.privonor.wave.api.ssp.service.v1.RequestAdResponse${'$'}MetaParams#ADAPTER",
  )
  val meta: MetaParams? = null,
  @field:WireField(
    tag = 11,
    adapter = "io.privonor.wave.api.ssp.service.v1.RequestAdResponse${'$'}VungleParams#ADAPTER",
  )
  val vungle: VungleParams? = null,
  @field:WireField(
    tag = 12,
    adapter = "io.privonor.wave.api.ssp.service.v1.RequestAdResponse${'$'}PangleParams#ADAPTER",
  )
  val pangle: PangleParams? = null,
  @field:WireField(
    tag = 13,
    adapter = "io.privonor.wave.api.ssp.service.v1.RequestAdResponse${'$'}PrivonorParams#ADAPTER",
  )
  val privonor: PrivonorParams? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RequestAdResponse, Nothing>(ADAPTER, unknownFields) {
  // Tags 9 to 13 act as a one-of. countNonNull counts how many of the five params values are set,
  // and require throws IllegalArgumentException with the message below when the count exceeds one.
  // For example, no params value gives 0 and one gives 1, and both pass; two give 2 and fail.
  init {
    require(
      countNonNull(
        mintegral,
        meta,
        vungle,
        pangle,
        privonor
      ) <= 1
    ) { "At most one of mintegral, meta, vungle, pangle, privonor may be non-null" }
  }

  // Hiding this override keeps newBuilder out of sight for Kotlin callers, who build the message
  // through the constructor or copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // The Nothing builder type means there is no builder to hand back, so any call that still
  // reaches this method, from Java for instance, ends in AssertionError.
  override fun newBuilder(): Nothing = throw AssertionError()

  // Returns a new instance with the named arguments replaced and every other field taken from this
  // one. It runs the full constructor, so the one-of rule applies. Passing a tag 10 params value
  // to an instance that already holds a tag 9 value leaves two set and throws. To switch between
  // them, pass null for the old value in the same call.
  fun copy(
    bid_response: BidResponse = this.bid_response,
    request_id: String = this.request_id,
    placement: Placement = this.placement,
    is_test_user: Boolean? = this.is_test_user,
    experiment: Experiment? = this.experiment,
    extra: Extra? = this.extra,
    banner_refresh_rate_seconds: Long? = this.banner_refresh_rate_seconds,
    realistic_testing: Boolean? = this.realistic_testing,
    mintegral: MintegralParams? = this.mintegral,
    meta: MetaParams? = this.meta,
    vungle: VungleParams? = this.vungle,
    pangle: PangleParams? = this.pangle,
    privonor: PrivonorParams? = this.privonor,
    unknownFields: ByteString = this.unknownFields,
  ): RequestAdResponse =
      RequestAdResponse(bid_response, request_id, placement, is_test_user, experiment, extra,
        banner_refresh_rate_seconds, realistic_testing, mintegral, meta, vungle, pangle, privonor,
        unknownFields)

  // Equality is by value: identity returns early, a different class fails, then each field is
  // compared with its own equals, nested messages included.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RequestAdResponse) return false
    // Unknown bytes are compared first and count toward equality, so two replies with identical
    // known fields but different unrecognised tags are not equal.
    if (unknownFields != other.unknownFields) return false
    if (bid_response != other.bid_response) return false
    if (request_id != other.request_id) return false
    if (placement != other.placement) return false
    if (is_test_user != other.is_test_user) return false
    if (experiment != other.experiment) return false
    if (extra != other.extra) return false
    if (banner_refresh_rate_seconds != other.banner_refresh_rate_seconds) return false
    if (realistic_testing != other.realistic_testing) return false
    if (mintegral != other.mintegral) return false
    if (meta != other.meta) return false
    if (vungle != other.vungle) return false
    if (pangle != other.pangle) return false
    if (privonor != other.privonor) return false
    return true
  }

  // The result is cached in the hashCode field inherited from the message base class, where 0
  // means not yet computed. Every field is immutable, so the cached value stays valid. A hash that
  // truly works out to 0 is recomputed on each call and gives the same answer each time.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37, adds the next field's hash and lets Int
      // overflow wrap. For example, a running value of 1 and a bid_response hash of 2 give 39
      // here. Reordering these lines changes every hash value but not equality.
      result = result * 37 + bid_response.hashCode()
      result = result * 37 + request_id.hashCode()
      result = result * 37 + placement.hashCode()
      // An absent optional field adds 0, the same as a present value whose hash is 0; equals still
      // tells such instances apart.
      result = result * 37 + (is_test_user?.hashCode() ?: 0)
      result = result * 37 + (experiment?.hashCode() ?: 0)
      result = result * 37 + (extra?.hashCode() ?: 0)
      result = result * 37 + (banner_refresh_rate_seconds?.hashCode() ?: 0)
      result = result * 37 + (realistic_testing?.hashCode() ?: 0)
      result = result * 37 + (mintegral?.hashCode() ?: 0)
      result = result * 37 + (meta?.hashCode() ?: 0)
      result = result * 37 + (vungle?.hashCode() ?: 0)
      result = result * 37 + (pangle?.hashCode() ?: 0)
      result = result * 37 + (privonor?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // Builds a one-line description. The three required fields are always listed, each optional
  // field only when non-null, and unknownFields is never printed. With only the required fields
  // set, the output has the form RequestAdResponse{bid_response=..., request_id=...,
  // placement=...}.
  override fun toString(): String = buildList {
    add("bid_response=$bid_response")
    // String fields pass through Wire's sanitize before joining, while nested messages print
    // through their own toString.
    add("request_id=${sanitize(request_id)}")
    add("placement=$placement")
    if (is_test_user != null) add("is_test_user=$is_test_user")
    if (experiment != null) add("experiment=$experiment")
    if (extra != null) add("extra=$extra")
    if (banner_refresh_rate_seconds != null) add("banner_refresh_rate_seconds=${banner_refresh_rate_seconds}")
    if (realistic_testing != null) add("realistic_testing=$realistic_testing")
    // At most one of these five params entries can appear, because the constructor allows only one
    // of them to be set.
    if (mintegral != null) add("mintegral=$mintegral")
    if (meta != null) add("meta=$meta")
    if (vungle != null) add("vungle=$vungle")
    if (pangle != null) add("pangle=$pangle")
    if (privonor != null) add("privonor=$privonor")
  }.joinToString(", ", prefix = "RequestAdResponse{", postfix = "}")

  // Payload for tag 9, the only params message with two fields. Both strings are required, so
  // decode fails if either one is absent.
  class MintegralParams(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    val placement_id: String,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    val unit_id: String,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<MintegralParams, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    // Unlike the outer copy, this copy has no cross-field rule to keep, so it accepts any pair of
    // strings.
    fun copy(
      placement_id: String = this.placement_id,
      unit_id: String = this.unit_id,
      unknownFields: ByteString = this.unknownFields,
    ): MintegralParams = MintegralParams(placement_id, unit_id, unknownFields)

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is MintegralParams) return false
      if (unknownFields != other.unknownFields) return false
      if (placement_id != other.placement_id) return false
      if (unit_id != other.unit_id) return false
      return true
    }

    // Uses the same cached multiply-by-37 scheme as the outer hashCode over the unknown bytes and
    // both strings. No field is nullable, so no zero substitution is needed.
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + placement_id.hashCode()
        result = result * 37 + unit_id.hashCode()
        hashCode = result
      }
      return result
    }

    // Both required strings always appear, in tag order, and each passes through sanitize.
    override fun toString(): String = buildList {
      add("placement_id=${sanitize(placement_id)}")
      add("unit_id=${sanitize(unit_id)}")
    }.joinToString(", ", prefix = "MintegralParams{", postfix = "}")

    companion object {
      // Wire codec for this message. It is length-delimited on the wire, registered under its type
      // URL, and follows proto2 rules, so a field is left out of the output only when its value is
      // null.
      @JvmField
      val ADAPTER: ProtoAdapter<MintegralParams> = object : ProtoAdapter<MintegralParams>(
        FieldEncoding.LENGTH_DELIMITED, 
        MintegralParams::class, 
        "type.googleapis.com/ssp.service.v1.RequestAdResponse.MintegralParams", 
        PROTO_2, 
        null
      ) {
        // Must return exactly the number of bytes encode writes, because an enclosing message
        // writes this count as the length prefix before the body. Each tag here fits a one-byte
        // key, so a string costs the key plus a length varint plus its UTF-8 bytes. For example,
        // placement_id "ab" gives 1+1+2=4 and unit_id "xyz" gives 1+1+3=5, 9 in total with no
        // unknown bytes.
        override fun encodedSize(value: MintegralParams): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.placement_id)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.unit_id)
          return size
        }

        // Known fields are written in tag order and the preserved unknown bytes last, so a value
        // read from a newer schema is written back with its extra fields intact.
        override fun encode(writer: ProtoWriter, value: MintegralParams) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.placement_id)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.unit_id)
          writer.writeBytes(value.unknownFields)
        }

        // Both strings start as null, so a tag that never appears can be detected after the loop.
        override fun decode(reader: ProtoReader): MintegralParams {
          var placement_id: String? = null
          var unit_id: String? = null
          // forEachTag reads to the end of this message's bytes and returns everything passed to
          // readUnknownField as a ByteString. If a tag repeats, the later value overwrites the
          // earlier one.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> placement_id = ProtoAdapter.STRING.decode(reader)
              2 -> unit_id = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // A null here means the tag never appeared. missingRequiredFields builds the exception
          // that is thrown, naming the field, so decode never returns a partly filled message.
          return MintegralParams(
            placement_id = placement_id ?: throw missingRequiredFields(placement_id,
                "placement_id"),
            unit_id = unit_id ?: throw missingRequiredFields(unit_id, "unit_id"),
            unknownFields = unknownFields
          )
        }

        // Redaction here only drops the unknown bytes; both strings are kept unchanged.
        override fun redact(value: MintegralParams): MintegralParams = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      // Android Parcelable support through a creator that newCreator builds from ADAPTER, so
      // parcels are read back by the same codec.
      @JvmField
      val CREATOR: Parcelable.Creator<MintegralParams> = AndroidMessage.newCreator(ADAPTER)

      // Fixes the Java serialization version of this class at 0.
      private const val serialVersionUID: Long = 0L
    }
  }

  // Payload for tag 10, holding one required string. The classes for tags 11, 12 and 13 have the
  // same shape and differ only in type and type URL.
  class MetaParams(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    val placement_id: String,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<MetaParams, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    /**
     * Returns a new instance that keeps the current unknown bytes unless unknownFields is also
     * passed.
     */
    fun copy(placement_id: String = this.placement_id, unknownFields: ByteString =
        this.unknownFields): MetaParams = MetaParams(placement_id, unknownFields)

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is MetaParams) return false
      if (unknownFields != other.unknownFields) return false
      if (placement_id != other.placement_id) return false
      return true
    }

    /**
     * The hash is the unknown bytes' hash times 37 plus the string's hash, and it is cached after
     * the first nonzero result.
     */
    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + placement_id.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String = buildList {
      add("placement_id=${sanitize(placement_id)}")
    }.joinToString(", ", prefix = "MetaParams{", postfix = "}")

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<MetaParams> = object : ProtoAdapter<MetaParams>(
        FieldEncoding.LENGTH_DELIMITED, 
        MetaParams::class, 
        "type.googleapis.com/ssp.service.v1.RequestAdResponse.MetaParams", 
        PROTO_2, 
        null
      ) {
        // Example: placement_id "p1" costs a one-byte key, a one-byte length and two bytes of
        // text, 4 in total, plus any unknown bytes carried over.
        override fun encodedSize(value: MetaParams): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.placement_id)
          return size
        }

        override fun encode(writer: ProtoWriter, value: MetaParams) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.placement_id)
          writer.writeBytes(value.unknownFields)
        }

        // If the nested body holds no tag 1, placement_id stays null. The throw below then fails
        // this decode and also the decode of the enclosing reply.
        override fun decode(reader: ProtoReader): MetaParams {
          var placement_id: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> placement_id = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return MetaParams(
            placement_id = placement_id ?: throw missingRequiredFields(placement_id,
                "placement_id"),
            unknownFields = unknownFields
          )
        }

        // Keeps placement_id and clears only the unknown bytes.
        override fun redact(value: MetaParams): MetaParams = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      val CREATOR: Parcelable.Creator<MetaParams> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  // Payload for tag 11. A reply that holds this value cannot hold any of the other four params
  // values.
  class VungleParams(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    val placement_id: String,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<VungleParams, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(placement_id: String = this.placement_id, unknownFields: ByteString =
        this.unknownFields): VungleParams = VungleParams(placement_id, unknownFields)

    /**
     * The type check runs before any field is compared, so a params value of another class with
     * the same placement_id is never equal to this one.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is VungleParams) return false
      if (unknownFields != other.unknownFields) return false
      if (placement_id != other.placement_id) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + placement_id.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String = buildList {
      add("placement_id=${sanitize(placement_id)}")
    }.joinToString(", ", prefix = "VungleParams{", postfix = "}")

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<VungleParams> = object : ProtoAdapter<VungleParams>(
        FieldEncoding.LENGTH_DELIMITED, 
        VungleParams::class, 
        "type.googleapis.com/ssp.service.v1.RequestAdResponse.VungleParams", 
        PROTO_2, 
        null
      ) {
        // The size is the unknown bytes plus the key, the length varint and the text of
        // placement_id. Text of 128 UTF-8 bytes or more needs a two-byte length varint.
        override fun encodedSize(value: VungleParams): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.placement_id)
          return size
        }

        override fun encode(writer: ProtoWriter, value: VungleParams) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.placement_id)
          writer.writeBytes(value.unknownFields)
        }

        // Decodes like the tag 10 message: unknown tags are kept, and a missing placement_id
        // throws.
        override fun decode(reader: ProtoReader): VungleParams {
          var placement_id: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> placement_id = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return VungleParams(
            placement_id = placement_id ?: throw missingRequiredFields(placement_id,
                "placement_id"),
            unknownFields = unknownFields
          )
        }

        // Same redaction as the other params messages: only the unknown bytes are dropped.
        override fun redact(value: VungleParams): VungleParams = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      val CREATOR: Parcelable.Creator<VungleParams> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  // Payload for tag 12, with the same single required string layout as tags 10 and 11.
  class PangleParams(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    val placement_id: String,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<PangleParams, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(placement_id: String = this.placement_id, unknownFields: ByteString =
        this.unknownFields): PangleParams = PangleParams(placement_id, unknownFields)

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PangleParams) return false
      if (unknownFields != other.unknownFields) return false
      if (placement_id != other.placement_id) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + placement_id.hashCode()
        hashCode = result
      }
      return result
    }

    /**
     * Prints the class name followed by the sanitized placement_id in braces.
     */
    override fun toString(): String = buildList {
      add("placement_id=${sanitize(placement_id)}")
    }.joinToString(", ", prefix = "PangleParams{", postfix = "}")

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<PangleParams> = object : ProtoAdapter<PangleParams>(
        FieldEncoding.LENGTH_DELIMITED, 
        PangleParams::class, 
        "type.googleapis.com/ssp.service.v1.RequestAdResponse.PangleParams", 
        PROTO_2, 
        null
      ) {
        override fun encodedSize(value: PangleParams): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.placement_id)
          return size
        }

        override fun encode(writer: ProtoWriter, value: PangleParams) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.placement_id)
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): PangleParams {
          var placement_id: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> placement_id = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // The required check runs only after the whole body is read, so unknown tags that follow
          // tag 1 are still collected before the object is built.
          return PangleParams(
            placement_id = placement_id ?: throw missingRequiredFields(placement_id,
                "placement_id"),
            unknownFields = unknownFields
          )
        }

        override fun redact(value: PangleParams): PangleParams = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      val CREATOR: Parcelable.Creator<PangleParams> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  // Payload for tag 13, the last of the five params options, with one required string.
  class PrivonorParams(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    val placement_id: String,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<PrivonorParams, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(placement_id: String = this.placement_id, unknownFields: ByteString =
        this.unknownFields): PrivonorParams = PrivonorParams(placement_id, unknownFields)

    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is PrivonorParams) return false
      if (unknownFields != other.unknownFields) return false
      if (placement_id != other.placement_id) return false
      return true
    }

    override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + placement_id.hashCode()
        hashCode = result
      }
      return result
    }

    override fun toString(): String = buildList {
      add("placement_id=${sanitize(placement_id)}")
    }.joinToString(", ", prefix = "PrivonorParams{", postfix = "}")

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<PrivonorParams> = object : ProtoAdapter<PrivonorParams>(
        FieldEncoding.LENGTH_DELIMITED, 
        PrivonorParams::class, 
        "type.googleapis.com/ssp.service.v1.RequestAdResponse.PrivonorParams", 
        PROTO_2, 
        null
      ) {
        override fun encodedSize(value: PrivonorParams): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.placement_id)
          return size
        }

        // Decode accepts tags in any order, so this fixed write order is a convention for output,
        // not something the reader needs.
        override fun encode(writer: ProtoWriter, value: PrivonorParams) {
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.placement_id)
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): PrivonorParams {
          var placement_id: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> placement_id = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // As in the other params messages, a body without tag 1 throws here rather than
          // producing an instance.
          return PrivonorParams(
            placement_id = placement_id ?: throw missingRequiredFields(placement_id,
                "placement_id"),
            unknownFields = unknownFields
          )
        }

        override fun redact(value: PrivonorParams): PrivonorParams = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      val CREATOR: Parcelable.Creator<PrivonorParams> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  companion object {
    /**
     * Codec for the whole reply. Each field goes to the adapter of its type, including the nested
     * params adapters above and those of BidResponse, Placement, Experiment and Extra.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<RequestAdResponse> = object : ProtoAdapter<RequestAdResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      RequestAdResponse::class, 
      "type.googleapis.com/ssp.service.v1.RequestAdResponse", 
      PROTO_2, 
      null
    ) {
      // Sums each field's tagged size. encodedSizeWithTag returns 0 for a null optional value, so
      // absent fields add nothing. Every tag from 1 to 13 fits a one-byte key.
      override fun encodedSize(value: RequestAdResponse): Int {
        var size = value.unknownFields.size
        size += BidResponse.ADAPTER.encodedSizeWithTag(1, value.bid_response)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.request_id)
        size += Placement.ADAPTER.encodedSizeWithTag(3, value.placement)
        // A set Boolean costs 2 bytes, the key plus a one-byte varint, whatever its value.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_test_user)
        size += Experiment.ADAPTER.encodedSizeWithTag(5, value.experiment)
        size += Extra.ADAPTER.encodedSizeWithTag(6, value.extra)
        // INT64 is a plain varint. For example, 30 costs 1+1=2 bytes and 300 costs 1+2=3. Any
        // negative value costs 1+10=11, because it is sign-extended to 64 bits.
        size += ProtoAdapter.INT64.encodedSizeWithTag(7, value.banner_refresh_rate_seconds)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.realistic_testing)
        // A message-typed field adds its key, a length prefix and the nested encodedSize. At most
        // one of these five params lines adds anything.
        size += MintegralParams.ADAPTER.encodedSizeWithTag(9, value.mintegral)
        size += MetaParams.ADAPTER.encodedSizeWithTag(10, value.meta)
        size += VungleParams.ADAPTER.encodedSizeWithTag(11, value.vungle)
        size += PangleParams.ADAPTER.encodedSizeWithTag(12, value.pangle)
        size += PrivonorParams.ADAPTER.encodedSizeWithTag(13, value.privonor)
        return size
      }

      // Writes fields in tag order, skips null optional fields and appends the unknown bytes last.
      // No one-of check is needed here because the constructor already enforced it.
      override fun encode(writer: ProtoWriter, value: RequestAdResponse) {
        BidResponse.ADAPTER.encodeWithTag(writer, 1, value.bid_response)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.request_id)
        Placement.ADAPTER.encodeWithTag(writer, 3, value.placement)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_test_user)
        Experiment.ADAPTER.encodeWithTag(writer, 5, value.experiment)
        Extra.ADAPTER.encodeWithTag(writer, 6, value.extra)
        ProtoAdapter.INT64.encodeWithTag(writer, 7, value.banner_refresh_rate_seconds)
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.realistic_testing)
        MintegralParams.ADAPTER.encodeWithTag(writer, 9, value.mintegral)
        MetaParams.ADAPTER.encodeWithTag(writer, 10, value.meta)
        VungleParams.ADAPTER.encodeWithTag(writer, 11, value.vungle)
        PangleParams.ADAPTER.encodeWithTag(writer, 12, value.pangle)
        PrivonorParams.ADAPTER.encodeWithTag(writer, 13, value.privonor)
        writer.writeBytes(value.unknownFields)
      }

      // Every field starts as null. The three required fields are checked after the loop, and the
      // optional ones pass straight through, with null meaning absent.
      override fun decode(reader: ProtoReader): RequestAdResponse {
        var bid_response: BidResponse? = null
        var request_id: String? = null
        var placement: Placement? = null
        var is_test_user: Boolean? = null
        var experiment: Experiment? = null
        var extra: Extra? = null
        var banner_refresh_rate_seconds: Long? = null
        var realistic_testing: Boolean? = null
        var mintegral: MintegralParams? = null
        var meta: MetaParams? = null
        var vungle: VungleParams? = null
        var pangle: PangleParams? = null
        var privonor: PrivonorParams? = null
        // Reads tags until this message's bytes end; unrecognised tags are buffered and returned
        // as the unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A nested message is decoded by its own adapter from its length-delimited slice. If
            // tag 1 repeats, the later message replaces the earlier one instead of being merged
            // with it.
            1 -> bid_response = BidResponse.ADAPTER.decode(reader)
            2 -> request_id = ProtoAdapter.STRING.decode(reader)
            3 -> placement = Placement.ADAPTER.decode(reader)
            4 -> is_test_user = ProtoAdapter.BOOL.decode(reader)
            5 -> experiment = Experiment.ADAPTER.decode(reader)
            6 -> extra = Extra.ADAPTER.decode(reader)
            7 -> banner_refresh_rate_seconds = ProtoAdapter.INT64.decode(reader)
            8 -> realistic_testing = ProtoAdapter.BOOL.decode(reader)
            // Tags 9 to 13 are stored independently here. If the input carries two of them, both
            // stay set and the constructor below throws IllegalArgumentException, so such input
            // fails to decode rather than one value winning.
            9 -> mintegral = MintegralParams.ADAPTER.decode(reader)
            10 -> meta = MetaParams.ADAPTER.decode(reader)
            11 -> vungle = VungleParams.ADAPTER.decode(reader)
            12 -> pangle = PangleParams.ADAPTER.decode(reader)
            13 -> privonor = PrivonorParams.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Required fields are checked in argument order, so when several are missing the exception
        // names bid_response first. For example, bytes holding only tag 2 fail on bid_response,
        // not on placement.
        return RequestAdResponse(
          bid_response = bid_response ?: throw missingRequiredFields(bid_response,
              "bid_response"),
          request_id = request_id ?: throw missingRequiredFields(request_id,
              "request_id"),
          placement = placement ?: throw missingRequiredFields(placement, "placement"),
          is_test_user = is_test_user,
          experiment = experiment,
          extra = extra,
          banner_refresh_rate_seconds = banner_refresh_rate_seconds,
          realistic_testing = realistic_testing,
          mintegral = mintegral,
          meta = meta,
          vungle = vungle,
          pangle = pangle,
          privonor = privonor,
          unknownFields = unknownFields
        )
      }

      // Returns a copy in which message fields pass through their own adapters' redact, optional
      // ones only when present, via let. request_id, the two Booleans and the refresh value are
      // kept as they are, and unknown bytes are dropped. Null stays null, so the copy still has at
      // most one params value and passes the constructor check.
      override fun redact(value: RequestAdResponse): RequestAdResponse = value.copy(
        bid_response = BidResponse.ADAPTER.redact(value.bid_response),
        placement = Placement.ADAPTER.redact(value.placement),
        experiment = value.experiment?.let(Experiment.ADAPTER::redact),
        extra = value.extra?.let(Extra.ADAPTER::redact),
        mintegral = value.mintegral?.let(MintegralParams.ADAPTER::redact),
        meta = value.meta?.let(MetaParams.ADAPTER::redact),
        vungle = value.vungle?.let(VungleParams.ADAPTER::redact),
        pangle = value.pangle?.let(PangleParams.ADAPTER::redact),
        privonor = value.privonor?.let(PrivonorParams.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcelable creator for the reply, built from ADAPTER in the same way as the nested ones.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<RequestAdResponse> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixes the Java serialization version of the outer class at 0.
     */
    private const val serialVersionUID: Long = 0L
  }
}
