/*
 * Maps each context category to its integer wire code and back. The Wire adapter encodes and
 * decodes these values, and any code other than 1, 2 or 3 yields null.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class ContextType(
  override val value: Int,
) : WireEnum {
  /**
   * Content context
   */
  CONTENT(1),

  /**
   * Social context
   */
  SOCIAL(2),

  /**
   * Product context
   */
  PRODUCT(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContextType> = object :
        EnumAdapter<ContextType>(ContextType::class, Syntax.PROTO_2, null) {
      // Decoding goes through the companion's fromValue, so the adapter and direct lookups share
      // one mapping.
      override fun fromValue(value: Int): ContextType? = ContextType.fromValue(value)
    }

    /**
     * For example, fromValue(2) returns SOCIAL and fromValue(0) returns null.
     */
    @JvmStatic
    public fun fromValue(`value`: Int): ContextType? = when (value) {
      1 -> CONTENT
      2 -> SOCIAL
      3 -> PRODUCT
      else -> null
    }
  }
}
