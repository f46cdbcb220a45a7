package app.ads.sdk.adapter.vungle

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import android.content.Context
import app.ad.render.adapter.BaseAdAdapter
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.adapter.VungleAdapterInfo

/**
 * Vungle's adapter: its bid token goes into ad requests once the app registers VungleAdapterInfo.
 * Showing Vungle bids through its SDK is not joined yet, so such a load fails.
 */
class VungleAdapter(val context: Context) : BaseAdAdapter<VungleAdapterInfo>() {
    override fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) = callback(
        cacheableAdResponse.adResponse.placement.type,
        PrivonorResults.Fail(ErrorInfo("Vungle ads are not supported"))
    )

    override fun preloadAd(context: Context, placementId: String, type: PlacementType) {}
}
