/*
 * Lists two event kinds, impression as 1 and click as 2. ADAPTER resolves wire numbers through
 * fromValue. Any other number, 0 included, maps to null, and the adapter then raises
 * EnumConstantNotFoundException.
 */
package io.privonor.wave.api.shared.external_events.event_type.v1

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class EventType(
  override val `value`: Int,
) : WireEnum {
  IMPRESSION(1),
  CLICK(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<EventType> = object : EnumAdapter<EventType>(
      EventType::class,
      Syntax.PROTO_2  ) {
      override fun fromValue(`value`: Int): EventType? = EventType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): EventType? = when (value) {
      1 -> IMPRESSION
      2 -> CLICK
      else -> null
    }
  }
}
