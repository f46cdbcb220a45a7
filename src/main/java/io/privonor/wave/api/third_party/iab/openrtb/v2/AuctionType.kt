/*
 * Maps the three auction types to the wire integers 1 to 3 and provides a proto2 adapter, with no
 * default constant, that decodes through fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Auction type.
 *
 *  1: First Price
 *  2: Second Price
 *  3: Fixed Price
 */
enum class AuctionType(override val value: Int) : WireEnum {
    FIRST_PRICE(1),
    SECOND_PRICE(2),
    FIXED_PRICE(3);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AuctionType> = object : EnumAdapter<AuctionType>(
            AuctionType::class,
            Syntax.PROTO_2,
            null
        ) {
            override fun fromValue(value: Int): AuctionType? = AuctionType.fromValue(value)
        }

        /**
         * Every other integer, 0 or 4 for example, returns null instead of throwing.
         */
        @JvmStatic
        fun fromValue(value: Int): AuctionType? = when (value) {
            1 -> FIRST_PRICE
            2 -> SECOND_PRICE
            3 -> FIXED_PRICE
            else -> null
        }
    }
}
