/*
 * Maps four location service constants to protobuf numbers 1 to 4 and back. ADAPTER lets Wire read
 * and write the enum by calling fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class LocationService(
  override val value: Int
) : WireEnum {
  IP2LOCATION(1),

  NEUSTAR(2),

  MAXMIND(3),

  NETACUITY(4);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LocationService> = object : EnumAdapter<LocationService>(
      LocationService::class,
      Syntax.PROTO_2,
      null
    ) {
      // Delegates to the companion lookup, so decoding and direct callers share one mapping.
      override fun fromValue(`value`: Int): LocationService? = LocationService.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): LocationService? = when (value) {
      1 -> IP2LOCATION
      2 -> NEUSTAR
      3 -> MAXMIND
      4 -> NETACUITY
      else -> null
    }
  }
}
