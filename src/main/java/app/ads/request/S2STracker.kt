/*
 * Sends click and view tracking calls for an ad response through the S2S wrapper gRPC client, each
 * carrying tracking parameters that the metadata repository builds from the response. Clicks are
 * sent blocking and return the service reply; views are deduplicated by auction id in the unique
 * set and sent asynchronously, with failures reported instead of thrown.
 */
package app.ads.request

import androidx.annotation.WorkerThread
import app.crashreport.SentryReporter
import app.report.event.ErrorLevel
import app.device.info.Logger
import app.device.info.UniqueSet
import ad.errors.ErrorInfo
import wave.core.internal.di.ServiceLocator as SdkCore
import com.squareup.wire.GrpcCall
import io.privonor.wave.api.s2s_wrapper.service.v1.ClickRequest
import io.privonor.wave.api.s2s_wrapper.service.v1.ClickResponse
import io.privonor.wave.api.s2s_wrapper.service.v1.S2SWrapperServiceClient
import io.privonor.wave.api.s2s_wrapper.service.v1.ViewRequest
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.io.IOException

class S2STracker(
    private val clickServiceClient: S2SWrapperServiceClient,
    private val metadataRepository: MetadataRepository,
    private val sentryRepository: SentryReporter,
    private val uniqueAd: UniqueSet<String>
) {

    @WorkerThread
    @Throws(IOException::class)
    fun trackClick(clickUrl: String, adResponse: RequestAdResponse): ClickResponse {
        val request =
            ClickRequest(clickUrl, metadataRepository.buildTrackingParameters(adResponse))
        // executeBlocking waits for the reply on the calling thread and throws IOException on
        // failure; nothing here catches it, so callers handle it.
        return clickServiceClient.Click().executeBlocking(request)
    }

    /**
     * Sends a view for the ad response once per auction id; a repeated auction id is reported
     * as FAIL_S2S_VIEW instead of being sent.
     */
    @WorkerThread
    @Synchronized
    fun trackView(viewUrl: String, adResponse: RequestAdResponse) {
        try {
            // @Synchronized makes this check-and-record step atomic, so two threads viewing the
            // same auction id cannot both pass it.
            if (!uniqueAd.offer(adResponse.bid_response.id)) {
                sentryRepository.captureError(
                    "FAIL_S2S_VIEW",
                    ErrorInfo("duplicate auction ids"),
                    tags = mapOf(
                        "placement.id" to adResponse.placement.id,
                        "placement.type" to adResponse.placement.type.toString(),
                        "bidder.name" to adResponse.bid_response.bidder.name,
                        "res.auctionId" to adResponse.bid_response.id
                    )
                )
            } else {
                val request = ViewRequest(
                    viewUrl,
                    metadataRepository.buildTrackingParameters(adResponse)
                )

                uniqueAd.trim()

                // enqueue returns at once; the callback runs later, outside this method's lock and
                // try block, so its failures are reported there rather than in the catch below.
                clickServiceClient.View().enqueue(request,
                    object : GrpcCall.Callback<ViewRequest, Unit> {
                        override fun onFailure(call: GrpcCall<ViewRequest, Unit>, exception: IOException) {
                            Logger.w("onFailure: failed to trigger view", exception)

                            // Unlike the duplicate report, this one has no auction id tag and uses
                            // the enum's name for placement.type rather than toString().
                            sentryRepository.captureError(
                                "FAIL_S2S_VIEW",
                                exception,
                                tags = mapOf(
                                    "placement.id" to adResponse.placement.id,
                                    "placement.type" to adResponse.placement.type.name,
                                    "bidder.name" to adResponse.bid_response.bidder.name,
                                )
                            )
                        }

                        override fun onSuccess(call: GrpcCall<ViewRequest, Unit>, response: Unit) {
                            Logger.i("onSuccess: view is triggered successfully")
                        }
                    }
                )
            }
        } catch (e: Exception) {
            // Tracking failures are only logged and, once the SDK is initialized, reported
            Logger.warning("tryOptional WARNING", e)
            // Reaches the reporter through the service locator rather than the injected one, and
            // only after checking initialization, since the locator may not be ready yet.
            if (SdkCore.isInitialized()) {
                SdkCore.sentryRepository().captureError("TRY_OPTIONAL", e, ErrorLevel.WARNING)
            } else {
                Logger.log("Please make sure you call PrivonorWave.initialize(applicationContext);")
            }
        }
    }
}
