/*
 * Lists the two screen edges a banner can be placed at.
 */
package io.privonor.wave.sdk.banner

enum class PrivonorBannerPosition {
    TOP,
    BOTTOM;
}
