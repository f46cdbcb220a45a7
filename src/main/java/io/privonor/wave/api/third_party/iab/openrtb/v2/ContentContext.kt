/*
 * Maps the integer codes 1 to 7 onto kinds of content context and back. ADAPTER is given no
 * identity value and decodes through fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class ContentContext(
  override val value: Int,
) : WireEnum {
  VIDEO(1),
  GAME(2),
  MUSIC(3),
  APPLICATION(4),
  TEXT(5),
  OTHER(6),
  CONTEXT_UNKNOWN(7),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContentContext> = object : EnumAdapter<ContentContext>(
      ContentContext::class, 
      Syntax.PROTO_2, 
      null
    ) {
      override fun fromValue(`value`: Int): ContentContext? = ContentContext.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ContentContext? = when (value) {
      1 -> VIDEO
      2 -> GAME
      3 -> MUSIC
      4 -> APPLICATION
      5 -> TEXT
      6 -> OTHER
      7 -> CONTEXT_UNKNOWN
      else -> null
    }
  }
}
