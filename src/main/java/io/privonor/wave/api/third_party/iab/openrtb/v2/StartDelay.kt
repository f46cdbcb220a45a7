/*
 * Maps start-delay codes 0, -1 and -2 to constants for Wire, with PRE_ROLL as the adapter's
 * identity value; fromValue returns null for any other code.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnum

enum class StartDelay(override val value: Int) : WireEnum {
  PRE_ROLL(0),

  GENERIC_MID_ROLL(-1),

  GENERIC_POST_ROLL(-2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StartDelay> = object : EnumAdapter<StartDelay>(
        StartDelay::class, PROTO_2, PRE_ROLL
    ) {
      override fun fromValue(value: Int): StartDelay? = StartDelay.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): StartDelay? = when (value) {
      // Negative codes are written as int32 varints, which protobuf sign-extends to 10 bytes each.
      0 -> PRE_ROLL
      -1 -> GENERIC_MID_ROLL
      -2 -> GENERIC_POST_ROLL
      else -> null
    }
  }
}
