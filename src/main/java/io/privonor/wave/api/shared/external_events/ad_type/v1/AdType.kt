/*
 * Lists three ad kinds with wire numbers 1 to 3. The enum adapter resolves numbers through
 * fromValue. Unlisted numbers, 0 included, give null, which the adapter turns into an
 * EnumConstantNotFoundException while decoding.
 */
package io.privonor.wave.api.shared.external_events.ad_type.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class AdType(
  override val `value`: Int,
) : WireEnum {
  INTERSTITIAL(1),
  REWARDED(2),
  BANNER(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AdType> = object : EnumAdapter<AdType>(
      AdType::class,
      Syntax.PROTO_2  ) {
      override fun fromValue(`value`: Int): AdType? = AdType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): AdType? = when (value) {
      1 -> INTERSTITIAL
      2 -> REWARDED
      3 -> BANNER
      else -> null
    }
  }
}
