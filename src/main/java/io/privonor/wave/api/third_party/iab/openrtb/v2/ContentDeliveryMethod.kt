/*
 * Maps the integer codes 1 to 3 onto streaming, progressive and download delivery and back.
 * ADAPTER has no identity value and decodes through fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class ContentDeliveryMethod(
  override val value: Int,
) : WireEnum {
  STREAMING(1),
  PROGRESSIVE(2),
  DOWNLOAD(3),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContentDeliveryMethod> = object : EnumAdapter<ContentDeliveryMethod>(
      ContentDeliveryMethod::class, 
      Syntax.PROTO_2, 
      null
    ) {
      override fun fromValue(`value`: Int): ContentDeliveryMethod? = ContentDeliveryMethod.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ContentDeliveryMethod? = when (value) {
      1 -> STREAMING
      2 -> PROGRESSIVE
      3 -> DOWNLOAD
      else -> null
    }
  }
}
