/*
 * Holds a placement type and auction id and clears the matching listener in the owner's notify
 * repository when invoked.
 */
package app.ads.request

import io.privonor.wave.api.shared.placement.v1.PlacementType

class DeferredPlacementTask(val owner: AdManager, val placementType: PlacementType, val auctionId: String) : () -> Unit {
    public override operator fun invoke(): Unit {
        owner.notifyRepository.clearListener(placementType, auctionId)
    }
}
