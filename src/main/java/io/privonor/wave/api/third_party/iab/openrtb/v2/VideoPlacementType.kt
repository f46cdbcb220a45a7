/*
 * Maps video placement codes 0 through 5 to constants for Wire's proto2 encoding, with
 * UNDEFINED_VIDEO_PLACEMENT as the adapter's identity value; the adapter reads codes through
 * fromValue, which the companion also exposes to Java as a static method.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnum

enum class VideoPlacementType(override val value: Int) : WireEnum {
  UNDEFINED_VIDEO_PLACEMENT(0),

  IN_STREAM_PLACEMENT(1),

  IN_BANNER_PLACEMENT(2),

  IN_ARTICLE_PLACEMENT(3),

  IN_FEED_PLACEMENT(4),

  FLOATING_PLACEMENT(5);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<VideoPlacementType> = object : EnumAdapter<VideoPlacementType>(
        VideoPlacementType::class, PROTO_2, UNDEFINED_VIDEO_PLACEMENT
    ) {
      override fun fromValue(value: Int): VideoPlacementType? =
          VideoPlacementType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): VideoPlacementType? = when (value) {
      0 -> UNDEFINED_VIDEO_PLACEMENT
      1 -> IN_STREAM_PLACEMENT
      2 -> IN_BANNER_PLACEMENT
      3 -> IN_ARTICLE_PLACEMENT
      4 -> IN_FEED_PLACEMENT
      5 -> FLOATING_PLACEMENT
      else -> null
    }
  }
}
