/*
 * Value holder tying a placement id to its WebView and the ad record currently loaded into it;
 * equality and hashing cover all three fields.
 */
package app.banner2

import android.webkit.WebView

internal class BannerDataHolder(
    val placementId: String,
    val webView: WebView,
    var cacheableAdResponse: ad.cache.AdLoadRecord?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerDataHolder) return false

        if (placementId != other.placementId) return false
        if (webView != other.webView) return false
        if (cacheableAdResponse != other.cacheableAdResponse) return false

        return true
    }

    override fun hashCode(): Int {
        var result = placementId.hashCode()
        result = 31 * result + webView.hashCode()
        // A null record contributes 0 to the hash.
        result = 31 * result + (cacheableAdResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BannerEngineDataHolder(placementId=$placementId, webView=$webView, cacheableAdResponse=$cacheableAdResponse)"
    }


}
