/*
 * Load callback that reports the placement type together with a string result or the failure.
 */
package io.privonor.wave.sdk

import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults

interface PrivonorLoadAdObserver {
    fun onComplete(placementType: PlacementType, result: PrivonorResults<String>)
}
