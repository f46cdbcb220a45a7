/*
 * Maps linearity codes 1 and 2 to constants for Wire's proto2 encoding; the adapter has a null
 * identity value and looks codes up through fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnum

/**
 * Whether a video impression is linear or non-linear.
 */
enum class VideoLinearity(override val value: Int) : WireEnum {
  LINEAR(1),

  NON_LINEAR(2);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VideoLinearity> = object : EnumAdapter<VideoLinearity>(
        VideoLinearity::class, PROTO_2, null
    ) {
      override fun fromValue(value: Int): VideoLinearity? = VideoLinearity.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): VideoLinearity? = when (value) {
      1 -> LINEAR
      2 -> NON_LINEAR
      else -> null
    }
  }
}
