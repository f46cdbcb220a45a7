/*
 * Starts Vungle's SDK and routes its bids by placement type: banners go to a lazily created
 * VungleBannerAdapter that reads this adapter's info, and any other type fails synchronously.
 * initialized becomes true only when the SDK reports a successful init, which may come after
 * initialize returns.
 */
package app.ads.sdk.adapter.vungle

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import android.content.Context
import app.ad.render.adapter.BaseAdAdapter
import app.ads.vungle.VungleBannerAdapter
import app.device.info.Logger
import com.vungle.warren.InitCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.adapter.VungleAdapterInfo
import wave.core.internal.di.ServiceLocator

/**
 * Vungle's adapter: once the app registers VungleAdapterInfo it initializes Vungle's SDK, whose bid
 * token then goes into every ad request. Banner bids wait for the banner flow (VungleBannerAdapter);
 * the SDK has no Vungle interstitial or rewarded renderer, so such a load fails.
 */
class VungleAdapter(val context: Context) : BaseAdAdapter<VungleAdapterInfo>() {
    fun initialize(info: VungleAdapterInfo) {
        setInfo(info)
        enabled.set(info.isValid())
        // Unlike the other adapters, initialized is set from the SDK's callback; an init error is
        // only logged and leaves initialized as it was.
        Vungle.init(info.appId, context, object : InitCallback {
            override fun onSuccess() = initialized.set(true)

            override fun onError(exception: VungleException?) = Logger.printWarning("Vungle init failed", exception)
        })
    }

    /**
     * Created on the first banner load, fetching the view handler from ServiceLocator at that
     * moment.
     */
    private val bannerAdapter by lazy { VungleBannerAdapter(this, ServiceLocator.viewHandler()) }

    override fun requiresDownload() = false

    override fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) {
        val type = cacheableAdResponse.adResponse.placement.type
        // The banner adapter takes over the callback; nothing else in this method answers it for
        // banners.
        if (type == PlacementType.BANNER) return bannerAdapter.loadAd(cacheableAdResponse, callback)
        callback(type, PrivonorResults.Fail(ErrorInfo("Vungle $type ads are not supported")))
    }

    /** Banners show through the banner flow. */
    override fun preloadAd(context: Context, placementId: String, type: PlacementType) {}
}
