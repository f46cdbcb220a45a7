/*
 * Forwards a placement load result to AdManager.deliverResult together with a load observer, with
 * a success reduced to its placement id.
 */
package app.ads.request

import ad.cache.AdLoadRecord
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.PrivonorLoadAdObserver

class AdLoadResultLambda(private val owner: AdManager, private val observer: PrivonorLoadAdObserver) : Function2<PlacementType, PrivonorResults<AdLoadRecord>, Unit> {

    public override operator fun invoke(placementType: PlacementType, result: PrivonorResults<AdLoadRecord>): Unit {
        when (result) {
            is PrivonorResults.Fail -> {
                // Unlike AdLoadCallback, this passes on the placementType argument itself and uses
                // the observer directly, without a null-tolerant wrapper.
                owner.deliverResult(placementType, result, observer)
            }
            is PrivonorResults.Success -> {
                val originalResult = result.result
                owner.deliverResult(placementType, PrivonorResults.Success(originalResult.placementId), observer)
            }
        }
    }
}
