/*
 * Holds one event report as an immutable protocol-buffer message and converts it to and from the
 * wire format through the Wire library. The class carries eight required and fifteen optional
 * fields plus any unrecognised bytes, and its companion ADAPTER sizes, writes, reads and redacts
 * instances. CREATOR reuses that same adapter, so Android parcels carry exactly the bytes encode
 * produces. Reading goes through decode, which collects fields by tag and only then enforces the
 * required ones. Writing relies on encodedSize and encode agreeing, and copy is the only usable
 * way to derive a changed value, because newBuilder can never return.
 */
package io.privonor.wave.api.external_events.datalake.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import com.squareup.wire.internal.sanitize
import io.privonor.wave.api.shared.external_events.ad_type.v1.AdType
import io.privonor.wave.api.shared.external_events.event_type.v1.EventType
import io.privonor.wave.api.shared.geo.v1.Geo
import io.privonor.wave.api.shared.skan.v1.SKAdNetworkFidelityType
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Tags 1 to 23 follow declaration order. REQUIRED fields are non-null with no default, so a caller
 * must supply them. Every optional field defaults to null and is left out of the encoded bytes
 * while null. unknownFields holds bytes for tags this class does not recognise, so they survive a
 * decode followed by a re-encode; it defaults to empty. The Nothing type argument means the
 * message has no builder.
 */
