/*
 * Pairs a banner size with a screen position; @JvmOverloads lets Java callers pass nothing, or
 * only the size, keeping the defaults.
 */
package io.privonor.wave.sdk

import io.privonor.wave.sdk.banner.PrivonorBannerPosition
import io.privonor.wave.sdk.banner.PrivonorBannerSize

data class PrivonorBannerConfig @JvmOverloads constructor(
    val bannerSize: PrivonorBannerSize = PrivonorBannerSize.MOBILE_LEADERBOARD,
    val bannerPosition: PrivonorBannerPosition = PrivonorBannerPosition.BOTTOM
)
