/*
 * Maps the five native ad-unit kinds to the wire integers 1 to 5 and exposes a proto2 adapter that
 * resolves decoded integers through fromValue, so both use one table.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Specific kind of ads units.
 *
 *  1: Paid Search Unit
 *  2: Recommendation Widget
 *  3: Promoted Listing
 *  4: IAB In-Ad Native Ad-Unit
 *  5: Other
 */
enum class AdUnitId(override val value: Int) : WireEnum {
    PAID_SEARCH_UNIT(1),
    RECOMMENDATION_WIDGET(2),
    PROMOTED_LISTING(3),
    IAB_IN_AD_NATIVE(4),
    ADUNITID_CUSTOM(5);

    companion object {
        /**
         * No default constant is given to this adapter.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<AdUnitId> = object : EnumAdapter<AdUnitId>(
            AdUnitId::class,
            Syntax.PROTO_2,
            null
        ) {
            override fun fromValue(value: Int): AdUnitId? = AdUnitId.fromValue(value)
        }

        /**
         * Unlisted values, for example 0 or 6, return null, while 5 maps to ADUNITID_CUSTOM, the
         * "Other" kind.
         */
        @JvmStatic
        fun fromValue(value: Int): AdUnitId? = when (value) {
            1 -> PAID_SEARCH_UNIT
            2 -> RECOMMENDATION_WIDGET
            3 -> PROMOTED_LISTING
            4 -> IAB_IN_AD_NATIVE
            5 -> ADUNITID_CUSTOM
            else -> null
        }
    }
}
