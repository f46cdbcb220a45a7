/*
 * Maps the three location source kinds to protobuf numbers 1 to 3 and back. ADAPTER lets Wire read
 * and write the enum by calling fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * A set of valid constants for the location type.
 *
 * Enum "third_party.iab.openrtb.v2.LocationType"
 */
enum class LocationType(
  override val value: Int
) : WireEnum {
  GPS_LOCATION(1),

  IP(2),

  USER_PROVIDED(3);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LocationType> = object : EnumAdapter<LocationType>(
      LocationType::class,
      Syntax.PROTO_2,
      null
    ) {
      // Delegates to the companion lookup, so decoding and direct callers share one mapping.
      override fun fromValue(`value`: Int): LocationType? = LocationType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): LocationType? = when (value) {
      1 -> GPS_LOCATION
      2 -> IP
      3 -> USER_PROVIDED
      else -> null
    }
  }
}
