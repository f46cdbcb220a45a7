/*
 * STAND-IN for Meta's Audience Network SDK (not served here): only the members the SDK calls.
 * Its bidder token is made from the app it was initialized in; empty before that.
 */
package com.facebook.ads

import android.content.Context

object AudienceNetworkAds {
    @Volatile
    internal var packageName: String? = null

    @JvmStatic
    fun initialize(context: Context) {
        packageName = context.packageName
    }
}

class BidderTokenProvider {
    companion object {
        @JvmStatic
        fun getBidderToken(context: Context): String =
            AudienceNetworkAds.packageName?.let { "meta-token-$it" }.orEmpty()
    }
}
