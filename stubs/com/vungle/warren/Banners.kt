/*
 * STAND-IN for Vungle's SDK 6.x (not on any registry reached here): only the members the SDK calls.
 * A banner bid loads when the SDK was initialized and the markup is there; its view is an empty
 * RelativeLayout that reports its start and view once it is attached to a window.
 */
package com.vungle.warren

import android.content.Context
import android.widget.RelativeLayout
import com.vungle.warren.error.VungleException
import java.util.concurrent.ConcurrentHashMap

open class AdConfig {
    /**
     * Lacks the library's BANNER_SHORT and VUNGLE_DEFAULT sizes.
     */
    enum class AdSize(val width: Int, val height: Int) {
        BANNER(320, 50),
        BANNER_LEADERBOARD(728, 90),
        VUNGLE_MREC(300, 250)
    }
}

class BannerAdConfig(val adSize: AdConfig.AdSize) : AdConfig()

interface LoadAdCallback {
    fun onAdLoad(id: String?)
    fun onError(id: String?, exception: VungleException?)
}

interface PlayAdCallback {
    fun onAdStart(id: String?)
    fun onAdViewed(id: String?)
    fun onAdClick(id: String?)
    fun onAdEnd(id: String?)
    fun onError(id: String?, exception: VungleException?)
}

class VungleBanner internal constructor(
    context: Context,
    private val placementId: String,
    private val callback: PlayAdCallback?,
) : RelativeLayout(context) {
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        callback?.onAdStart(placementId)
        callback?.onAdViewed(placementId)
    }

    fun destroyAd() {
        callback?.onAdEnd(placementId)
    }
}

class Banners {
    companion object {
        /** The loaded bids: placement id and markup to their size. */
        private val loaded = ConcurrentHashMap<Pair<String, String>, AdConfig.AdSize>()

        @JvmStatic
        fun loadBanner(placementId: String, markup: String, config: BannerAdConfig, callback: LoadAdCallback) {
            Vungle.main.post {
                when {
                    Vungle.appId == null -> callback.onError(placementId, VungleException("SDK not initialized"))
                    markup.isEmpty() -> callback.onError(placementId, VungleException("empty markup"))
                    else -> {
                        loaded[placementId to markup] = config.adSize
                        callback.onAdLoad(placementId)
                    }
                }
            }
        }

        @JvmStatic
        fun canPlayAd(placementId: String, markup: String, size: AdConfig.AdSize): Boolean =
            loaded[placementId to markup] == size

        @JvmStatic
        fun getBanner(placementId: String, markup: String, config: BannerAdConfig, callback: PlayAdCallback?): VungleBanner? {
            val context = Vungle.context ?: return null
            if (!canPlayAd(placementId, markup, config.adSize)) return null
            loaded.remove(placementId to markup)
            return VungleBanner(context, placementId, callback)
        }
    }
}
