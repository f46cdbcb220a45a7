package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * The mode of volume normalization used by the media.
 */
public enum class VolumeNormalizationMode(
  public override val `value`: Int,
) : WireEnum {
  /**
   * No volume normalization is performed.
   */
  NONE(0),

  /**
   * Average volume normalization is performed.
   */
  AVERAGE_VOLUME(1),

  /**
   * Peak volume normalization is performed.
   */
  PEAK_VOLUME(2),

  /**
   * Loudness normalization is performed.
   */
  LOUDNESS(3),

  /**
   * Custom volume normalization is performed.
   */
  CUSTOM_VOLUME(4),
  /**
   * Wire generated this list; the enum values must stay equal to the numbers written on the wire
   * and the numbers in fromValue.
   */
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<VolumeNormalizationMode> = object :
        EnumAdapter<VolumeNormalizationMode>(VolumeNormalizationMode::class, Syntax.PROTO_2, NONE) {
      public override fun fromValue(`value`: Int): VolumeNormalizationMode? = VolumeNormalizationMode.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): VolumeNormalizationMode? = when (value) {
      0 -> NONE
      1 -> AVERAGE_VOLUME
      2 -> PEAK_VOLUME
      3 -> LOUDNESS
      4 -> CUSTOM_VOLUME
      else -> null
    }
  }
}
