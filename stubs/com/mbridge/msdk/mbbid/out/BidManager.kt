/* STAND-IN for Mintegral's SDK (not on any registry reached here): only the members the SDK calls. */
package com.mbridge.msdk.mbbid.out

import android.content.Context
import com.mbridge.msdk.out.MBridgeSDKFactory

class BidManager {
    companion object {
        /** A buyer uid made from the app id and key the SDK was initialized with; empty before that. */
        @JvmStatic
        fun getBuyerUid(context: Context): String =
            MBridgeSDKFactory.getMBridgeSDK().ids?.let { (appId, appKey) -> "mintegral-buyer-$appId-$appKey" }.orEmpty()
    }
}
