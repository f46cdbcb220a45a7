/*
 * Holds a required id string, a required placement type enum and an optional nested reward,
 * converted to and from protobuf bytes by the companion ADAPTER. Encoding writes tags 1 to 3 in
 * order, skips the reward when it is null, and then appends unknown bytes retained from decoding.
 * Decoding reads tags in any order and keeps unrecognised tags and unrecognised type numbers as
 * unknown fields. It requires id and type but not reward. equals, hashCode and toString all treat
 * a null reward as a valid state.
 */
package io.privonor.wave.api.shared.placement.v1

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
import io.privonor.wave.api.shared.reward.v1.Reward
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * Proto2 message: the placement an ad is requested for, its type and the optional reward.
 */
class Placement(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  val id: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.placement.v1.PlacementType#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  val type: PlacementType,
  @field:WireField(
    tag = 3,
    adapter = "io.privonor.wave.api.shared.reward.v1.Reward#ADAPTER",
  )
  val reward: Reward? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Placement, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * No builder exists, so this always throws; use the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Placement) return false
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (type != other.type) return false
    if (reward != other.reward) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + type.hashCode()
      // A missing reward contributes 0, so it still folds in as result * 37 + 0, and that result
      // differs from the one for a present reward.
      result = result * 37 + (reward?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """type=$type"""
    // The reward entry is left out when null, so a placement without a reward prints only id and
    // type.
    reward?.let { result += """reward=$it""" }
    return result.joinToString(prefix = "Placement{", separator = ", ", postfix = "}")
  }

  fun copy(
    id: String = this.id,
    type: PlacementType = this.type,
    reward: Reward? = this.reward,
    unknownFields: ByteString = this.unknownFields,
  ): Placement = Placement(id, type, reward, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Placement> = object : ProtoAdapter<Placement>(
      FieldEncoding.LENGTH_DELIMITED,
      Placement::class,
      "type.googleapis.com/shared.placement.v1.Placement",
      Syntax.PROTO_2,
      null
    ) {
      override fun encodedSize(value: Placement): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += PlacementType.ADAPTER.encodedSizeWithTag(2, value.type)
        // A null reward counts 0 bytes here, which matches encode writing nothing for it.
        size += Reward.ADAPTER.encodedSizeWithTag(3, value.reward)
        return size
      }

      override fun encode(writer: ProtoWriter, value: Placement) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        PlacementType.ADAPTER.encodeWithTag(writer, 2, value.type)
        Reward.ADAPTER.encodeWithTag(writer, 3, value.reward)
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Placement {
        var id: String? = null
        var type: PlacementType? = null
        var reward: Reward? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            // A type number with no PlacementType constant is kept as a varint unknown field, but
            // type stays null, so decode then throws as if the type were missing.
            2 -> try {
              type = PlacementType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            3 -> reward = Reward.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // id and type must be present; a reward that never appeared stays null.
        return Placement(
          id = id ?: throw missingRequiredFields(id, "id"),
          type = type ?: throw missingRequiredFields(type, "type"),
          reward = reward,
          unknownFields = unknownFields
        )
      }

      // The reward is redacted by its own adapter only when present, id and type are kept, and the
      // unknown bytes are dropped.
      override fun redact(value: Placement): Placement = value.copy(
        reward = value.reward?.let(Reward.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Placement> = AndroidMessage.newCreator(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
