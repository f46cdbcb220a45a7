/*
 * Runs with a placement and the local path of a template. It builds an AdFormat from the install
 * prompt's template URL, that path and the prompt's params, then saves it for the placement.
 */
package app.ad.render

import ad.cache.AdFormat
import app.device.info.Logger
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.third_party.iab.openrtb.v2.PrivonorExt

internal class InstallPromptCallback(
    private val prompt: PrivonorExt.InstallPrompt,
    private val adapter: AdSession
) : Function2<Placement, String, Unit> {

    override fun invoke(placement: Placement, templatePath: String) {
        val installPrompt = AdFormat(prompt.template_url, templatePath, prompt.params ?: "")
        Logger.info("DefaultAdAdapter#onComplete: path: $templatePath")
        adapter.metadataRepository.saveInstallPrompt(placement, installPrompt)
    }
}
