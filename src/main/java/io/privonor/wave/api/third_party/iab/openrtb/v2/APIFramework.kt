/*
 * Maps the seven accepted ad-rendering API frameworks to the wire integers 1 to 7. It also
 * supplies the proto2 adapter that Wire uses to read and write them, and that adapter sends each
 * decoded integer through fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * List accepted API frameworks for rendering ad in screen.
 *
 *  1: VPAID 1.0
 *  2: VPAID 2.0
 *  3: MRAID-1
 *  4: ORMMA
 *  5: MRAID-2
 *  6: MRAID-3
 *  7: OMID-1
 */
enum class APIFramework(override val value: Int) : WireEnum {
    VPAID_1(1),
    VPAID_2(2),
    MRAID_1(3),
    ORMMA(4),
    MRAID_2(5),
    MRAID_3(6),
    OMID_1(7);

    companion object {
        /**
         * The adapter's third argument is null, so it has no default constant for this enum.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<APIFramework> = object : EnumAdapter<APIFramework>(
            APIFramework::class,
            Syntax.PROTO_2,
            null
        ) {
            override fun fromValue(value: Int): APIFramework? = APIFramework.fromValue(value)
        }

        /**
         * Any integer outside 1..7, such as 0 or 8, yields null rather than an exception.
         */
        @JvmStatic
        fun fromValue(value: Int): APIFramework? = when (value) {
            1 -> VPAID_1
            2 -> VPAID_2
            3 -> MRAID_1
            4 -> ORMMA
            5 -> MRAID_2
            6 -> MRAID_3
            7 -> OMID_1
            else -> null
        }
    }
}
