package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

/**
 * Values start at 1, so no constant stands for an unset field.
 */
enum class PlaybackCessationMode(
  override val `value`: Int,
) : WireEnum {
  /**
   * Terminates upon completion or user skip.
   */
  COMPLETION_OR_USER(1),
  /**
   * Terminates upon completion, user skip, or when the video player is no longer in view.
   */
  LEAVING_OR_USER(2),
  /**
   * Terminates upon completion, user skip, or when the video player is no longer in view, but may continue upon returning to view.
   */
  LEAVING_CONTINUES_OR_USER(3),
  ;

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PlaybackCessationMode> = object : EnumAdapter<PlaybackCessationMode>(
      PlaybackCessationMode::class,
      Syntax.PROTO_2,
      null
    ) {
      override fun fromValue(`value`: Int): PlaybackCessationMode? =
          PlaybackCessationMode.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): PlaybackCessationMode? = when (value) {
      1 -> COMPLETION_OR_USER
      2 -> LEAVING_OR_USER
      3 -> LEAVING_CONTINUES_OR_USER
      else -> null
    }
  }
}
