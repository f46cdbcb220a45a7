/*
 * Holds the fixed banner sizes in width and height units and maps raw values back to an entry;
 * from and fromStyleableInt both fall back to MOBILE_LEADERBOARD instead of failing.
 */
package io.privonor.wave.sdk.banner

/**
 * Public-facing enum for the default banner sizes.
 */
enum class PrivonorBannerSize(internal var width: Int, internal var height: Int) {
    MOBILE_LEADERBOARD(320, 50),

    MREC(300, 250),

    LEADERBOARD(728, 90);

    internal fun isValid(): Boolean = width > 0 && height > 0

    companion object {
        /**
         * Needs an exact match on both values: from(300, 250) gives MREC, while from(320, 100)
         * matches nothing and gives MOBILE_LEADERBOARD.
         */
        fun from(width: Int, height: Int) = values().find { it.width == width && it.height == height } ?: MOBILE_LEADERBOARD

        /**
         * Maps the XML bannerSize integer by position; any value outside 0..2 falls back to
         * MOBILE_LEADERBOARD.
         */
        fun fromStyleableInt(value: Int): PrivonorBannerSize {
            return when (value) {
                0 -> MOBILE_LEADERBOARD
                1 -> MREC
                2 -> LEADERBOARD
                else -> MOBILE_LEADERBOARD
            }
        }
    }
}
