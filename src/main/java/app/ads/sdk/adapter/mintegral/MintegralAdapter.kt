package app.ads.sdk.adapter.mintegral

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import android.content.Context
import app.ad.render.adapter.BaseAdAdapter
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.adapter.MintegralAdapterInfo

/**
 * Mintegral's adapter: its bid token goes into ad requests once the app registers MintegralAdapterInfo.
 * Showing Mintegral bids through its SDK is not joined yet, so such a load fails.
 */
class MintegralAdapter(val context: Context) : BaseAdAdapter<MintegralAdapterInfo>() {
    override fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) = callback(
        cacheableAdResponse.adResponse.placement.type,
        PrivonorResults.Fail(ErrorInfo("Mintegral ads are not supported"))
    )

    override fun preloadAd(context: Context, placementId: String, type: PlacementType) {}
}
