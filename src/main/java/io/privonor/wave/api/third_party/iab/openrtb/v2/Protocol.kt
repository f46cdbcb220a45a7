/*
 * Lists the video response protocol codes 1 through 10 as a proto2 Wire enum. ADAPTER decodes
 * through fromValue, and encoding writes each constant's value.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Video bid response protocols.
 */
enum class Protocol(
  override val `value`: Int,
) : WireEnum {
  /**
   * The numbers follow declaration order, not version order: VAST_4_0 is 7, coming after the 3.0
   * wrapper at 6.
   */
  VAST_1_0(1),
  VAST_2_0(2),
  VAST_3_0(3),
  VAST_1_0_WRAPPER(4),
  VAST_2_0_WRAPPER(5),
  VAST_3_0_WRAPPER(6),
  VAST_4_0(7),
  VAST_4_0_WRAPPER(8),
  DAAST_1_0(9),
  DAAST_1_0_WRAPPER(10),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Protocol> = object : EnumAdapter<Protocol>(
      Protocol::class,
      Syntax.PROTO_2,
      null
    ) {
      override fun fromValue(`value`: Int): Protocol? = Protocol.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): Protocol? = when (value) {
      1 -> VAST_1_0
      2 -> VAST_2_0
      3 -> VAST_3_0
      4 -> VAST_1_0_WRAPPER
      5 -> VAST_2_0_WRAPPER
      6 -> VAST_3_0_WRAPPER
      7 -> VAST_4_0
      8 -> VAST_4_0_WRAPPER
      9 -> DAAST_1_0
      10 -> DAAST_1_0_WRAPPER
      else -> null
    }
  }
}
