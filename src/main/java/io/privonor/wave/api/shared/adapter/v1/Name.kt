/*
 * Converts between Name constants and their wire integers so that protobuf messages can carry the
 * value through ADAPTER. Numbers outside 0 to 9 map to null, and UNKNOWN is the adapter's identity
 * value.
 */
package io.privonor.wave.api.shared.adapter.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class Name(
  override val `value`: Int,
) : WireEnum {
  UNKNOWN(0),
  PRIVONOR(1),
  MINTEGRAL(2),
  KAYZEN(3),
  VUNGLE(4),
  META(5),
  PANGLE(6),
  VERVE(7),
  SMAATO(8),
  PERSONALY(9),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Name> = object : EnumAdapter<Name>(
      Name::class,
      Syntax.PROTO_2,
      UNKNOWN
    ) {
      // Delegates to the companion's fromValue, so the adapter and direct callers share one
      // mapping.
      override fun fromValue(value: Int): Name? = Name.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): Name? = when (value) {
      0 -> UNKNOWN
      1 -> PRIVONOR
      2 -> MINTEGRAL
      3 -> KAYZEN
      4 -> VUNGLE
      5 -> META
      6 -> PANGLE
      7 -> VERVE
      8 -> SMAATO
      9 -> PERSONALY
      else -> null
    }
  }
}
