/*
 * Bridges PrivonorLoadAdObserver to a nullable PrivonorAdObserver by forwarding only the result
 * and ignoring the placement type; nothing happens when the delegate is null.
 */
package app.ads.request

import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.PrivonorAdObserver
import io.privonor.wave.sdk.PrivonorLoadAdObserver

/**
Adapter to handle nullable PrivonorAdObserver for loadAd.
 */
class AdLoadObserverForwarder(private val delegate: PrivonorAdObserver?) : PrivonorLoadAdObserver {

    override fun onComplete(placementType: PlacementType, result: PrivonorResults<String>) {
        delegate?.onComplete(result)
    }

}
