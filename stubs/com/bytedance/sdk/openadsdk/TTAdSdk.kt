/* STAND-IN for Pangle's SDK (not on any registry reached here): only the members the SDK calls. */
package com.bytedance.sdk.openadsdk

interface TTAdManager {
    val biddingToken: String?
}

class TTAdSdk {
    companion object {
        private val adManager = object : TTAdManager {
            override val biddingToken = "pangle-token"
        }

        @JvmStatic
        fun getAdManager(): TTAdManager = adManager
    }
}
