/*
 * Implements banner tracking by fanning each action out to the injected repositories: a click
 * records a CLICKTRACKING event and, for S2S ads, asks the S2S tracker for the URL to open; a
 * start sends the billing URL, an S2S view for S2S ads, an impression notification and a START
 * event.
 */
package app.banner2

import androidx.annotation.WorkerThread
import app.ad.render.ViewHelpers
import app.ads.request.AdCallbackDispatcher
import app.ads.request.BillingRequestManager
import app.ads.request.EventTrackingRepository
import app.ads.request.MetadataRepository
import app.ads.request.S2STracker
import app.vast.model.MraidEvent
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.io.IOException

internal class DefaultAdActionHandler(
    private val s2sRepository: S2STracker,
    private val billingRepository: BillingRequestManager,
    private val eventTrackingRepository: EventTrackingRepository,
    private val notifyRepository: AdCallbackDispatcher,
    private val metadataRepository: MetadataRepository
) : AdActionHandler {


    @WorkerThread
    @Throws(IOException::class)
    override fun trackClick(url: String, adResponse: RequestAdResponse): String {
        val tracking = MraidEvent("CLICKTRACKING", listOf(url))
        eventTrackingRepository.track(tracking, adResponse)
        // Non-S2S ads open the tapped URL unchanged.
        return if (ViewHelpers.AdValidator.isS2sAd(adResponse)) {
            s2sRepository.trackClick(url, adResponse).url
        }else url
    }

    override fun trackStart(url: String, adResponse: RequestAdResponse) {
        // Steps run in this order; an exception from one skips the rest.
        billingRepository.sendBurl(adResponse)
        if (ViewHelpers.AdValidator.isS2sAd(adResponse)) {
            s2sRepository.trackView(url, adResponse)
        }
        val notification = metadataRepository.buildAdImpression(adResponse)
        notifyRepository.notifyImpression(notification)
        val tracking = MraidEvent("START")
        eventTrackingRepository.track(tracking, adResponse)
    }
}
