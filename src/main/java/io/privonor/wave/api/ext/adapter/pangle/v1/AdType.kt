/*
 * Maps the Pangle ad type wire numbers 1, 2, 5, 7 and 8 to enum constants; the proto2 ADAPTER
 * decodes through fromValue, which gives null for any other number.
 */
package io.privonor.wave.api.ext.adapter.pangle.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Enum defining Pangle Ad Types.
 */
enum class AdType(override val value: Int) : WireEnum {
  BANNER(1),
  INTERSTITIAL(2),
  FEED(5),
  REWARD_VIDEO(7),
  FULLSCREEN_VIDEO(8),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AdType> = object : EnumAdapter<AdType>(
      AdType::class,
      Syntax.PROTO_2,
      null
    ) {
      // A null result here makes the adapter's decode throw EnumConstantNotFoundException, which
      // PangleImpExt catches.
      override fun fromValue(value: Int): AdType? = AdType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): AdType? = when (value) {
      1 -> BANNER
      2 -> INTERSTITIAL
      5 -> FEED
      7 -> REWARD_VIDEO
      8 -> FULLSCREEN_VIDEO
      else -> null
    }
  }
}
