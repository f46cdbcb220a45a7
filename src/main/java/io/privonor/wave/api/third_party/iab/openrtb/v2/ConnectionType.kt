/*
 * Maps the integer codes 0 to 6 onto network connection kinds and back. ADAPTER is given
 * CONNECTION_UNKNOWN, whose code is 0, as its identity value, and it decodes through fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class ConnectionType(
  override val value: Int,
) : WireEnum {
  CONNECTION_UNKNOWN(0),
  ETHERNET(1),
  WIFI(2),
  CELL_UNKNOWN(3),
  CELL_2G(4),
  CELL_3G(5),
  CELL_4G(6),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConnectionType> = object : EnumAdapter<ConnectionType>(
      ConnectionType::class, 
      Syntax.PROTO_2, 
      CONNECTION_UNKNOWN
    ) {
      override fun fromValue(`value`: Int): ConnectionType? = ConnectionType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ConnectionType? = when (value) {
      0 -> CONNECTION_UNKNOWN
      1 -> ETHERNET
      2 -> WIFI
      3 -> CELL_UNKNOWN
      4 -> CELL_2G
      5 -> CELL_3G
      6 -> CELL_4G
      else -> null
    }
  }
}
