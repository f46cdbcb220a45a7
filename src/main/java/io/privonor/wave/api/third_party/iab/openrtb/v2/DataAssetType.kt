package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class DataAssetType(
  override val value: Int,
) : WireEnum {
  /**
   * Sponsored By message where response should contain the brand name of the 
   * sponsor.
   */
  SPONSORED(1),

  /**
   * Descriptive text associated with the product or service being advertised.
   * Longer length than data.label and likely to be truncated by the exchange.
   */
  DESC(2),

  /**
   * Rating of the product being offered to the user. For example an app’s 
   * rating in an app store from 0-5, or a 5 star rating of a merchant.
   */
  RATING(3),

  /**
   * Number of social ratings or “likes” of the product being offered to the user.
   */
  LIKES(4),

  /**
   * Number downloads/installs of this product.
   */
  DOWNLOADS(5),

  /**
   * Price for product / app / in-app purchase. Value should include currency 
   * symbol in localised format.
   */
  PRICE(6),

  /**
   * Sale price that can be used together with price to indicate a discounted 
   * price compared to a regular price. Value should include currency symbol in 
   * localised format.
   */
  SALEPRICE(7),

  /**
   * Phone number.
   */
  PHONE(8),

  /**
   * Address.
   */
  ADDRESS(9),

  /**
   * Additional descriptive text associated with the product or service being 
   * advertised. Similar to desc but shorter and more likely to be used as a 
   * headline than description. To be used (if at all) at the exchange’s 
   * discretion.
   */
  DESC2(10),

  /**
   * Display URL for the text ad. To be used where the &apos;link&apos; object is used to 
   * specify the link behind the ad, and this text provides a human readable 
   * label.
   */
  DISPLAYURL(11),

  /**
   * CTA description - descriptive text describing a ‘call to action’ button for 
   * the destination URL.
   */
  CTATEXT(12),
  ;

  /**
   * The numbers here are wire values shared with the other side of the exchange. Changing one
   * silently changes the meaning of stored or transmitted data.
   */
  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DataAssetType> = object :
        EnumAdapter<DataAssetType>(DataAssetType::class, Syntax.PROTO_2, null) {
      // Unknown numbers reach this lookup and come back as null, so no constant is invented for
      // them.
      override fun fromValue(value: Int): DataAssetType? = DataAssetType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): DataAssetType? = when (value) {
      1 -> SPONSORED
      2 -> DESC
      3 -> RATING
      4 -> LIKES
      5 -> DOWNLOADS
      6 -> PRICE
      7 -> SALEPRICE
      8 -> PHONE
      9 -> ADDRESS
      10 -> DESC2
      11 -> DISPLAYURL
      12 -> CTATEXT
      else -> null
    }
  }
}
