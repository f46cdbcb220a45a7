/*
 * Models an experiment assignment as a proto2 message with a required name (tag 1, string) and a
 * required group (tag 2, ExperimentGroup). It also keeps any bytes it did not recognise. The
 * companion ADAPTER is the single path for sizing, writing, reading and redacting. CREATOR parcels
 * instances through that same adapter, so a parcel carries the protobuf encoding. Equality and
 * hashing cover the unknown bytes as well as the two fields.
 */
package io.privonor.wave.api.shared.experiment.v1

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
import kotlin.DeprecationLevel
import kotlin.jvm.JvmField
import okio.ByteString

public class Experiment(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REQUIRED,
  )
  public val name: String,
  @field:WireField(
    tag = 2,
    adapter = "io.privonor.wave.api.shared.experiment.v1.ExperimentGroup#ADAPTER",
    label = WireField.Label.REQUIRED,
  )
  public val group: ExperimentGroup,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Experiment, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; build changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError()

  public fun copy(
    name: String = this.name,
    group: ExperimentGroup = this.group,
    unknownFields: ByteString = this.unknownFields,
  ): Experiment = Experiment(name, group, unknownFields)

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Experiment) return false
    // Two messages with equal name and group but different retained unknown bytes compare unequal.
    if (unknownFields != other.unknownFields) return false
    if (name != other.name) return false
    if (group != other.group) return false
    return true
  }

  override fun hashCode(): Int {
    // The result is cached in the inherited hashCode field, and 0 means not yet computed. A hash
    // that really works out to 0 is therefore recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Combined as ((unknownFields * 37) + name) * 37 + group.
      result = result * 37 + name.hashCode()
      result = result * 37 + group.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """name=${sanitize(name)}"""
    result += """group=$group"""
    // Yields the form Experiment{name=..., group=CONTROL}, with the name passed through sanitize
    // and the enum printed by its constant name.
    return result.joinToString(prefix = "Experiment{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Experiment> = object : ProtoAdapter<Experiment>(
      FieldEncoding.LENGTH_DELIMITED, 
      Experiment::class, 
      "type.googleapis.com/shared.experiment.v1.Experiment", 
      Syntax.PROTO_2
    ) {
      // Must equal the byte count that encode writes, including the raw unknown bytes appended at
      // the end.
      override fun encodedSize(`value`: Experiment): Int = 
        ProtoAdapter.STRING.encodedSizeWithTag(1, value.name) +
        ExperimentGroup.ADAPTER.encodedSizeWithTag(2, value.group) +
        value.unknownFields.size

      override fun encode(writer: ProtoWriter, `value`: Experiment) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.name)
        ExperimentGroup.ADAPTER.encodeWithTag(writer, 2, value.group)
        // Unknown bytes are written after the known fields, so they survive a decode and re-encode
        // round trip.
        writer.writeBytes(value.unknownFields)
      }

      override fun decode(reader: ProtoReader): Experiment {
        var name: String? = null
        var group: ExperimentGroup? = null
        // Visits every tag in the message and returns the bytes collected through readUnknownField
        // and addUnknownField. If a tag repeats, the last value read wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> name = ProtoAdapter.STRING.decode(reader)
            2 -> try {
              group = ExperimentGroup.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // A group number other than 1 or 2 is kept as an unknown varint under tag 2 rather
              // than failing here. If no valid tag 2 follows, group stays null and the
              // required-field check below throws.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return Experiment(
          name = name ?: throw missingRequiredFields(name, "name"),
          group = group ?: throw missingRequiredFields(group, "group"),
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped; name and group are kept as they are.
      override fun redact(`value`: Experiment): Experiment = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L

    /**
     * Parcels are filled and read back through ADAPTER, so they fail the same way decode does on
     * missing fields.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<Experiment> = AndroidMessage.newCreator(ADAPTER)
  }
}
