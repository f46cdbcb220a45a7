/*
 * Defines an enum with a single constant, UNDEFINED, whose code is 0, and passes it to ADAPTER as
 * the identity value; ADAPTER decodes through fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class ContentCategory(
  override val value: Int,
) : WireEnum {
  UNDEFINED(0),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContentCategory> = object : EnumAdapter<ContentCategory>(
      ContentCategory::class, 
      Syntax.PROTO_2, 
      UNDEFINED
    ) {
      override fun fromValue(`value`: Int): ContentCategory? = ContentCategory.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ContentCategory? = when (value) {
      0 -> UNDEFINED
      else -> null
    }
  }
}
