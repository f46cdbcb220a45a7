/*
 * Small helpers for ad views: a banner position turned into Gravity flags, and a search through
 * context wrappers for the activity. The nested AdValidator passes validity checks to
 * app.ad.render.util.AdValidator, sends unplayable videos on to their end card, opens links
 * outside the app and passes errors and messages to an ErrorReporter.
 */
package app.ad.render

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import app.crashreport.ErrorReporter
import app.device.info.Logger
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.sdk.banner.PrivonorBannerPosition
import app.ad.viewmodel.AdViewModel as VastViewModel
import app.ad.render.util.AdValidator as ResponseValidator

class ViewHelpers {
    companion object {
        /** The same validator, for callers that name it through the companion. */
        val AdValidator get() = ViewHelpers.AdValidator

        /**
         * Both positions centre the banner horizontally. The when expression is exhaustive over
         * the two enum values.
         */
        fun toGravity(position: PrivonorBannerPosition): Int = when (position) {
            PrivonorBannerPosition.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
            PrivonorBannerPosition.BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }

        /** The activity a view's context wraps, or null for an application context. */
        tailrec fun findActivity(context: Context?): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }
    }

    /** Checks an ad before it is shown, opens its links and reports its failures. */
    object AdValidator {
        /**
         * A bid whose adm is blank is invalid.
         */
        fun isValid(adResponse: RequestAdResponse) = ResponseValidator.isValid(adResponse)

        /**
         * A video that can't be played: the error is reported, the host's show listener told, and
         * the ad moves on to its end card, which can be closed.
         */
        fun validate(viewModel: VastViewModel, errorStatus: String, exception: Exception, adResponse: RequestAdResponse?) {
            // The order matters: the report comes first, then the host's listener hears of it if
            // the response is known, and only then does the view model switch to the end card.
            viewModel.reportError(errorStatus, exception, viewModel.ad)
            adResponse?.let { viewModel.listener.notifyError(exception, it.placement.type, it.placement.id) }
            viewModel.loadCompanion()
        }

        /** Opens the link outside the SDK, in the browser or the app that handles it. */
        fun openUrl(context: Context, url: String) = try {
            // FLAG_ACTIVITY_NEW_TASK lets the call work from a context that is not an activity.
            // Any failure, such as no app handling the URL, is logged and ignored.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Logger.warn("Unable to open $url", e)
        }

        /** An ad served through the S2S wrapper carries the wrapper's view and click URLs. */
        fun isS2sAd(adResponse: RequestAdResponse) = adResponse.bid_response.ext?.privonor_ext != null

        internal fun reportError(reporter: ErrorReporter, tag: String, error: Exception, adResponse: RequestAdResponse, url: String) =
            reporter.captureException(tag, error, adResponse, url, tag, error.message)

        internal fun reportMessage(reporter: ErrorReporter, tag: String, message: String, adResponse: RequestAdResponse) =
            reporter.captureMessage(tag, message, adResponse, emptyMap())
    }
}
