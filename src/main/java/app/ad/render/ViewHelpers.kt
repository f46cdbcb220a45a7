package app.ad.render

import android.content.Context
import app.crashreport.SentryReporter
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import sdk.core.impl.util.browser.BrowserLauncher
import app.ad.viewmodel.AdViewModel as VastViewModel
import app.ad.render.util.AdValidator as ResponseValidator

class ViewHelpers {
    /** Checks an ad before it is shown, opens its links and reports its failures. */
    object AdValidator {
        fun isValid(adResponse: RequestAdResponse) = ResponseValidator.isValid(adResponse)

        /** A video that can't be shown: the error is reported and the host's show listener told. */
        fun validate(viewModel: VastViewModel, errorStatus: String, exception: Exception, adResponse: RequestAdResponse?) {
            viewModel.reportError(errorStatus, exception, viewModel.ad)
            adResponse?.let { viewModel.listener.notifyError(exception, it.placement.type, it.placement.id) }
        }

        fun openUrl(context: Context, url: String) = BrowserLauncher.open(context, url, null, 0)

        fun report(reporter: SentryReporter, key: String, exception: Exception) = reporter.captureError(key, exception)
    }

    companion object {
        val AdValidator = ViewHelpers.AdValidator
    }
}
