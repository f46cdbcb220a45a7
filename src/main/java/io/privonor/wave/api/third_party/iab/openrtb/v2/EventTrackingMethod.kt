/*
 * Defines the two tracking methods, wire code 1 for an image pixel and 2 for JavaScript, plus the
 * adapter that converts them to and from protobuf values.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class EventTrackingMethod(
    override val value: Int
) : WireEnum {
    /**
     * Image Pixel.
     */
    IMG(1),
    /**
     * JavaScript.
     */
    JS(2);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EventTrackingMethod> = object : EnumAdapter<EventTrackingMethod>(
            EventTrackingMethod::class,
            Syntax.PROTO_2,
            null
        ) {
            override fun fromValue(value: Int): EventTrackingMethod? = EventTrackingMethod.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): EventTrackingMethod? = when (value) {
            1 -> IMG
            2 -> JS
            else -> null
        }
    }
}
