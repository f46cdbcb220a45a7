/*
 * Defines a Wire proto2 message, VungleImpExt, with a required nested Vungle message that carries
 * a bid token and an optional SKAdNetworkRequest. Each class has a ProtoAdapter that turns it into
 * bytes and back. The outer adapter hands tag 1 to Vungle.ADAPTER and tag 2 to
 * SKAdNetworkRequest.ADAPTER. Tags it does not recognize are kept as unknownFields and written
 * back unchanged. CREATOR uses the same adapters to send these objects through Android Parcels.
 */
package io.privonor.wave.api.ext.adapter.vungle.v1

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
import io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Immutable message. vungle must be present when decoding; skadn may be null, and then it is
 * neither encoded nor printed.
 */
class VungleImpExt(
  @WireField(
    tag = 1,
    adapter = "io.privonor.wave.api.ext.adapter.vungle.v1.VungleImpExt\$Vungle#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val vungle: Vungle,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.third_party.iab.openrtb.v2.SKAdNetworkRequest#ADAPTER",
  )
  val skadn: SKAdNetworkRequest? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<VungleImpExt, Nothing>(ADAPTER, unknownFields) {
  /**
   * Nested message whose only known field, bid_token, is required.
   */
  class Vungle(
    @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED,
    )
    val bid_token: String,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<Vungle, Nothing>(ADAPTER, unknownFields) {
    override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is Vungle) return false
      if (unknownFields != other.unknownFields) return false
      if (bid_token != other.bid_token) return false
      return true
    }

    override fun hashCode(): Int {
      // super.hashCode caches the result, with 0 meaning not computed yet, so a hash that really
      // is 0 is recomputed on every call.
      var result = super.hashCode
      if (result != 0) return result
      result = unknownFields.hashCode()
      result = result * 37 + bid_token.hashCode()
      super.hashCode = result
      return result
    }

    override fun toString(): String {
      val result = mutableListOf<String>()
      result += """bid_token=${sanitize(bid_token)}"""
      return result.joinToString(prefix = "Vungle{", separator = ", ", postfix = "}")
    }

    @Deprecated(
      message = "Shouldn't be used in Kotlin",
      level = DeprecationLevel.HIDDEN,
    )
    /**
     * No builder is generated: calling this throws AssertionError, so use copy to change a field.
     */
    override fun newBuilder(): Nothing = throw AssertionError()

    fun copy(
      bid_token: String = this.bid_token,
      unknownFields: ByteString = this.unknownFields,
    ): Vungle = Vungle(bid_token, unknownFields)

    companion object {
      @JvmField
      val ADAPTER: ProtoAdapter<Vungle> = object : ProtoAdapter<Vungle>(
        FieldEncoding.LENGTH_DELIMITED,
        Vungle::class,
        "type.googleapis.com/ext.adapter.vungle.v1.VungleImpExt.Vungle",
        PROTO_2,
        null,
      ) {
        override fun encodedSize(`value`: Vungle): Int {
          var size = value.unknownFields.size
          // Counts the key byte, the length prefix and the UTF-8 bytes. For example, bid_token
          // "abc" takes 1 + 1 + 3 = 5 bytes, plus any kept unknown bytes. This must match what
          // encode writes.
          size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.bid_token)
          return size
        }

        override fun encode(writer: ProtoWriter, `value`: Vungle) {
          // Known fields go first and the kept unknown bytes are appended as they are, so a
          // message from a newer schema keeps its extra fields on a round trip.
          ProtoAdapter.STRING.encodeWithTag(writer, 1, value.bid_token)
          writer.writeBytes(value.unknownFields)
        }

        override fun decode(reader: ProtoReader): Vungle {
          var bid_token: String? = null
          // forEachTag reads to the end of this message and returns the bytes of every tag passed
          // to readUnknownField. If tag 1 appears more than once, the later value overwrites the
          // earlier one.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> bid_token = ProtoAdapter.STRING.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          // Input with no tag 1 throws here instead of producing an object with a null token.
          return Vungle(
            bid_token = bid_token ?: throw missingRequiredFields(bid_token, "bid_token"),
            unknownFields = unknownFields
          )
        }

        // Only unknown bytes are dropped; bid_token stays in the redacted copy.
        override fun redact(`value`: Vungle): Vungle = value.copy(
          unknownFields = ByteString.EMPTY
        )
      }

      @JvmField
      val CREATOR: Parcelable.Creator<Vungle> = AndroidMessage.newCreator(ADAPTER)

      private const val serialVersionUID: Long = 0L
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is VungleImpExt) return false
    // unknownFields count toward equality, so messages with equal known fields but different
    // unrecognized data are not equal.
    if (unknownFields != other.unknownFields) return false
    if (vungle != other.vungle) return false
    if (skadn != other.skadn) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + vungle.hashCode()
    // A null skadn adds 0, so the result is (unknownHash*37 + vungleHash)*37.
    result = result * 37 + (skadn?.hashCode() ?: 0)
    super.hashCode = result
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """vungle=$vungle"""
    if (skadn != null) result += """skadn=$skadn"""
    return result.joinToString(prefix = "VungleImpExt{", separator = ", ", postfix = "}")
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  fun copy(
    vungle: Vungle = this.vungle,
    skadn: SKAdNetworkRequest? = this.skadn,
    unknownFields: ByteString = this.unknownFields,
  ): VungleImpExt = VungleImpExt(vungle, skadn, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VungleImpExt> = object : ProtoAdapter<VungleImpExt>(
      FieldEncoding.LENGTH_DELIMITED,
      VungleImpExt::class,
      "type.googleapis.com/ext.adapter.vungle.v1.VungleImpExt",
      PROTO_2,
      null,
    ) {
      override fun encodedSize(`value`: VungleImpExt): Int {
        var size = value.unknownFields.size
        size += Vungle.ADAPTER.encodedSizeWithTag(1, value.vungle)
        // encodedSizeWithTag gives 0 for a null skadn, and encode then writes nothing for tag 2.
        size += SKAdNetworkRequest.ADAPTER.encodedSizeWithTag(2, value.skadn)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: VungleImpExt) {
        Vungle.ADAPTER.encodeWithTag(writer, 1, value.vungle)
        SKAdNetworkRequest.ADAPTER.encodeWithTag(writer, 2, value.skadn)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): VungleImpExt {
        var vungle: Vungle? = null
        var skadn: SKAdNetworkRequest? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The nested adapter throws if this submessage has no bid_token.
            1 -> vungle = Vungle.ADAPTER.decode(reader)
            2 -> skadn = SKAdNetworkRequest.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return VungleImpExt(
          vungle = vungle ?: throw missingRequiredFields(vungle, "vungle"),
          skadn = skadn,
          unknownFields = unknownFields
        )
      }

      // Redaction recurses into both submessages and drops unknown bytes at every level. An absent
      // skadn stays null.
      override fun redact(`value`: VungleImpExt): VungleImpExt = value.copy(
        vungle = Vungle.ADAPTER.redact(value.vungle),
        skadn = value.skadn?.let(SKAdNetworkRequest.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<VungleImpExt> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
