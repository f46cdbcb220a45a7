package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Creative specific attributes.
 */
public enum class CreativeAttribute(
  override val value: Int,
) : WireEnum {
  /**
   * Audio Ad (Auto Play)
   */
  AUDIO_AUTO_PLAY(1),

  /**
   * Audio Ad (User Initiated)
   */
  AUDIO_USER_INITIATED(2),

  /**
   * Expandable (Automatic)
   */
  EXPANDABLE_AUTOMATIC(3),

  /**
   * Expandable (User Initiated - Click)
   */
  EXPANDABLE_CLICK_INITIATED(4),

  /**
   * Expandable (User Initiated - Rollover)
   */
  EXPANDABLE_ROLLOVER_INITIATED(5),

  /**
   * In-Banner Video Ad (Auto Play)
   */
  VIDEO_IN_BANNER_AUTO_PLAY(6),

  /**
   * In-Banner Video Ad (User Initiated)
   */
  VIDEO_IN_BANNER_USER_INITIATED(7),

  /**
   * Pop (e.g., Over, Under, or upon Exit)
   */
  POP(8),

  /**
   * Provocative or Suggestive Imagery
   */
  PROVOCATIVE_OR_SUGGESTIVE(9),

  /**
   * Shaky, Flashing, Flickering, Extreme Animation, Smileys
   */
  ANNOYING(10),

  /**
   * Surveys
   */
  SURVEYS(11),

  /**
   * Text Only
   */
  TEXT_ONLY(12),

  /**
   * User Interactive (e.g., Embedded Games)
   */
  USER_INTERACTIVE(13),

  /**
   * Windows Dialog or Alert Style
   */
  WINDOWS_DIALOG_OR_ALERT_STYLE(14),

  /**
   * Has Audio On/Off Button
   */
  HAS_AUDIO_ON_OFF_BUTTON(15),

  /**
   * Ad Can Be Skipped (e.g., skip button on Preroll Video or Interstitial
   * ad)
   */
  AD_CAN_BE_SKIPPED(16),

  /**
   * Adobe Flash
   */
  FLASH(17),
  ;

  /**
   * The adapter writes and reads the numeric value field, not the declaration order. Reordering
   * constants is harmless, but renumbering one changes what is sent and received.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreativeAttribute> = object :
        EnumAdapter<CreativeAttribute>(CreativeAttribute::class, Syntax.PROTO_2, null) {
      // Decoding uses this lookup and not ordinal position, so the when table must list every
      // constant's number.
      override fun fromValue(value: Int): CreativeAttribute? = CreativeAttribute.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): CreativeAttribute? = when (value) {
      1 -> AUDIO_AUTO_PLAY
      2 -> AUDIO_USER_INITIATED
      3 -> EXPANDABLE_AUTOMATIC
      4 -> EXPANDABLE_CLICK_INITIATED
      5 -> EXPANDABLE_ROLLOVER_INITIATED
      6 -> VIDEO_IN_BANNER_AUTO_PLAY
      7 -> VIDEO_IN_BANNER_USER_INITIATED
      8 -> POP
      9 -> PROVOCATIVE_OR_SUGGESTIVE
      10 -> ANNOYING
      11 -> SURVEYS
      12 -> TEXT_ONLY
      13 -> USER_INTERACTIVE
      14 -> WINDOWS_DIALOG_OR_ALERT_STYLE
      15 -> HAS_AUDIO_ON_OFF_BUTTON
      16 -> AD_CAN_BE_SKIPPED
      17 -> FLASH
      else -> null
    }
  }
}
