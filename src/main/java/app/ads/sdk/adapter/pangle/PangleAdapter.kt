/*
 * Wires Pangle's SDK into the adapter set without serving ads: initialize starts the SDK with the
 * app id only, while every load fails at once and preloadAd does nothing.
 */
package app.ads.sdk.adapter.pangle

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import android.content.Context
import app.ad.render.adapter.BaseAdAdapter
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.adapter.PangleAdapterInfo

/**
 * Pangle's adapter: once the app registers PangleAdapterInfo it initializes Pangle's SDK, whose bid token
 * then goes into every ad request.
 * The SDK has no renderer for Pangle bids, so such a load fails.
 */
class PangleAdapter(val context: Context) : BaseAdAdapter<PangleAdapterInfo>() {
    /**
     * The SDK is started and initialized is set whatever the info's validity; only enabled records
     * it.
     */
    fun initialize(info: PangleAdapterInfo) {
        setInfo(info)
        enabled.set(info.isValid())
        // Only the app id goes into the SDK's config; everything else in the builder keeps its
        // defaults.
        TTAdSdk.init(context, TTAdConfig.Builder().appId(info.appId).build())
        initialized.set(true)
    }

    /**
     * Answered synchronously under the record's placement type, so the failure reaches the caller
     * before loadAd returns.
     */
    override fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) = callback(
        cacheableAdResponse.adResponse.placement.type,
        PrivonorResults.Fail(ErrorInfo("Pangle ads are not supported"))
    )

    override fun preloadAd(context: Context, placementId: String, type: PlacementType) {}
}
