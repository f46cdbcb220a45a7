/*
 * Maps the three feed kinds to protobuf numbers 1 to 3 and back. ADAPTER lets Wire read and write
 * the enum by calling fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Indicates the type of feed.
 *
 * Enum "third_party.iab.openrtb.v2.FeedType"
 */
enum class FeedType(
  override val value: Int
) : WireEnum {
  MUSIC_SERVICE(1),

  BROADCAST(2),

  PODCAST(3);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<FeedType> = object : EnumAdapter<FeedType>(
      FeedType::class,
      Syntax.PROTO_2,
      null
    ) {
      // Delegates to the companion lookup, so decoding and direct callers share one mapping.
      override fun fromValue(`value`: Int): FeedType? = FeedType.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): FeedType? = when (value) {
      1 -> MUSIC_SERVICE
      2 -> BROADCAST
      3 -> PODCAST
      else -> null
    }
  }
}
