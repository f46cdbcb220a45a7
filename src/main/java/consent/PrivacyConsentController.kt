/*
 * Gates an ad placement behind a one-time data-privacy opt-in, reporting the outcome through
 * onComplete. When the stored SHOW_TOS flag is set and no answer has been recorded, it shows the
 * opt-in dialog, stores the answer and an answered flag, and clears the placement's stored ad
 * state if the user declines. In every other case it completes with true right away.
 */
package consent

import android.content.Context
import app.ads.request.AdSessionConfig
import app.ads.request.MetadataRepository
import io.privonor.wave.api.shared.placement.v1.PlacementType

internal class PrivacyConsentController(
    @JvmField val optinPrivacyView: OptInDialogController,
    @JvmField val dataPrivacyRepository: AdSessionConfig,
    @JvmField val metadataRepository: MetadataRepository
) {

    fun requestConsent(
        context: Context,
        placementId: String,
        placementType: PlacementType,
        onComplete: (Boolean) -> Unit,
    ) {
        val showTOS = dataPrivacyRepository.metadataRepository.getBoolean("io.privonor.wave.SHOW_TOS", false)
        if (showTOS) {
            val didUserAnswerTOS =
                dataPrivacyRepository.metadataRepository.getBoolean(
                    "io.privonor.wave.DID_USER_ANSWER_TO_DATA_PRIVACY",
                    false
                )
            if (!didUserAnswerTOS) {
                optinPrivacyView.showOptIn(context) { res ->
                    dataPrivacyRepository.metadataRepository.store(
                        "io.privonor.wave.USER_ANSWER_TO_DATA_PRIVACY",
                        res
                    )
                    dataPrivacyRepository.metadataRepository.store(
                        "io.privonor.wave.DID_USER_ANSWER_TO_DATA_PRIVACY",
                        true
                    )

                    // The ad state is removed only if a response is stored for this placement, and
                    // it is keyed by that response's requestId.
                    if (!res) {
                        // declined, remove the stored ad state
                        metadataRepository.getAdResponse(placementId, placementType)?.also { adResponse ->
                            metadataRepository.removeAdState(
                                placementId,
                                placementType,
                                adResponse.requestId
                            )
                        }
                    }
                    onComplete(res)
                }
                // Returning here keeps the completion below from also firing, so onComplete runs
                // once, from the dialog's answer.
                return
            }
        }
        // Reached when SHOW_TOS is off or when an answer is already stored.
        onComplete(true)
    }
}
