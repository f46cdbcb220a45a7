/* STAND-IN for Meta's Audience Network SDK (not served here): only the members the SDK calls. */
package com.facebook.ads

import android.content.Context

class BidderTokenProvider {
    companion object {
        /** A bidder token made from the app it runs in. */
        @JvmStatic
        fun getBidderToken(context: Context): String = "meta-token-${context.packageName}"
    }
}
