/*
 * A fallback adapter that serves no ads. It needs no download, never caches, and counts as always
 * valid. Every load is answered with a failure that names the placement id, and preloading does
 * nothing.
 */
package app.ad.render

import ad.cache.AdLoadRecord
import ad.errors.ErrorInfo
import wave.core.internal.common.util.AdapterInfo
import app.ad.render.adapter.BaseAdAdapter
import android.content.Context
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults

class DefaultAdAdapter : BaseAdAdapter<AdapterInfo>() {

    override fun requiresDownload(): Boolean = false

    override fun canCacheAd(cacheableAdResponse: AdLoadRecord): Boolean = false

    override fun isAlwaysValid(): Boolean = true

    override fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) {
        val message = "Ad with placementId: ${cacheableAdResponse.placementId} is not supported"
        // The callback gets the failure together with the placement type from the record's ad
        // response. No exception is thrown.
        callback.invoke(
            cacheableAdResponse.adResponse.placement.type,
                PrivonorResults.Fail(ErrorInfo(message))
        )
    }

    /**
     * This does nothing, because the adapter has nothing to fetch before a load.
     */
    override fun preloadAd(
        context: Context,
        placementId: String,
        type: PlacementType
    ) {
    }
}
