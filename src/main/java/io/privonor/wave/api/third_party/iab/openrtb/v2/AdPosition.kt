package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * As offered by the publisher/seller.
 *
 *  0: Unknown
 *  1: Above the fold
 *  2: DEPRECATED - May or may not be initially visible depending upon screen size and resolution.
 *  3: Below the fold
 *  4: Header
 *  5: Footer
 *  6: Sidebar
 *  7: Full Screen
 */
enum class AdPosition(override val value: Int) : WireEnum {
    UNKNOWN(0),
    ABOVE_THE_FOLD(1),
    DEPRECATED_LIKELY_BELOW_THE_FOLD(2),
    BELOW_THE_FOLD(3),
    HEADER(4),
    FOOTER(5),
    SIDEBAR(6),
    AD_POSITION_FULLSCREEN(7);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AdPosition> = object : EnumAdapter<AdPosition>(
            AdPosition::class,
            Syntax.PROTO_2,
            AdPosition.UNKNOWN
        ) {
            // Numbers outside 0..7 come back null and are kept as unknown fields rather than
            // raising an error.
            override fun fromValue(value: Int): AdPosition? = AdPosition.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): AdPosition? = when (value) {
            0 -> UNKNOWN
            1 -> ABOVE_THE_FOLD
            // Value 2 stays decodable even though deprecated, so older requests that still send it
            // keep round-tripping.
            2 -> DEPRECATED_LIKELY_BELOW_THE_FOLD
            3 -> BELOW_THE_FOLD
            4 -> HEADER
            5 -> FOOTER
            6 -> SIDEBAR
            7 -> AD_POSITION_FULLSCREEN
            else -> null
        }
    }
}
