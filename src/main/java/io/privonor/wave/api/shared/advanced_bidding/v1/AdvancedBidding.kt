package io.privonor.wave.api.shared.advanced_bidding.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Numbers differ from Name for the same network (PRIVONOR is 1 there, 2 here), so the two enums
 * cannot be converted by value.
 */
public enum class AdvancedBidding(
  override val `value`: Int,
) : WireEnum {
  UNSUPPORTED(0),
  NONE(1),
  PRIVONOR(2),
  /**
   * Advance Bidding with Mintegral Network.
   */
  MINTEGRAL(3),
  /**
   * Advance Bidding with Vungle Network.
   */
  VUNGLE(4),
  /**
   * Advance Bidding with Meta Network.
   */
  META(5),
  /**
   * Advance Bidding with Pangle Network.
   */
  PANGLE(6),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AdvancedBidding> = object :
        EnumAdapter<AdvancedBidding>(
      AdvancedBidding::class,
      Syntax.PROTO_2,
      UNSUPPORTED
    ) {
      override fun fromValue(value: Int): AdvancedBidding? = AdvancedBidding.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): AdvancedBidding? = when (value) {
      0 -> UNSUPPORTED
      1 -> NONE
      2 -> PRIVONOR
      3 -> MINTEGRAL
      4 -> VUNGLE
      5 -> META
      6 -> PANGLE
      else -> null
    }
  }
}
