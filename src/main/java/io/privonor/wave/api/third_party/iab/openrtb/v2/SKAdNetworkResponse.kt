/*
 * Models the SKAdNetwork part of an OpenRTB 2 bid response as an immutable proto2 message with two
 * nested messages: per-fidelity attribution data and library options. Each class pairs nullable
 * properties with a companion ProtoAdapter that sizes, writes, reads and redacts it. The outer
 * adapter hands tags 9 and 10 to Fidelity.ADAPTER and SKAdNetworkOptions.ADAPTER. Fields missing
 * on the wire stay null, and tags an adapter doesn't know are kept in unknownFields, so they
 * survive a decode and re-encode. Instances change only through copy, and CREATOR lets Android
 * parcel them through the same adapters.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Constructor parameter order is not tag order: sourceidentifier (11) and productpageid (12) sit
 * between tags 4 and 9, and the adapter below writes fields in this same order. Every scalar is a
 * nullable String, where null means "not present" rather than a default value. The superclass
 * receives ADAPTER, which serialization and parceling rely on.
 */
class SKAdNetworkResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val version: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val network: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val campaign: String? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val sourceidentifier: String? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val itunesitem: String? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val productpageid: String? = null,
  fidelities: List<Fidelity> = emptyList(),
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val nonce: String? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val sourceapp: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val timestamp: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  val signature: String? = null,
  @field:WireField(
    tag = 10,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkResponse${'$'}SKAdNetworkOptions#ADAPTER"
  )
  val skadn_opts: SKAdNetworkOptions? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<SKAdNetworkResponse, Nothing>(ADAPTER, unknownFields) {
  // The repeated field is declared in the body, not the constructor, so the stored list can be a
  // copy of the caller's list. That way, later changes to the caller's list do not reach an
  // instance whose hashCode may already be cached.
  @field:WireField(
    tag = 9,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkResponse${'$'}Fidelity#ADAPTER",
    label = WireField.Label.REPEATED
  )
  val fidelities: List<Fidelity> = immutableCopyOf("fidelities", fidelities)

  // Hidden from Kotlin callers, and it throws if reached anyway. To change a field, use copy,
  // which builds a fresh instance.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  // Any argument left out keeps the current value. The result goes back through the constructor,
  // so fidelities is copied again and the new instance starts with no cached hash.
  fun copy(
    version: String? = this.version,
    network: String? = this.network,
    campaign: String? = this.campaign,
    sourceidentifier: String? = this.sourceidentifier,
    itunesitem: String? = this.itunesitem,
    productpageid: String? = this.productpageid,
    fidelities: List<Fidelity> = this.fidelities,
    nonce: String? = this.nonce,
    sourceapp: String? = this.sourceapp,
    timestamp: String? = this.timestamp,
    signature: String? = this.signature,
    skadn_opts: SKAdNetworkOptions? = this.skadn_opts,
    unknownFields: ByteString = this.unknownFields
  ): SKAdNetworkResponse = SKAdNetworkResponse(version, network, campaign, sourceidentifier,
      itunesitem, productpageid, fidelities, nonce, sourceapp, timestamp, signature, skadn_opts,
      unknownFields)

  // unknownFields is compared first. Two responses with identical known fields but different
  // preserved unknown bytes are therefore unequal. The fidelities lists compare element by
  // element, in order.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SKAdNetworkResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (version != other.version) return false
    if (network != other.network) return false
    if (campaign != other.campaign) return false
    if (sourceidentifier != other.sourceidentifier) return false
    if (itunesitem != other.itunesitem) return false
    if (productpageid != other.productpageid) return false
    if (fidelities != other.fidelities) return false
    if (nonce != other.nonce) return false
    if (sourceapp != other.sourceapp) return false
    if (timestamp != other.timestamp) return false
    if (signature != other.signature) return false
    if (skadn_opts != other.skadn_opts) return false
    return true
  }

  // The hash is cached in the superclass field, and 0 means "not yet computed". A result that
  // happens to equal 0 is recomputed on each call but is never wrong. Null fields contribute 0
  // before the next multiply by 37. Caching is only sound because every field is a val and the
  // list is unmodifiable.
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (version?.hashCode() ?: 0)
      result = result * 37 + (network?.hashCode() ?: 0)
      result = result * 37 + (campaign?.hashCode() ?: 0)
      result = result * 37 + (sourceidentifier?.hashCode() ?: 0)
      result = result * 37 + (itunesitem?.hashCode() ?: 0)
      result = result * 37 + (productpageid?.hashCode() ?: 0)
      result = result * 37 + fidelities.hashCode()
      result = result * 37 + (nonce?.hashCode() ?: 0)
      result = result * 37 + (sourceapp?.hashCode() ?: 0)
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      result = result * 37 + (signature?.hashCode() ?: 0)
      result = result * 37 + (skadn_opts?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  // Null fields and an empty fidelities list are left out, so a message with nothing set prints as
  // SKAdNetworkResponse{}. String values pass through sanitize so that commas or braces inside
  // them don't blur the field boundaries. Nested messages print through their own toString.
  override fun toString(): String {
    val result = mutableListOf<String>()
    if (version != null) result += """version=${sanitize(version)}"""
    if (network != null) result += """network=${sanitize(network)}"""
    if (campaign != null) result += """campaign=${sanitize(campaign)}"""
    if (sourceidentifier != null) result += """sourceidentifier=${sanitize(sourceidentifier)}"""
    if (itunesitem != null) result += """itunesitem=${sanitize(itunesitem)}"""
    if (productpageid != null) result += """productpageid=${sanitize(productpageid)}"""
    if (fidelities.isNotEmpty()) result += """fidelities=$fidelities"""
    if (nonce != null) result += """nonce=${sanitize(nonce)}"""
    if (sourceapp != null) result += """sourceapp=${sanitize(sourceapp)}"""
    if (timestamp != null) result += """timestamp=${sanitize(timestamp)}"""
    if (signature != null) result += """signature=${sanitize(signature)}"""
    if (skadn_opts != null) result += """skadn_opts=$skadn_opts"""
    return result.joinToString(prefix = "SKAdNetworkResponse{", separator = ", ", postfix = "}")
  }

  /**
   * Object for storing SKAdNetwork library configuration options
   */
  class SKAdNetworkOptions(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    val always_open_appstore: Boolean? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<SKAdNetworkOptions, Nothing>(ADAPTER, unknownFields) {
    /**
     * Same rule as the outer message: use copy instead of a builder.
     */
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(always_open_appstore: Boolean? = this.always_open_appstore,
        unknownFields: ByteString = this.unknownFields): SKAdNetworkOptions =
        SKAdNetworkOptions(always_open_appstore, unknownFields)

    /**
     * A message with always_open_appstore unset (null) does not equal one with it explicitly
     * false, even though the companion default is false.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is SKAdNetworkOptions) return false
      if (unknownFields != other.unknownFields) return false
      if (always_open_appstore != other.always_open_appstore) return false
      return true
    }

    /**
     * Cached like the outer hash. The single Boolean contributes 0 when null.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (always_open_appstore?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * Prints SKAdNetworkOptions{} when the flag is unset, so unset and false can be told apart in
     * logs.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (always_open_appstore != null) result += """always_open_appstore=$always_open_appstore"""
      return result.joinToString(prefix = "SKAdNetworkOptions{", separator = ", ", postfix = "}")
    }

    companion object {
      /**
       * Never applied by decode or the constructor: an absent field stays null. Callers wanting
       * the proto2 default must fall back to this constant themselves.
       */
      const val DEFAULT_ALWAYS_OPEN_APPSTORE: Boolean = false

      @JvmField
      val ADAPTER: ProtoAdapter<SKAdNetworkOptions> = object : ProtoAdapter<SKAdNetworkOptions>(
        FieldEncoding.LENGTH_DELIMITED, 
        SKAdNetworkOptions::class, 
        "type.googleapis.com/third_party.iab.openrtb.v2.SKAdNetworkResponse.SKAdNetworkOptions", 
        PROTO_2, 
        null
      ) {
        // A null flag adds nothing. A set flag adds 2 bytes: one key byte for tag 1 as a varint (1
        // shl 3 = 8) and one value byte.
        override fun encodedSize(value: SKAdNetworkOptions): Int {
          var size = value.unknownFields.size
          size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.always_open_appstore)
          return size
        }

        override fun encode(writer: ProtoWriter, value: SKAdNetworkOptions) {
          // Known fields go first and the preserved unknown bytes follow, so a decode then encode
          // keeps foreign tags, though they may move to the end.
          ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.always_open_appstore)
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): SKAdNetworkOptions {
          var always_open_appstore: Boolean? = null
          // forEachTag walks every field in the length-delimited body and returns the bytes of any
          // field handed to readUnknownField. If tag 1 appears twice, the later value overwrites
          // the earlier one.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> always_open_appstore = ProtoAdapter.BOOL.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return SKAdNetworkOptions(
            always_open_appstore = always_open_appstore,
            unknownFields = unknownFields
          )
        }

        // Only the unknown bytes are dropped. No field here is marked redacted, so the flag
        // survives.
        override fun redact(value: SKAdNetworkOptions): SKAdNetworkOptions = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      /**
       * Parceling encodes through ADAPTER, so unknownFields also cross process boundaries.
       */
      @JvmField
      val CREATOR: Parcelable.Creator<SKAdNetworkOptions> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  // Like the outer message, each field is nullable and unset means absent. fidelity holds an enum
  // value decoded by SKAdNetworkFidelityType.ADAPTER.
  class Fidelity(
    @field:WireField(
      tag = 1,
      adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkFidelityType#ADAPTER"
    )
    val fidelity: SKAdNetworkFidelityType? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val nonce: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val timestamp: String? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    val signature: String? = null,
    unknownFields: ByteString = ByteString.EMPTY
  ) : AndroidMessage<Fidelity, Nothing>(ADAPTER, unknownFields) {
    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN
    )
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
      fidelity: SKAdNetworkFidelityType? = this.fidelity,
      nonce: String? = this.nonce,
      timestamp: String? = this.timestamp,
      signature: String? = this.signature,
      unknownFields: ByteString = this.unknownFields
    ): Fidelity = Fidelity(fidelity, nonce, timestamp, signature, unknownFields)

    /**
     * The enum compares by identity. A value the enum didn't know on decode leaves fidelity null
     * and lives in unknownFields, which is also compared.
     */
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Fidelity) return false
      if (unknownFields != other.unknownFields) return false
      if (fidelity != other.fidelity) return false
      if (nonce != other.nonce) return false
      if (timestamp != other.timestamp) return false
      if (signature != other.signature) return false
      return true
    }

    /**
     * Same caching scheme as the outer message, folding four nullable fields in declaration order.
     */
    override fun hashCode(): Int {
      var result = super.hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        result = result * 37 + (fidelity?.hashCode() ?: 0)
        result = result * 37 + (nonce?.hashCode() ?: 0)
        result = result * 37 + (timestamp?.hashCode() ?: 0)
        result = result * 37 + (signature?.hashCode() ?: 0)
        super.hashCode = result
      }
      return result
    }

    /**
     * The enum prints by its constant name. The strings are sanitized as in the outer toString.
     */
    override fun toString(): String {
      val result = mutableListOf<String>()
      if (fidelity != null) result += """fidelity=$fidelity"""
      if (nonce != null) result += """nonce=${sanitize(nonce)}"""
      if (timestamp != null) result += """timestamp=${sanitize(timestamp)}"""
      if (signature != null) result += """signature=${sanitize(signature)}"""
      return result.joinToString(prefix = "Fidelity{", separator = ", ", postfix = "}")
    }

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Fidelity> = object : ProtoAdapter<Fidelity>(
        FieldEncoding.LENGTH_DELIMITED, 
        Fidelity::class, 
        "type.googleapis.com/third_party.iab.openrtb.v2.SKAdNetworkResponse.Fidelity", 
        PROTO_2, 
        null
      ) {
        // Worked size: with nonce "abc" set and everything else null, tag 2 costs 1 key byte, 1
        // length byte and 3 data bytes, so 5 bytes in total.
        override fun encodedSize(value: Fidelity): Int {
          var size = value.unknownFields.size
          size += SKAdNetworkFidelityType.ADAPTER.encodedSizeWithTag(1, value.fidelity)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.nonce)
          size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.timestamp)
          size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.signature)
          return size
        }

        override fun encode(writer: ProtoWriter, value: Fidelity) {
          SKAdNetworkFidelityType.ADAPTER.encodeWithTag(writer, 1, value.fidelity)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nonce)
          ProtoAdapter.STRING.encodeWithTag(writer, 3, value.timestamp)
          ProtoAdapter.STRING.encodeWithTag(writer, 4, value.signature)
          writer.writeBytes(value.unknownFields)
        }

        // All four fields are read independently, so a Fidelity may arrive with any subset set,
        // including none.
        override fun decode(reader: ProtoReader): Fidelity {
          var fidelity: SKAdNetworkFidelityType? = null
          var nonce: String? = null
          var timestamp: String? = null
          var signature: String? = null
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              // An enum number with no matching constant does not fail the whole decode. It is
              // caught, fidelity keeps its prior value (null if first), and the raw number is
              // stored as a varint unknown field under tag 1. For example, 7 with no constant is
              // written back as tag 1 varint 7 on re-encode.
              1 -> try {
                  fidelity = SKAdNetworkFidelityType.ADAPTER.decode(reader)
                } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                  reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                }
              2 -> nonce = ProtoAdapter.STRING.decode(reader)
              3 -> timestamp = ProtoAdapter.STRING.decode(reader)
              4 -> signature = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return Fidelity(
            fidelity = fidelity,
            nonce = nonce,
            timestamp = timestamp,
            signature = signature,
            unknownFields = unknownFields
          )
        }

        // nonce, timestamp and signature are kept, since none is marked redacted; only the unknown
        // bytes are cleared.
        override fun redact(value: Fidelity): Fidelity = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      val CREATOR: Parcelable.Creator<Fidelity> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L

      /**
       * As with the options default, decode never fills this in; an absent tag 1 stays null.
       */
      @JvmField
      val DEFAULT_FIDELITY: SKAdNetworkFidelityType = SKAdNetworkFidelityType.STOREKIT_RENDERED_ADS
    }
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SKAdNetworkResponse> = object : ProtoAdapter<SKAdNetworkResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SKAdNetworkResponse::class, 
      "type.googleapis.com/third_party.iab.openrtb.v2.SKAdNetworkResponse", 
      PROTO_2, 
      null
    ) {
      // Must agree byte for byte with encode, because callers size buffers and length prefixes
      // from it. Null strings add 0. Tags 11 and 12 still fit a one-byte key (11 shl 3 or 2 = 90,
      // below 128). The repeated adapter sums one tagged, length-prefixed entry per Fidelity, so
      // an empty list adds 0.
      override fun encodedSize(value: SKAdNetworkResponse): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.network)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.campaign)
        size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.sourceidentifier)
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.itunesitem)
        size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.productpageid)
        size += Fidelity.ADAPTER.asRepeated().encodedSizeWithTag(9, value.fidelities)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.nonce)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.sourceapp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.timestamp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.signature)
        size += SKAdNetworkOptions.ADAPTER.encodedSizeWithTag(10, value.skadn_opts)
        return size
      }

      // Writes in declaration order, not tag order, which proto readers accept. If a field is
      // added, encodedSize, encode and decode all need the same tag and adapter, or sizes and
      // bytes drift apart.
      override fun encode(writer: ProtoWriter, value: SKAdNetworkResponse) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.version)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.network)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.campaign)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.sourceidentifier)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.itunesitem)
        ProtoAdapter.STRING.encodeWithTag(writer, 12, value.productpageid)
        Fidelity.ADAPTER.asRepeated().encodeWithTag(writer, 9, value.fidelities)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.nonce)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.sourceapp)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.timestamp)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.signature)
        SKAdNetworkOptions.ADAPTER.encodeWithTag(writer, 10, value.skadn_opts)
        writer.writeBytes(value.unknownFields)
      }

      // Every Fidelity field carries its own tag 9 entry, and each one appends to the mutable
      // list. The constructor then copies that list. A second tag 10 replaces the first options
      // message outright instead of merging the two.
      override fun decode(reader: ProtoReader): SKAdNetworkResponse {
        var version: String? = null
        var network: String? = null
        var campaign: String? = null
        var sourceidentifier: String? = null
        var itunesitem: String? = null
        var productpageid: String? = null
        val fidelities = mutableListOf<Fidelity>()
        var nonce: String? = null
        var sourceapp: String? = null
        var timestamp: String? = null
        var signature: String? = null
        var skadn_opts: SKAdNetworkOptions? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> version = ProtoAdapter.STRING.decode(reader)
            2 -> network = ProtoAdapter.STRING.decode(reader)
            3 -> campaign = ProtoAdapter.STRING.decode(reader)
            11 -> sourceidentifier = ProtoAdapter.STRING.decode(reader)
            4 -> itunesitem = ProtoAdapter.STRING.decode(reader)
            12 -> productpageid = ProtoAdapter.STRING.decode(reader)
            9 -> fidelities.add(Fidelity.ADAPTER.decode(reader))
            5 -> nonce = ProtoAdapter.STRING.decode(reader)
            6 -> sourceapp = ProtoAdapter.STRING.decode(reader)
            7 -> timestamp = ProtoAdapter.STRING.decode(reader)
            8 -> signature = ProtoAdapter.STRING.decode(reader)
            // Decoding a nested message consumes only its length-delimited span, and its own
            // unknown tags stay inside it.
            10 -> skadn_opts = SKAdNetworkOptions.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SKAdNetworkResponse(
          version = version,
          network = network,
          campaign = campaign,
          sourceidentifier = sourceidentifier,
          itunesitem = itunesitem,
          productpageid = productpageid,
          fidelities = fidelities,
          nonce = nonce,
          sourceapp = sourceapp,
          timestamp = timestamp,
          signature = signature,
          skadn_opts = skadn_opts,
          unknownFields = unknownFields
        )
      }

      // Unlike the nested adapters, this one recurses: each Fidelity and the options message are
      // redacted through their own adapters, and the null options case is passed through
      // unchanged. Top-level strings are kept.
      override fun redact(value: SKAdNetworkResponse): SKAdNetworkResponse = value.copy(
        fidelities = value.fidelities.redactElements(Fidelity.ADAPTER),
        skadn_opts =  value.skadn_opts?.let(SKAdNetworkOptions.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Parcels carry the full encoded form, so any unknownFields picked up during decode travel
     * with the message.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<SKAdNetworkResponse> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixes the Java serialization version for this message class.
     */
    private const val serialVersionUID: Long = 0L
  }
}
