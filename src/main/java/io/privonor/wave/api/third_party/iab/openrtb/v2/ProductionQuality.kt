package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Production quality, also known as Professionally Generated (PGC), represents the method or venue in which the content was created, including whether—and to what extent—editorial review took place and who was responsible for the editorial review.
 */
enum class ProductionQuality(
  override val `value`: Int,
) : WireEnum {
  /**
   * Used to indicate that no active choice was made; represents an unknown state.
   */
  QUALITY_UNKNOWN(0),
  /**
   * Professionally produced content.
   */
  PROFESSIONAL(1),
  /**
   * A blend of professional and user-generated content.
   */
  PROSUMER(2),
  /**
   * User-generated content; the lowest form of editorial quality.
   */
  USER_GENERATED(3),
  /**
   * QUALITY_UNKNOWN holds 0, which lets it serve as the adapter identity below.
   */
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ProductionQuality> = object : EnumAdapter<ProductionQuality>(
      ProductionQuality::class,
      Syntax.PROTO_2,
      ProductionQuality.QUALITY_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): ProductionQuality? = ProductionQuality.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): ProductionQuality? = when (value) {
      0 -> QUALITY_UNKNOWN
      1 -> PROFESSIONAL
      2 -> PROSUMER
      3 -> USER_GENERATED
      else -> null
    }
  }
}
