/*
 * STAND-IN for Pangle's SDK (not on any registry reached here): only the members the SDK calls.
 * Its bidding token is made from the app id it was initialized with; null before that.
 */
package com.bytedance.sdk.openadsdk

import android.content.Context

class TTAdConfig private constructor(val appId: String) {
    class Builder {
        private var appId = ""

        fun appId(appId: String) = apply { this.appId = appId }

        fun build() = TTAdConfig(appId)
    }
}

interface TTAdManager {
    val biddingToken: String?
}

class TTAdSdk {
    companion object {
        @Volatile
        private var config: TTAdConfig? = null

        private val adManager = object : TTAdManager {
            override val biddingToken get() = config?.let { "pangle-token-${it.appId}" }
        }

        @JvmStatic
        fun init(context: Context, config: TTAdConfig): TTAdManager {
            this.config = config
            return adManager
        }

        @JvmStatic
        fun getAdManager(): TTAdManager = adManager
    }
}
