/*
 * Maps the rating codes 1, 2 and 3 to constants for Wire's proto2 encoding; the adapter writes
 * each constant's value and reads codes back through fromValue.
 */
package io.privonor.wave.api.third_party.iab.openrtb.v2

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_2
import com.squareup.wire.WireEnum

/**
 * Media rating per QAG guidelines.
 */
enum class QAGMediaRating(override val value: Int) : WireEnum {
  ALL_AUDIENCES(1),

  EVERYONE_OVER_12(2),

  MATURE(3);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<QAGMediaRating> = object : EnumAdapter<QAGMediaRating>(
        QAGMediaRating::class, PROTO_2, null
    ) {
      override fun fromValue(value: Int): QAGMediaRating? = QAGMediaRating.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): QAGMediaRating? = when (value) {
      1 -> ALL_AUDIENCES
      2 -> EVERYONE_OVER_12
      3 -> MATURE
      else -> null
    }
  }
}
