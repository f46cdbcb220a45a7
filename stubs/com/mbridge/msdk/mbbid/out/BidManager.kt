/* STAND-IN for Mintegral's SDK (not on any registry reached here): only the members the SDK calls. */
package com.mbridge.msdk.mbbid.out

import android.content.Context

class BidManager {
    companion object {
        /** A buyer uid made from the app it runs in. */
        @JvmStatic
        fun getBuyerUid(context: Context): String = "mintegral-buyer-${context.packageName}"
    }
}
