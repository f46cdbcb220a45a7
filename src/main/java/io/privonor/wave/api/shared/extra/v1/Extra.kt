/*
 * Defines two protobuf messages for the Wire runtime: Extra, a map from string keys to ExtraValue,
 * and ExtraValue, which holds at most one of an Any message, a string, an int64, an int32 or a
 * float. Each class has a companion ADAPTER that computes the encoded size, encodes, decodes and
 * redacts it, and a CREATOR that builds Android Parcelable support on that adapter. Unknown fields
 * read during decoding are kept in the message and written back after the known fields. Instances
 * are immutable: changes go through copy, and the hash is computed once and then stored.
 */
package io.privonor.wave.api.shared.extra.v1

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.AnyMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.countNonNull
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import kotlin.DeprecationLevel
import okio.ByteString

public class Extra(
  extra: Map<String, Extra.ExtraValue> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Extra, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter =
        "io.privonor.wave.api.shared.extra.v1.Extra\$ExtraValue#ADAPTER",
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
  )
  /**
   * Stores an immutable copy of the given map, so changing the caller's map later does not change
   * this message.
   */
  public val extra: Map<String, ExtraValue> = immutableCopyOf("extra", extra)

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Extra) return false
    // Unknown fields count toward equality, so two messages with the same map but different
    // preserved unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (extra != other.extra) return false
    return true
  }

  public override fun hashCode(): Int {
    // The inherited hashCode field holds 0 until the hash is first computed, so a hash that really
    // is 0 gets recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Combines field hashes as h*37 + next, for example unknown hash 5 and map hash 2 give
      // 5*37+2 = 187.
      result = result * 37 + extra.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map is left out, so an empty message prints as "Extra{}".
    if (extra.isNotEmpty()) result += """extra=$extra"""
    return result.joinToString(prefix = "Extra{", separator = ", ", postfix = "}")
  }

  /**
   * No builder exists for this class, and calling this throws AssertionError; use copy to derive
   * changed instances.
   */
  @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
  public override fun newBuilder(): Nothing = throw
      AssertionError()

  /**
   * The constructor is called again here, so the map is copied once more and stays immutable.
   */
  public fun copy(extra: Map<String, ExtraValue> = this.extra, unknownFields: ByteString =
      this.unknownFields): Extra = Extra(extra, unknownFields)

  public class ExtraValue(
    @field:WireField(
      tag = 1,
      adapter = "com.squareup.wire.AnyMessage#ADAPTER",
    )
    public val any: AnyMessage? = null,
    @field:WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      declaredName = "string",
    )
    public val shared_extra_v1_string: String? = null,
    @field:WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      declaredName = "int64",
    )
    public val shared_extra_v1_int64: Long? = null,
    @field:WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      declaredName = "int32",
    )
    public val shared_extra_v1_int32: Int? = null,
    @field:WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
      declaredName = "float",
    )
    public val shared_extra_v1_float: Float? = null,
    unknownFields: ByteString = ByteString.EMPTY,
  ) : AndroidMessage<ExtraValue, Nothing>(ADAPTER, unknownFields) {
    // Keeps the one-of rule: for example, setting both the string and the int32 throws
    // IllegalArgumentException, while leaving every field null is allowed.
    init {
      require(countNonNull(any, shared_extra_v1_string, shared_extra_v1_int64,
          shared_extra_v1_int32, shared_extra_v1_float) <= 1) {
        "At most one of any, shared_extra_v1_string, shared_extra_v1_int64, shared_extra_v1_int32, shared_extra_v1_float may be non-null"
      }
    }

    public override fun equals(other: Any?): Boolean {
      if (other === this) return true
      if (other !is ExtraValue) return false
      if (unknownFields != other.unknownFields) return false
      if (any != other.any) return false
      if (shared_extra_v1_string != other.shared_extra_v1_string) return false
      if (shared_extra_v1_int64 != other.shared_extra_v1_int64) return false
      if (shared_extra_v1_int32 != other.shared_extra_v1_int32) return false
      if (shared_extra_v1_float != other.shared_extra_v1_float) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = hashCode
      if (result == 0) {
        result = unknownFields.hashCode()
        // Null fields hash to 0 through Kotlin's nullable hashCode, so no null check is needed.
        result = result * 37 + any.hashCode()
        result = result * 37 + shared_extra_v1_string.hashCode()
        result = result * 37 + shared_extra_v1_int64.hashCode()
        result = result * 37 + shared_extra_v1_int32.hashCode()
        result = result * 37 + shared_extra_v1_float.hashCode()
        hashCode = result
      }
      return result
    }

    public override fun toString(): String {
      val result = mutableListOf<String>()
      if (any != null) result += """any=$any"""
      // The string is passed through sanitize before it is printed, unlike the numeric fields.
      if (shared_extra_v1_string != null) result +=
          """shared_extra_v1_string=${sanitize(shared_extra_v1_string)}"""
      if (shared_extra_v1_int64 != null) result +=
          """shared_extra_v1_int64=$shared_extra_v1_int64"""
      if (shared_extra_v1_int32 != null) result +=
          """shared_extra_v1_int32=$shared_extra_v1_int32"""
      if (shared_extra_v1_float != null) result +=
          """shared_extra_v1_float=$shared_extra_v1_float"""
      return result.joinToString(prefix = "ExtraValue{", separator = ", ", postfix = "}")
    }

    @Deprecated(message = "Shouldn't be used in Kotlin", level = DeprecationLevel.HIDDEN)
    public override fun newBuilder(): Nothing = throw
        AssertionError()

    public fun copy(
      any: AnyMessage? = this.any,
      shared_extra_v1_string: String? = this.shared_extra_v1_string,
      shared_extra_v1_int64: Long? = this.shared_extra_v1_int64,
      shared_extra_v1_int32: Int? = this.shared_extra_v1_int32,
      shared_extra_v1_float: Float? = this.shared_extra_v1_float,
      unknownFields: ByteString = this.unknownFields,
    ): ExtraValue = ExtraValue(any, shared_extra_v1_string, shared_extra_v1_int64,
        shared_extra_v1_int32, shared_extra_v1_float, unknownFields)

    public companion object {
      private const val serialVersionUID: Long = 0L

      @JvmField
      public val ADAPTER: ProtoAdapter<ExtraValue> = object : ProtoAdapter<ExtraValue>(
        FieldEncoding.LENGTH_DELIMITED, 
        ExtraValue::class, 
        "type.googleapis.com/shared.extra.v1.Extra.ExtraValue", 
        PROTO_2, 
        null
      ) {
        // A null field adds 0 bytes, so the size covers only the set field plus the unknown bytes.
        // It must match what encode writes for the length prefix to be correct.
        public override fun encodedSize(`value`: ExtraValue): Int {
          var size = value.unknownFields.size
          size += AnyMessage.ADAPTER.encodedSizeWithTag(1, value.any)
          size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.shared_extra_v1_string)
          size += ProtoAdapter.INT64.encodedSizeWithTag(3, value.shared_extra_v1_int64)
          size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.shared_extra_v1_int32)
          size += ProtoAdapter.FLOAT.encodedSizeWithTag(5, value.shared_extra_v1_float)
          return size
        }

        public override fun encode(writer: ProtoWriter, `value`: ExtraValue) {
          AnyMessage.ADAPTER.encodeWithTag(writer, 1, value.any)
          ProtoAdapter.STRING.encodeWithTag(writer, 2, value.shared_extra_v1_string)
          ProtoAdapter.INT64.encodeWithTag(writer, 3, value.shared_extra_v1_int64)
          ProtoAdapter.INT32.encodeWithTag(writer, 4, value.shared_extra_v1_int32)
          ProtoAdapter.FLOAT.encodeWithTag(writer, 5, value.shared_extra_v1_float)
          // Unknown fields are written after the known tags, in the same order encodedSize counts
          // them.
          writer.writeBytes(value.unknownFields)
        }

        // If the input holds several one-of tags, for example tag 2 and then tag 4, both locals
        // are set and the constructor's require throws. If the same tag repeats, the last value
        // wins.
        public override fun decode(reader: ProtoReader): ExtraValue {
          var any: AnyMessage? = null
          var string: String? = null
          var int64: Long? = null
          var int32: Int? = null
          var float: Float? = null
          // forEachTag returns the raw bytes of the tags that were passed to readUnknownField, and
          // these become the unknownFields of the result.
          val unknownFields = reader.forEachTag { tag ->
            when (tag) {
              1 -> any = AnyMessage.ADAPTER.decode(reader)
              2 -> string = ProtoAdapter.STRING.decode(reader)
              3 -> int64 = ProtoAdapter.INT64.decode(reader)
              4 -> int32 = ProtoAdapter.INT32.decode(reader)
              5 -> float = ProtoAdapter.FLOAT.decode(reader)
              else -> reader.readUnknownField(tag)
            }
          }
          return ExtraValue(
            any = any,
            shared_extra_v1_string = string,
            shared_extra_v1_int64 = int64,
            shared_extra_v1_int32 = int32,
            shared_extra_v1_float = float,
            unknownFields = unknownFields
          )
        }

        // Only the Any payload is redacted, recursively. The scalar and string values stay as they
        // are, and the unknown bytes are dropped.
        public override fun redact(`value`: ExtraValue): ExtraValue = value.copy(
          any = value.any?.let(AnyMessage.ADAPTER::redact),
          unknownFields = ByteString.EMPTY
        )
      }

      // Parcels the message by encoding it with ADAPTER and rebuilds it by decoding the same
      // bytes.
      @JvmField
      public val CREATOR: Parcelable.Creator<ExtraValue> = AndroidMessage.newCreator(ADAPTER)
    }
  }

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<Extra> = object : ProtoAdapter<Extra>(
      FieldEncoding.LENGTH_DELIMITED, 
      Extra::class, 
      "type.googleapis.com/shared.extra.v1.Extra", 
      PROTO_2, 
      null
    ) {
      // The map adapter is created lazily on first use. It writes each entry as a separate tag-1
      // record holding the key and the ExtraValue.
      private val extraAdapter: ProtoAdapter<Map<String, ExtraValue>> by lazy { ProtoAdapter.newMapAdapter(ProtoAdapter.STRING,
          ExtraValue.ADAPTER) }

      public override fun encodedSize(`value`: Extra): Int {
        var size = value.unknownFields.size
        // An empty map adds nothing to the size.
        size += extraAdapter.encodedSizeWithTag(1, value.extra)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Extra) {
        extraAdapter.encodeWithTag(writer, 1, value.extra)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): Extra {
        val extra = mutableMapOf<String, ExtraValue>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record holds one entry, so entries are merged one by one. A repeated key
            // is overwritten by the later record.
            1 -> extra.putAll(extraAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        // The mutable map is copied into an immutable one by the constructor.
        return Extra(
          extra = extra,
          unknownFields = unknownFields
        )
      }

      // Every value is redacted through ExtraValue.ADAPTER and the keys are kept. For example,
      // {"a": string "x"} keeps "x", and only Any values lose their sensitive content.
      public override fun redact(`value`: Extra): Extra = value.copy(
        extra = value.extra.redactElements(ExtraValue.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    /**
     * Uses the same encode and decode path as ADAPTER to pass an Extra through a Parcel.
     */
    @JvmField
    public val CREATOR: Parcelable.Creator<Extra> = AndroidMessage.newCreator(ADAPTER)
  }
}
