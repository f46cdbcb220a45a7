/*
 * Maps wire numbers to orientation constants and back, with ADAPTER decoding through fromValue.
 */
package io.privonor.wave.api.ext.adapter.mintegral.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Screen orientation; 0 has no constant.
 */
enum class Orientation(
  override val value: Int,
) : WireEnum {
  PORTRAIT(1),
  LANDSCAPE(2),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Orientation> = object : EnumAdapter<Orientation>(
      Orientation::class,
      Syntax.PROTO_2,
      null
    ) {
      override fun fromValue(value: Int): Orientation? = Orientation.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): Orientation? = when (value) {
      1 -> PORTRAIT
      2 -> LANDSCAPE
      else -> null
    }
  }
}
