package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Values start at 1; there is no zero constant.
 */
enum class PlacementType(
  override val `value`: Int,
) : WireEnum {
  /**
   * 'In-Feed'
   */
  IN_FEED(1),
  /**
   * 'Atomic Unit - (e.g., Discovery Units, Content Recommendation Units, Elastic Units, etc.)'
   */
  ATOMIC_UNIT(2),
  /**
   * 'Outside or Exernal to Core Content'
   */
  OUTSIDE(3),
  /**
   * 'Recommendation widget'
   */
  RECOMMENDATION(4),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PlacementType> = object : EnumAdapter<PlacementType>(
      PlacementType::class,
      Syntax.PROTO_2,
      null
    ) {
      override fun fromValue(value: Int): PlacementType? = PlacementType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): PlacementType? = when (value) {
      1 -> IN_FEED
      2 -> ATOMIC_UNIT
      3 -> OUTSIDE
      4 -> RECOMMENDATION
      else -> null
    }
  }
}
