/*
 * Saves a companion for its placement in the session's metadata repository, then marks the
 * companion's static resource file path as downloaded.
 */
package app.ad.render

import app.vast.model.VastCompanion
import io.privonor.wave.api.shared.placement.v1.Placement

class CompanionCallback(
    private val adapter: AdSession
) : Function2<Placement, VastCompanion, Unit> {

    override fun invoke(placement: Placement, companion: VastCompanion) {
        val metadata =
            adapter.metadataRepository
        metadata.saveCompanion(placement, companion)
        adapter.metadataRepository.markDownloadedFile(companion.staticResourceFilePath)
    }
}
