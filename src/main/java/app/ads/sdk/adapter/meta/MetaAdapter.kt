/*
 * Wires Meta's SDK into the adapter set without serving ads: initialize records the info and its
 * validity and starts the SDK, while loadAd answers at once with a failure and preloadAd does
 * nothing.
 */
package app.ads.sdk.adapter.meta

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import android.content.Context
import app.ad.render.adapter.BaseAdAdapter
import com.facebook.ads.AudienceNetworkAds
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.adapter.MetaAdapterInfo

/**
 * Meta's adapter: once the app registers MetaAdapterInfo it initializes Meta's SDK, whose bid token
 * then goes into every ad request.
 * The SDK has no renderer for Meta bids, so such a load fails.
 */
class MetaAdapter(val context: Context) : BaseAdAdapter<MetaAdapterInfo>() {
    /**
     * The SDK is started and initialized is set even when the info is invalid; only enabled
     * reflects validity.
     */
    fun initialize(info: MetaAdapterInfo) {
        setInfo(info)
        enabled.set(info.isValid())
        AudienceNetworkAds.initialize(context)
        initialized.set(true)
    }

    /**
     * Reports the failure synchronously, under the record's own placement type, so the caller's
     * callback runs before loadAd returns.
     */
    override fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) = callback(
        cacheableAdResponse.adResponse.placement.type,
        PrivonorResults.Fail(ErrorInfo("Meta ads are not supported"))
    )

    override fun preloadAd(context: Context, placementId: String, type: PlacementType) {}
}
