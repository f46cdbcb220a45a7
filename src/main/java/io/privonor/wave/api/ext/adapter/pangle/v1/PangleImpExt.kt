/*
 * Describes one Pangle impression extension as an immutable proto2 message: a required ad type,
 * required network ids and optional SKAdNetwork request parameters. ADAPTER hands the sizing,
 * encoding, decoding and redaction of each field to the adapters of AdType, NetworkIds and
 * SKAdNetworkRequest, so their wire format carries through here. Decoding keeps unrecognised tags
 * and unrecognised ad type numbers as unknown bytes, then rejects input that lacks tag 1 or tag 2.
 * CREATOR parcels instances through the same adapter.
 */
package io.privonor.wave.api.ext.adapter.pangle.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.missingRequiredFields
import io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest
import okio.ByteString

/**
 * Equality, hashing and encoding all include unknownFields, so two instances with the same known
 * fields but different retained bytes are not equal.
 */
class PangleImpExt(
  /**
   * Pangle Ad Type.
   */
  @field:WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.ext.adapter.pangle.v1.AdType#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val adtype: AdType,
  /**
   * Pangle Network ids required to qualify a request for the placement.
   */
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.ext.adapter.pangle.v1.NetworkIds#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val networkids: NetworkIds,
  /**
   * Optional SKAdNetwork (SKAN) request params.
   */
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER",
  )
  val skadn: SKAdNetworkRequest? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PangleImpExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * As with NetworkIds, newBuilder always throws AssertionError; use copy to derive changes.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  fun copy(
    adtype: AdType = this.adtype,
    networkids: NetworkIds = this.networkids,
    skadn: SKAdNetworkRequest? = this.skadn,
    unknownFields: ByteString = this.unknownFields,
  ): PangleImpExt = PangleImpExt(adtype, networkids, skadn, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PangleImpExt) return false
    if (unknownFields != other.unknownFields) return false
    if (adtype != other.adtype) return false
    if (networkids != other.networkids) return false
    if (skadn != other.skadn) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + adtype.hashCode()
      result = result * 37 + networkids.hashCode()
      // Nested messages contribute their own cached hashes, and a null skadn adds 0.
      result = result * 37 + (skadn?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """adtype=$adtype"""
    // networkids prints through its own toString, for example networkids=NetworkIds{appid=a}.
    result += """networkids=$networkids"""
    if (skadn != null) result += """skadn=$skadn"""
    return result.joinToString(prefix = "PangleImpExt{", separator = ", ", postfix = "}")
  }

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PangleImpExt> = object : ProtoAdapter<PangleImpExt>(
      FieldEncoding.LENGTH_DELIMITED, 
      PangleImpExt::class, 
      "type.googleapis.com/ext.adapter.pangle.v1.PangleImpExt", 
      Syntax.PROTO_2, 
      null
    ) {
      override fun encodedSize(value: PangleImpExt): Int {
        var size = value.unknownFields.size
        size += AdType.ADAPTER.encodedSizeWithTag(1, value.adtype)
        size += NetworkIds.ADAPTER.encodedSizeWithTag(2, value.networkids)
        // A null skadn adds zero bytes here and encode skips it, so the computed size matches the
        // bytes written.
        size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(3, value.skadn)
        return size
      }

      override fun encode(writer: ProtoWriter, value: PangleImpExt) {
        AdType.ADAPTER.encodeWithTag(writer, 1, value.adtype)
        NetworkIds.ADAPTER.encodeWithTag(writer, 2, value.networkids)
        SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 3, value.skadn)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): PangleImpExt {
        var adtype: AdType? = null
        var networkids: NetworkIds? = null
        var skadn: SKAdNetworkRequest? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // For an ad type number outside 1, 2, 5, 7 and 8, AdType.ADAPTER throws, and that
            // number is kept as a varint unknown field so the rest of the message still decodes.
            1 -> try {
              adtype = AdType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            2 -> networkids = NetworkIds.ADAPTER.decode(reader)
            3 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // An unrecognised ad type is never assigned to adtype, so a message whose only ad type is
        // 3 still fails here as missing adtype.
        return PangleImpExt(
          adtype = adtype ?: throw missingRequiredFields(adtype, "adtype"),
          networkids = networkids ?: throw missingRequiredFields(networkids,
              "networkids"),
          skadn = skadn,
          unknownFields = unknownFields
        )
      }

      // Redaction goes into nested messages: networkids keeps its ids but loses its unknown
      // fields, skadn is redacted by its own adapter when present, and adtype stays unchanged.
      override fun redact(value: PangleImpExt): PangleImpExt = value.copy(
        networkids = NetworkIds.ADAPTER.redact(value.networkids),
        skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PangleImpExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
