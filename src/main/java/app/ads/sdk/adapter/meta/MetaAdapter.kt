package app.ads.sdk.adapter.meta

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import android.content.Context
import app.ad.render.adapter.BaseAdAdapter
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.adapter.MetaAdapterInfo

/**
 * Meta's adapter: its bid token goes into ad requests once the app registers MetaAdapterInfo.
 * Showing Meta bids through its SDK is not joined yet, so such a load fails.
 */
class MetaAdapter(val context: Context) : BaseAdAdapter<MetaAdapterInfo>() {
    override fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) = callback(
        cacheableAdResponse.adResponse.placement.type,
        PrivonorResults.Fail(ErrorInfo("Meta ads are not supported"))
    )

    override fun preloadAd(context: Context, placementId: String, type: PlacementType) {}
}
