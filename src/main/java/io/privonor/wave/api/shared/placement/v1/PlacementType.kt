/*
 * Maps three ad formats to and from their integer wire values for Wire's enum handling. ADAPTER
 * only forwards to fromValue, so a new constant needs both a constructor value and a matching
 * branch there, or its number decodes as unknown.
 */
package io.privonor.wave.api.shared.placement.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Ad format of a placement. Numbers are the wire values; 0 has no constant.
 */
enum class PlacementType(
  override val value: Int,
) : WireEnum {
  VIDEO_INTERSTITIAL(1),
  VIDEO_REWARDED(2),
  BANNER(3),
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
      1 -> VIDEO_INTERSTITIAL
      2 -> VIDEO_REWARDED
      3 -> BANNER
      else -> null
    }
  }
}
