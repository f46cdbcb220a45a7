/*
 * Lists the device kinds as wire codes 1 to 7 and provides an adapter that reads and writes them
 * as protobuf enum values.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class DeviceType(
    override val value: Int
) : WireEnum {
    /**
     * Mobile/Tablet
     */
    MOBILE(1),
    /**
     * Desktop/Laptop
     */
    PERSONAL_COMPUTER(2),
    /**
     * TV
     */
    CONNECTED_TV(3),
    /**
     * High-end Phone
     */
    HIGHEND_PHONE(4),
    /**
     * Tablet
     */
    TABLET(5),
    /**
     * Connected Device
     */
    CONNECTED_DEVICE(6),
    /**
     * Set Top Box
     */
    SET_TOP_BOX(7);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<DeviceType> = object : EnumAdapter<DeviceType>(
            DeviceType::class,
            Syntax.PROTO_2,
            null
        ) {
            override fun fromValue(value: Int): DeviceType? = DeviceType.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): DeviceType? = when (value) {
            1 -> MOBILE
            2 -> PERSONAL_COMPUTER
            3 -> CONNECTED_TV
            4 -> HIGHEND_PHONE
            5 -> TABLET
            6 -> CONNECTED_DEVICE
            7 -> SET_TOP_BOX
            else -> null
        }
    }
}
