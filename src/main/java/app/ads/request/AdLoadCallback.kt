/*
 * Passes a placement load result to AdManager.deliverResult, with a success cut down to its
 * placement id and the optional observer wrapped in an AdLoadObserverForwarder.
 */
package app.ads.request

import ad.cache.AdLoadRecord
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.PrivonorAdObserver

class AdLoadCallback(private val owner: AdManager, private val response: AdLoadRecord, private val observer: PrivonorAdObserver?) :
    Function2<PlacementType, PrivonorResults<AdLoadRecord>, Unit> {

    public override operator fun invoke(placementType: PlacementType, result: PrivonorResults<AdLoadRecord>): Unit {
        val delegate = AdLoadObserverForwarder(observer)
        when (result) {
            is PrivonorResults.Fail -> {
                // The placement type sent is the one stored in the record given at construction,
                // not the placementType argument of invoke.
                owner.deliverResult(response.adResponse.placement.type, result, delegate)
            }
            is PrivonorResults.Success -> {
                val originalResult = result.result
                // A Fail goes on unchanged, while a Success carries only
                // originalResult.placementId.
                owner.deliverResult(response.adResponse.placement.type, PrivonorResults.Success(originalResult.placementId), delegate)
            }
        }
    }
}
