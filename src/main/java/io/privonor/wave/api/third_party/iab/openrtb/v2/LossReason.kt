/*
 * Maps the integer loss-reason codes to named constants so that Wire can read and write them as a
 * proto2 enum. Each constant carries its own number in value, which is what gets encoded. Decoding
 * goes through ADAPTER, which hands each number to fromValue. The constants and the when branches
 * must list the same numbers, or a value will not round-trip.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class LossReason(
  override val `value`: Int,
) : WireEnum {
  BID_WON(0),
  INTERNAL_ERROR(1),
  IMP_EXPIRED(2),
  INVALID_BID(3),
  INVALID_DEAL_ID(4),
  INVALID_AUCTION_ID(5),
  INVALID_ADOMAIN(6),
  MISSING_MARKUP(7),
  MISSING_CREATIVE_ID(8),
  MISSING_PRICE(9),
  MISSING_MIN_CREATIVE_APPROVAL_DATA(10),
  /**
   * The codes jump from 10 to 100 and again from 104 to 200. A number inside a gap, such as 11 or
   * 150, has no constant, and fromValue returns null for it.
   */
  BID_BELOW_FLOOR(100),
  BID_BELOW_DEAL_FLOOR(101),
  LOST_HIGHER_BID(102),
  LOST_PMP_DEAL(103),
  SEAT_BLOCKED(104),
  CREATIVE_REASON_UNKNOWN(200),
  CREATIVE_PENDING(201),
  CREATIVE_DISAPPROVED(202),
  CREATIVE_SIZE(203),
  CREATIVE_FORMAT(204),
  CREATIVE_ADVERTISER_EXCLUSION(205),
  CREATIVE_APP_EXCLUSION(206),
  CREATIVE_NOT_SECURE(207),
  CREATIVE_LANGUAGE_EXCLUSION(208),
  CREATIVE_CATEGORY_EXCLUSION(209),
  CREATIVE_ATTRIBUTE_EXCLUSION(210),
  CREATIVE_ADTYPE_EXCLUSION(211),
  CREATIVE_ANIMATION_LONG(212),
  CREATIVE_NOT_ALLOWED_PMP(213),
  CREATIVE_FILTERED_INVALID_SKADNETWORK(214),
  ;

  companion object {
    /**
     * BID_WON, whose code is 0, is passed as the adapter's identity constant. fromValue(0) still
     * returns it like any other code.
     */
    @JvmField
    val ADAPTER: ProtoAdapter<LossReason> = object : EnumAdapter<LossReason>(
      LossReason::class,
      Syntax.PROTO_2,
      LossReason.BID_WON
    ) {
      override fun fromValue(`value`: Int): LossReason? = LossReason.fromValue(value)
    }

    @JvmStatic
    fun fromValue(`value`: Int): LossReason? = when (value) {
      0 -> BID_WON
      1 -> INTERNAL_ERROR
      2 -> IMP_EXPIRED
      3 -> INVALID_BID
      4 -> INVALID_DEAL_ID
      5 -> INVALID_AUCTION_ID
      6 -> INVALID_ADOMAIN
      7 -> MISSING_MARKUP
      8 -> MISSING_CREATIVE_ID
      9 -> MISSING_PRICE
      10 -> MISSING_MIN_CREATIVE_APPROVAL_DATA
      100 -> BID_BELOW_FLOOR
      101 -> BID_BELOW_DEAL_FLOOR
      102 -> LOST_HIGHER_BID
      103 -> LOST_PMP_DEAL
      104 -> SEAT_BLOCKED
      200 -> CREATIVE_REASON_UNKNOWN
      201 -> CREATIVE_PENDING
      202 -> CREATIVE_DISAPPROVED
      203 -> CREATIVE_SIZE
      204 -> CREATIVE_FORMAT
      205 -> CREATIVE_ADVERTISER_EXCLUSION
      206 -> CREATIVE_APP_EXCLUSION
      207 -> CREATIVE_NOT_SECURE
      208 -> CREATIVE_LANGUAGE_EXCLUSION
      209 -> CREATIVE_CATEGORY_EXCLUSION
      210 -> CREATIVE_ATTRIBUTE_EXCLUSION
      211 -> CREATIVE_ADTYPE_EXCLUSION
      212 -> CREATIVE_ANIMATION_LONG
      213 -> CREATIVE_NOT_ALLOWED_PMP
      214 -> CREATIVE_FILTERED_INVALID_SKADNETWORK
      else -> null
    }
  }
}
