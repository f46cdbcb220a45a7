/*
 * Maps the seven feed layout kinds to protobuf numbers 1 to 7 and back. ADAPTER lets Wire read and
 * write the enum by calling fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Identify layout of feed types.
 *
 * Enum "third_party.iab.openrtb.v2.LayoutId"
 */
enum class LayoutId(
  override val value: Int
) : WireEnum {
  CONTENT_WALL(1),

  APP_WALL(2),

  NEWS_FEED(3),

  CHAT_LIST(4),

  CAROUSEL(5),

  CONTENT_STREAM(6),

  GRID(7);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<LayoutId> = object : EnumAdapter<LayoutId>(
      LayoutId::class,
      Syntax.PROTO_2,
      null
    ) {
      // Delegates to the companion lookup, so decoding and direct callers share one mapping.
      override fun fromValue(`value`: Int): LayoutId? = LayoutId.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): LayoutId? = when (value) {
      1 -> CONTENT_WALL
      2 -> APP_WALL
      3 -> NEWS_FEED
      4 -> CHAT_LIST
      5 -> CAROUSEL
      6 -> CONTENT_STREAM
      7 -> GRID
      else -> null
    }
  }
}
