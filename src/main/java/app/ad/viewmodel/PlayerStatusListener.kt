/*
 * Turns player load results into effects on the hosting VastPlayerActivity. Depending on the
 * result, it logs, reports failures through the ad validator, starts the countdown, fills the
 * progress bar or swaps the mute icon. It reads and writes the activity's viewModel and binding
 * directly on each delivery.
 */
package app.ad.viewmodel

import app.ad.render.ViewHelpers
import app.device.info.Logger
import app.wave.callback.LoadResult
import app.wave.callback.ResultConsumer
import io.privonor.wave.R
import io.privonor.wave.ui.vast.ui.VastPlayerActivity

class PlayerStatusListener(
    private val activity: VastPlayerActivity,
) : ResultConsumer {

    override fun deliver(result: LoadResult) {
        when (result) {
            is LoadResult.Idle -> {
                Logger.printInfo("onVASTPlayerLoadFinish")
            }

            is LoadResult.Failure -> {
                Logger.printError("onVASTPlayerFail", result.exception)

                // A failure goes to the validator with the fixed status ERROR_SHOW_AD and the view
                // model's current ad response, so the exception is reported together with the ad
                // being shown.
                ViewHelpers.AdValidator.validate(
                    viewModel = activity.viewModel,
                    errorStatus = "ERROR_SHOW_AD",
                    exception = result.exception,
                    adResponse = activity.viewModel.adResponse
                )
            }

            is LoadResult.Loading -> {
                Logger.printInfo("onVASTPlayerPlaybackFinish")
            }

            is LoadResult.Done -> {
                Logger.printInfo("onVASTPlayerOpenOffer")
            }

            is LoadResult.Ready -> {
                // The countdown starts only on a Ready result, before the start is logged.
                activity.startCountdown()
                Logger.printInfo("onVASTPlayerPlaybackStart")
            }

            is LoadResult.Dimensions -> {
                // The position sets both the view model resume position and the current progress. The
                // duration sets the bar maximum, and secondary progress is filled to it.
                activity.viewModel.currentDuration = result.position
                activity.binding.progress.max = result.duration
                activity.binding.progress.secondaryProgress = result.duration
                activity.binding.progress.progress = result.position
            }

            is LoadResult.Flag -> {
                // The icon follows the flag on every delivery: true shows the mute icon and false
                // shows the white unmute icon.
                if (result.value) {
                    activity.binding.mute.setImageResource(R.drawable.privonor_btn_mute_24)
                } else {
                    activity.binding.mute.setImageResource(R.drawable.privonor_btn_unmute_white)
                }
            }
        }
    }
}
