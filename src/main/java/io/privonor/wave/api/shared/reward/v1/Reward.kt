/*
 * Carries an optional float amount under tag 1 and an optional string item under tag 2, and keeps
 * any other tag in unknownFields. ADAPTER writes only the non-null fields and then the unknown
 * bytes, and CREATOR parcels through the same ADAPTER. equals, hashCode and toString treat a null
 * field as absent, not as a default value.
 */
package io.privonor.wave.api.shared.reward.v1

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
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Reward granted for a rewarded placement; both fields are optional.
 */
class Reward(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
  )
  val amount: Float? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  val item: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Reward, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Reward) return false
    if (unknownFields != other.unknownFields) return false
    if (amount != other.amount) return false
    if (item != other.item) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Worked example: with amount 2.0f and item null, result becomes U * 37 + 2.0f.hashCode(),
      // then that times 37 plus 0, where U is the hash of unknownFields.
      result = result * 37 + (amount?.hashCode() ?: 0)
      result = result * 37 + (item?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    amount?.let { result += """amount=$it""" }
    // item goes through sanitize, which escapes characters such as commas and braces so that a
    // value cannot be confused with the separators joinToString adds; amount prints as is.
    item?.let { result += """item=${sanitize(it)}""" }
    return result.joinToString(prefix = "Reward{", separator = ", ", postfix = "}")
  }

  fun copy(
    amount: Float? = this.amount,
    item: String? = this.item,
    unknownFields: ByteString = this.unknownFields,
  ): Reward = Reward(amount, item, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Reward> = object : ProtoAdapter<Reward>(
      FieldEncoding.LENGTH_DELIMITED,
      Reward::class,
      "type.googleapis.com/shared.reward.v1.Reward",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: Reward): Int {
        var size = value.unknownFields.size
        // Worked size: amount 1.5f takes a 1-byte key and 4 fixed bytes, and an item of 4 ASCII
        // characters takes a key, a 1-byte length and 4 bytes, 11 bytes together; a null field
        // adds 0.
        size += ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.amount)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.item)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Reward) {
        ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.amount)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.item)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Reward {
        var amount: Float? = null
        var item: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Tags may arrive in any order, and a repeated tag overwrites the value read before
            // it.
            1 -> amount = ProtoAdapter.FLOAT.decode(reader)
            2 -> item = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Reward(
          amount = amount,
          item = item,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; amount and item survive redaction.
      override fun redact(value: Reward): Reward = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Reward> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
