package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * Subtype numbers are grouped by tens, and the tens digit matches the ContextType value. For
 * example, 22 / 10 = 2, which is SOCIAL, and 31 / 10 = 3, which is PRODUCT. New subtypes should
 * keep to this grouping.
 */
public enum class ContextSubtype(
  override val value: Int,
) : WireEnum {
  /**
   * General or mixed content (not one of the contexts defined below)
   */
  CONTENT_GENERAL_OR_MIXED(10),

  /**
   * Articles
   */
  CONTENT_ARTICLE(11),

  /**
   * Video (e.g., YouTube)
   */
  CONTENT_VIDEO(12),

  /**
   * Audio (e.g., podcasts, streaming music services)
   */
  CONTENT_AUDIO(13),

  /**
   * Image (e.g., slide-show)
   */
  CONTENT_IMAGE(14),

  /**
   * User-generated
   */
  CONTENT_USER_GENERATED(15),

  /**
   * General or mixed social (not one of the contexts defined below)
   */
  SOCIAL_GENERAL(20),

  /**
   * Email
   */
  SOCIAL_EMAIL(21),

  /**
   * Chat (e.g., group video or text chat, Skype)
   */
  SOCIAL_CHAT_IM(22),

  /**
   * Online selling or shopping (not via auction)
   */
  PRODUCT_SELLING(30),

  /**
   * Online marketplace, including classifieds and auctions
   */
  PRODUCT_MARKETPLACE(31),

  /**
   * Technical or product reviews or info
   */
  PRODUCT_REVIEW(32),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ContextSubtype> = object :
        EnumAdapter<ContextSubtype>(ContextSubtype::class, Syntax.PROTO_2, null) {
      // Decoding goes through fromValue, so that map and the constructor numbers must stay in
      // step.
      override fun fromValue(value: Int): ContextSubtype? = ContextSubtype.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): ContextSubtype? = when (value) {
      10 -> CONTENT_GENERAL_OR_MIXED
      11 -> CONTENT_ARTICLE
      12 -> CONTENT_VIDEO
      13 -> CONTENT_AUDIO
      14 -> CONTENT_IMAGE
      15 -> CONTENT_USER_GENERATED
      20 -> SOCIAL_GENERAL
      21 -> SOCIAL_EMAIL
      22 -> SOCIAL_CHAT_IM
      30 -> PRODUCT_SELLING
      31 -> PRODUCT_MARKETPLACE
      32 -> PRODUCT_REVIEW
      else -> null
    }
  }
}