class ExternalEventRequest(
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.shared.timestamp.v1.Timestamp#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val timestamp: Timestamp,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val publisher_app_id: String,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val publisher_app_bundle: String,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.REQUIRED
  )
  val sdk_version: Long,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val platform: String,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val advertised_app_id: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "io.privonor.wave.api.shared.external_events.event_type.v1.EventType#ADAPTER",
    label = WireField.Label.REQUIRED
  )
  val event_type: EventType,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val network: String,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED
  )
  val dsp: String,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val network_version: String? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val dsp_adapter_sdk_version: String? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val cpm: String? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val bid_id: String? = null,
  @field:WireField(
    tag = 14,
    adapter = "io.privonor.wave.api.shared.external_events.ad_type.v1.AdType#ADAPTER",
  )
  val ad_type: AdType? = null,
  @field:WireField(
    tag = 15,
    adapter = "io.privonor.wave.api.shared.geo.v1.Geo#ADAPTER",
  )
  val geo: Geo? = null,
  @field:WireField(
    tag = 16,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val creative_video_url: String? = null,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val campaign_id: String? = null,
  @field:WireField(
    tag = 18,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val creative_id: String? = null,
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val skadnetwork_id: String? = null,
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val source_identifier: String? = null,
  @field:WireField(
    tag = 21,
    adapter = "io.privonor.wave.api.shared.skan.v1.SKAdNetworkFidelityType#ADAPTER",
  )
  val fidelity_type: SKAdNetworkFidelityType? = null,
  @field:WireField(
    tag = 22,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val product_page_params: String? = null,
  @field:WireField(
    tag = 23,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val skadnetwork_version: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ExternalEventRequest, Nothing>(ADAPTER, unknownFields) {
  // Builds a new instance, taking every argument not passed from this one; nested messages and
  // unknownFields are handed over by reference rather than duplicated. Passing null to an optional
  // parameter clears it, while the non-null parameter types stop a required field from being
  // cleared. redact relies on this to replace only a few fields.
  fun copy(
    timestamp: Timestamp = this.timestamp,
    publisher_app_id: String = this.publisher_app_id,
    publisher_app_bundle: String = this.publisher_app_bundle,
    sdk_version: Long = this.sdk_version,
    platform: String = this.platform,
    advertised_app_id: String? = this.advertised_app_id,
    event_type: EventType = this.event_type,
    network: String = this.network,
    dsp: String = this.dsp,
    network_version: String? = this.network_version,
    dsp_adapter_sdk_version: String? = this.dsp_adapter_sdk_version,
    cpm: String? = this.cpm,
    bid_id: String? = this.bid_id,
    ad_type: AdType? = this.ad_type,
    geo: Geo? = this.geo,
    creative_video_url: String? = this.creative_video_url,
    campaign_id: String? = this.campaign_id,
    creative_id: String? = this.creative_id,
    skadnetwork_id: String? = this.skadnetwork_id,
    source_identifier: String? = this.source_identifier,
    fidelity_type: SKAdNetworkFidelityType? = this.fidelity_type,
    product_page_params: String? = this.product_page_params,
    skadnetwork_version: String? = this.skadnetwork_version,
    unknownFields: ByteString = this.unknownFields
  ): ExternalEventRequest = ExternalEventRequest(timestamp, publisher_app_id, publisher_app_bundle,
      sdk_version, platform, advertised_app_id, event_type, network, dsp, network_version,
      dsp_adapter_sdk_version, cpm, bid_id, ad_type, geo, creative_video_url, campaign_id,
      creative_id, skadnetwork_id, source_identifier, fidelity_type, product_page_params,
      skadnetwork_version, unknownFields)

  // Level HIDDEN keeps this override out of reach from Kotlin source, leaving copy as the Kotlin
  // way to derive a changed message.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  // The builder type is Nothing, so this can never return normally; a Java caller that reaches it
  // gets an AssertionError.
  override fun newBuilder(): Nothing = throw AssertionError()

  // Two requests are equal only when the raw unknown bytes and every named field match. A message
  // that carried extra tags is therefore never equal to one decoded without them, even when all
  // named fields agree.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ExternalEventRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (timestamp != other.timestamp) return false
    if (publisher_app_id != other.publisher_app_id) return false
    if (publisher_app_bundle != other.publisher_app_bundle) return false
    if (sdk_version != other.sdk_version) return false
    if (platform != other.platform) return false
    if (advertised_app_id != other.advertised_app_id) return false
    if (event_type != other.event_type) return false
    if (network != other.network) return false
    if (dsp != other.dsp) return false
    if (network_version != other.network_version) return false
    if (dsp_adapter_sdk_version != other.dsp_adapter_sdk_version) return false
    if (cpm != other.cpm) return false
    if (bid_id != other.bid_id) return false
    if (ad_type != other.ad_type) return false
    if (geo != other.geo) return false
    if (creative_video_url != other.creative_video_url) return false
    if (campaign_id != other.campaign_id) return false
    if (creative_id != other.creative_id) return false
    if (skadnetwork_id != other.skadnetwork_id) return false
    if (source_identifier != other.source_identifier) return false
    if (fidelity_type != other.fidelity_type) return false
    if (product_page_params != other.product_page_params) return false
    if (skadnetwork_version != other.skadnetwork_version) return false
    return true
  }

  // The result is cached in the inherited hashCode field, which is sound only because every field
  // is a val. A computed value of 0 looks the same as not yet computed, so such a message
  // recomputes on each call.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      // Each step multiplies by 37 and adds the next field's hash, in the same order as equals,
      // with Int overflow wrapping silently. For example, unknownFields hashing to 2 and timestamp
      // to 5 give 2*37+5 = 79, and the next step gives 79*37 plus the hash of publisher_app_id. A
      // null optional field adds 0 through Kotlin's nullable hashCode.
      result = unknownFields.hashCode()
      result = result * 37 + timestamp.hashCode()
      result = result * 37 + publisher_app_id.hashCode()
      result = result * 37 + publisher_app_bundle.hashCode()
      result = result * 37 + sdk_version.hashCode()
      result = result * 37 + platform.hashCode()
      result = result * 37 + advertised_app_id.hashCode()
      result = result * 37 + event_type.hashCode()
      result = result * 37 + network.hashCode()
      result = result * 37 + dsp.hashCode()
      result = result * 37 + network_version.hashCode()
      result = result * 37 + dsp_adapter_sdk_version.hashCode()
      result = result * 37 + cpm.hashCode()
      result = result * 37 + bid_id.hashCode()
      result = result * 37 + ad_type.hashCode()
      result = result * 37 + geo.hashCode()
      result = result * 37 + creative_video_url.hashCode()
      result = result * 37 + campaign_id.hashCode()
      result = result * 37 + creative_id.hashCode()
      result = result * 37 + skadnetwork_id.hashCode()
      result = result * 37 + source_identifier.hashCode()
      result = result * 37 + fidelity_type.hashCode()
      result = result * 37 + product_page_params.hashCode()
      result = result * 37 + skadnetwork_version.hashCode()
      hashCode = result
    }
    return result
  }

  // Lists required fields always and optional ones only when non-null, in tag order, so absent
  // values are omitted rather than printed as null. Strings pass through sanitize, while enums and
  // nested messages use their own toString; unknownFields never appears.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """timestamp=$timestamp"""
    result += """publisher_app_id=${sanitize(publisher_app_id)}"""
    result += """publisher_app_bundle=${sanitize(publisher_app_bundle)}"""
    result += """sdk_version=$sdk_version"""
    result += """platform=${sanitize(platform)}"""
    // let runs only for a non-null value, which is how each optional field is skipped.
    advertised_app_id?.let { result += """advertised_app_id=${sanitize(it)}""" }
    result += """event_type=$event_type"""
    result += """network=${sanitize(network)}"""
    result += """dsp=${sanitize(dsp)}"""
    network_version?.let { result += """network_version=${sanitize(it)}""" }
    dsp_adapter_sdk_version?.let { result += """dsp_adapter_sdk_version=${sanitize(it)}""" }
    cpm?.let { result += """cpm=${sanitize(it)}""" }
    bid_id?.let { result += """bid_id=${sanitize(it)}""" }
    ad_type?.let { result += """ad_type=$it""" }
    geo?.let { result += """geo=$it""" }
    creative_video_url?.let { result += """creative_video_url=${sanitize(it)}""" }
    campaign_id?.let { result += """campaign_id=${sanitize(it)}""" }
    creative_id?.let { result += """creative_id=${sanitize(it)}""" }
    skadnetwork_id?.let { result += """skadnetwork_id=${sanitize(it)}""" }
    source_identifier?.let { result += """source_identifier=${sanitize(it)}""" }
    fidelity_type?.let { result += """fidelity_type=$it""" }
    product_page_params?.let { result += """product_page_params=${sanitize(it)}""" }
    skadnetwork_version?.let { result += """skadnetwork_version=${sanitize(it)}""" }
    // With no optional field set, the braces hold exactly eight comma-separated entries, starting
    // with timestamp=.
    return result.joinToString(prefix = "ExternalEventRequest{", separator = ", ", postfix = "}")
  }

  companion object {
    /**
     * ADAPTER is the single codec for this type: the superclass receives it through the
     * constructor and CREATOR wraps it, so any change here reaches parcels as well. JvmField
     * exposes it as a static field. LENGTH_DELIMITED is the encoding used when this message is
     * embedded in another, and the type URL names it for packed use.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<ExternalEventRequest> = object :
        ProtoAdapter<ExternalEventRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ExternalEventRequest::class, 
      "type.googleapis.com/external_events.service.v1.ExternalEventRequest", 
      PROTO_2, 
      null
    ) {
      // Must return exactly the byte count encode writes, because Wire uses this size to
      // length-prefix a message embedded in another. Each encodedSizeWithTag counts the tag key
      // plus the value, and returns 0 for a null optional value, matching encodeWithTag writing
      // nothing for null. For example, a publisher_app_id of "abc" costs 1 key byte, 1 length byte
      // and 3 content bytes, 5 in all.
      override fun encodedSize(`value`: ExternalEventRequest): Int {
        var size = value.unknownFields.size
        size += Timestamp.ADAPTER.encodedSizeWithTag(1, value.timestamp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.publisher_app_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.publisher_app_bundle)
        // INT64 is a plain varint, so a negative sdk_version takes 10 bytes plus the key, while 0
        // takes 1.
        size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.sdk_version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.platform)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.advertised_app_id)
        size += EventType.ADAPTER.encodedSizeWithTag(7, value.event_type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.network)
        size += ProtoAdapter.STRING.encodedSizeWithTag(9, value.dsp)
        size += ProtoAdapter.STRING.encodedSizeWithTag(10, value.network_version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.dsp_adapter_sdk_version)
        size += ProtoAdapter.STRING.encodedSizeWithTag(12, value.cpm)
        size += ProtoAdapter.STRING.encodedSizeWithTag(13, value.bid_id)
        size += AdType.ADAPTER.encodedSizeWithTag(14, value.ad_type)
        size += Geo.ADAPTER.encodedSizeWithTag(15, value.geo)
        size += ProtoAdapter.STRING.encodedSizeWithTag(16, value.creative_video_url)
        size += ProtoAdapter.STRING.encodedSizeWithTag(17, value.campaign_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(18, value.creative_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(19, value.skadnetwork_id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(20, value.source_identifier)
        size += SKAdNetworkFidelityType.ADAPTER.encodedSizeWithTag(21, value.fidelity_type)
        size += ProtoAdapter.STRING.encodedSizeWithTag(22, value.product_page_params)
        size += ProtoAdapter.STRING.encodedSizeWithTag(23, value.skadnetwork_version)
        return size
      }

      // Writes fields in ascending tag order and appends unknownFields last as raw bytes. Bytes
      // kept from an earlier decode therefore reappear after the known fields rather than in their
      // original position. Null optional fields produce no bytes.
      override fun encode(writer: ProtoWriter, `value`: ExternalEventRequest) {
        Timestamp.ADAPTER.encodeWithTag(writer, 1, value.timestamp)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.publisher_app_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.publisher_app_bundle)
        ProtoAdapter.INT64.encodeWithTag(writer, 4, value.sdk_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.platform)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.advertised_app_id)
        EventType.ADAPTER.encodeWithTag(writer, 7, value.event_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.network)
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.dsp)
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.network_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.dsp_adapter_sdk_version)
        ProtoAdapter.STRING.encodeWithTag(writer, 12, value.cpm)
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.bid_id)
        AdType.ADAPTER.encodeWithTag(writer, 14, value.ad_type)
        Geo.ADAPTER.encodeWithTag(writer, 15, value.geo)
        ProtoAdapter.STRING.encodeWithTag(writer, 16, value.creative_video_url)
        ProtoAdapter.STRING.encodeWithTag(writer, 17, value.campaign_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 18, value.creative_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 19, value.skadnetwork_id)
        ProtoAdapter.STRING.encodeWithTag(writer, 20, value.source_identifier)
        SKAdNetworkFidelityType.ADAPTER.encodeWithTag(writer, 21, value.fidelity_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 22, value.product_page_params)
        ProtoAdapter.STRING.encodeWithTag(writer, 23, value.skadnetwork_version)
        writer.writeBytes(value.unknownFields)
      }

      // Tags may arrive in any order. Each local starts as null so that a missing tag can be
      // detected afterwards. A tag that appears twice overwrites the earlier value, and a nested
      // message such as geo is replaced rather than merged.
      override fun decode(reader: ProtoReader): ExternalEventRequest {
        var timestamp: Timestamp? = null
        var publisher_app_id: String? = null
        var publisher_app_bundle: String? = null
        var sdk_version: Long? = null
        var platform: String? = null
        var advertised_app_id: String? = null
        var event_type: EventType? = null
        var network: String? = null
        var dsp: String? = null
        var network_version: String? = null
        var dsp_adapter_sdk_version: String? = null
        var cpm: String? = null
        var bid_id: String? = null
        var ad_type: AdType? = null
        var geo: Geo? = null
        var creative_video_url: String? = null
        var campaign_id: String? = null
        var creative_id: String? = null
        var skadnetwork_id: String? = null
        var source_identifier: String? = null
        var fidelity_type: SKAdNetworkFidelityType? = null
        var product_page_params: String? = null
        var skadnetwork_version: String? = null
        // forEachTag runs the block once per tag and returns, as a ByteString, everything recorded
        // through readUnknownField or addUnknownField along the way. The else branch sends any tag
        // outside 1 to 23 there.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> timestamp = Timestamp.ADAPTER.decode(reader)
            2 -> publisher_app_id = ProtoAdapter.STRING.decode(reader)
            3 -> publisher_app_bundle = ProtoAdapter.STRING.decode(reader)
            4 -> sdk_version = ProtoAdapter.INT64.decode(reader)
            5 -> platform = ProtoAdapter.STRING.decode(reader)
            6 -> advertised_app_id = ProtoAdapter.STRING.decode(reader)
            // An enum number this build does not know raises EnumConstantNotFoundException. The
            // raw number is kept as an unknown varint so it is re-encoded unchanged, but
            // event_type stays null. The required check below then fails whenever no recognised
            // event_type was read.
            7 -> try {
              event_type = EventType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            8 -> network = ProtoAdapter.STRING.decode(reader)
            9 -> dsp = ProtoAdapter.STRING.decode(reader)
            10 -> network_version = ProtoAdapter.STRING.decode(reader)
            11 -> dsp_adapter_sdk_version = ProtoAdapter.STRING.decode(reader)
            12 -> cpm = ProtoAdapter.STRING.decode(reader)
            13 -> bid_id = ProtoAdapter.STRING.decode(reader)
            // Handled the same way as tag 7, but ad_type is optional, so an unrecognised number
            // leaves it null and decoding still succeeds.
            14 -> try {
              ad_type = AdType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            15 -> geo = Geo.ADAPTER.decode(reader)
            16 -> creative_video_url = ProtoAdapter.STRING.decode(reader)
            17 -> campaign_id = ProtoAdapter.STRING.decode(reader)
            18 -> creative_id = ProtoAdapter.STRING.decode(reader)
            19 -> skadnetwork_id = ProtoAdapter.STRING.decode(reader)
            20 -> source_identifier = ProtoAdapter.STRING.decode(reader)
            // As with tag 14, an unknown number is kept in unknownFields and fidelity_type stays
            // null.
            21 -> try {
              fidelity_type = SKAdNetworkFidelityType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            22 -> product_page_params = ProtoAdapter.STRING.decode(reader)
            23 -> skadnetwork_version = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Required fields are checked only here, after all tags have been read.
        // missingRequiredFields builds an exception naming the absent field, and it is thrown, so
        // one missing required value aborts the whole decode.
        return ExternalEventRequest(
          timestamp = timestamp ?: throw missingRequiredFields(timestamp, "timestamp"),
          publisher_app_id = publisher_app_id ?: throw
              missingRequiredFields(publisher_app_id, "publisher_app_id"),
          publisher_app_bundle = publisher_app_bundle ?: throw
              missingRequiredFields(publisher_app_bundle, "publisher_app_bundle"),
          sdk_version = sdk_version ?: throw missingRequiredFields(sdk_version, "sdk_version"),
          platform = platform ?: throw missingRequiredFields(platform, "platform"),
          advertised_app_id = advertised_app_id,
          event_type = event_type ?: throw missingRequiredFields(event_type, "event_type"),
          network = network ?: throw missingRequiredFields(network, "network"),
          dsp = dsp ?: throw missingRequiredFields(dsp, "dsp"),
          network_version = network_version,
          dsp_adapter_sdk_version = dsp_adapter_sdk_version,
          cpm = cpm,
          bid_id = bid_id,
          ad_type = ad_type,
          geo = geo,
          creative_video_url = creative_video_url,
          campaign_id = campaign_id,
          creative_id = creative_id,
          skadnetwork_id = skadnetwork_id,
          source_identifier = source_identifier,
          fidelity_type = fidelity_type,
          product_page_params = product_page_params,
          skadnetwork_version = skadnetwork_version,
          unknownFields = unknownFields
        )
      }

      // Passes the nested timestamp, and geo when present, through their own adapters' redact, and
      // empties unknownFields. Every other field, required or optional, is copied unchanged, since
      // none of this message's own fields is marked as redacted.
      override fun redact(`value`: ExternalEventRequest): ExternalEventRequest = value.copy(
        timestamp = Timestamp.ADAPTER.redact(value.timestamp),
        geo = value.geo?.let(Geo.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Writes and reads a message through Android Parcels using the same bytes ADAPTER produces, so
     * parcel contents follow any change to encode or decode.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ExternalEventRequest> = AndroidMessage.newCreator(ADAPTER)

    /**
     * Fixed serial version used by Java serialization of the message.
     */
    private const val serialVersionUID: Long = 0L
  }
}
