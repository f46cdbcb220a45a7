/*
 * Sends billing notifications (burls) for ad responses through the billing tracker gRPC client and
 * keeps failed ones in shared preferences for a later replay. sendBurl builds a NotifyRequest,
 * uses the UniqueSet to skip a bid id that is already being notified, and runs the call through
 * the RetryExecutor; on failure the request joins the stored pending set. scheduleRetry replays
 * that set on the executor, removes each request that succeeds and drops one after three failed
 * replays, keeping the count under its auction id. The id is removed from the UniqueSet once a
 * call finishes, whether it succeeded or failed.
 */
package app.ads.request

import app.crashreport.SentryReporter
import wave.core.internal.di.ServiceLocator as SdkContainer
import ad.errors.ErrorInfo
import app.executor.TaskExecutor
import a.a.a.network.HttpClient
import a.a.a.network.NetworkChecker
import a.a.a.network.RetryExecutor
import a.a.a.network.RetryModel
import app.device.info.Logger
import app.device.info.TrackingIds
import app.device.info.UniqueSet
import app.util.tryOptional
import com.squareup.wire.GrpcCall
import io.privonor.wave.api.billing_tracker.service.v1.BillingTrackerServiceClient
import io.privonor.wave.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.io.IOException

/**
 * uniqueAd holds the auction ids whose notification is in progress, and an offer that returns
 * false is treated as a duplicate.
 */
class BillingRequestManager(
    private val metadataRepository: MetadataRepository,
    httpCall: HttpClient,
    private val billingTrackerServiceClient: BillingTrackerServiceClient,
    private val sentryRepository: SentryReporter,
    private val grpcRetryCall: RetryExecutor,
    private val sharedPref: PrefRepository,
    private val executor: TaskExecutor,
    private val uniqueAd: UniqueSet<String>,
) {
    /**
     * This retry rule is handed to every NotifyRetryRequest built by sendBurl.
     */
    private val shouldRetry = GrpcRetryPredicate

    /**
     * The replay runs on the task executor because each pending notify in it is executed with a
     * blocking call.
     */
    fun scheduleRetry() {
        executor.execute2(command = Runnable {
            retryPendingBurls(this)
        })
    }

    private companion object {
        fun retryPendingBurls(requestManager: BillingRequestManager) {
            val container = SdkContainer.instance
            // The replay stops at once when no pending set is stored or the network is
            // unavailable, and both checks go through the SDK container.
            if (!container.sharedPrefRepository().contains("io.privonor.wave.BILLING_REQUEST") || !NetworkChecker.isNetworkAvailable(container.context())) {
                return
            }
            val pendingRequests = requestManager.loadPendingRequests()
            for (request in pendingRequests) {
                try {
                    // A replay whose id is already held, for example by a sendBurl still running,
                    // is reported and skipped but stays stored for a later pass.
                    if (!requestManager.uniqueAd.offer(request.tracking.auction.id)) {
                        requestManager.reportDuplicateAuction(
                            request.tracking.placement?.id ?: "",
                            request.tracking.placement?.type ?: PlacementType.VIDEO_INTERSTITIAL,
                            request.tracking.auction.bidder_name,
                            request.tracking.auction.id
                        )
                        continue
                    }
                    // executeBlocking waits for the response, and any exception it throws is
                    // handled in the catch below.
                    requestManager.billingTrackerServiceClient.Notify().executeBlocking(request)
                    // After a success this id is no longer in flight.
                    requestManager.uniqueAd.remove(request.tracking.auction.id)
                    // This also deletes the stored retry count for the auction id.
                    requestManager.removePendingRequest(request)
                } catch (e: Exception) {
                    val requestId = request.tracking.auction.id
                    requestManager.uniqueAd.remove(requestId)
                    val sharedPrefs = requestManager.sharedPref
                    // The failure count so far is stored as an Int under the auction id and
                    // defaults to 0.
                    var retry = sharedPrefs.get<Int>(requestId, 0) ?: 0
                    Logger.instance.printError("onFailure: failed to call pending burl", e)
                    requestManager.sentryRepository.captureError(
                        "FAIL_PENDING_BURL", e, tags = mapOf(
                            "retry" to retry.toString(),
                            "placement.id" to (request.tracking.placement?.id ?: ""),
                            "placement.type" to (request.tracking.placement?.type?.name ?: ""),
                            "bidder.name" to request.tracking.auction.bidder_name,
                        )
                    )
                    retry += 1
                    // For example, a stored count of 2 becomes 3 and reaches the limit, so the
                    // request and its count are deleted, while a count of 0 becomes 1 and is
                    // saved; a request therefore gets at most three failed replays.
                    if (retry >= 3) {
                        requestManager.removePendingRequest(request)
                    } else sharedPrefs.put(requestId, retry)
                }
            }
        }
    }

    /**
     * Builds the payload from the tracking metadata, a fresh timestamp and the bid's billing
     * field, then sends it only if the bid id is not already in progress.
     */
    fun sendBurl(adResponse: RequestAdResponse) {
        val metaData = metadataRepository.buildTrackingParameters(adResponse)
        val notifyRequest = NotifyRequest(
            TrackingIds.buildTimestamp(),
            metaData,
            adResponse.bid_response.billing
        )
        // When the offer fails, the duplicate is reported and nothing is sent or saved for this
        // response.
        if (!uniqueAd.offer(adResponse.bid_response.id)) {
            reportDuplicateAuction(
                adResponse.placement.id,
                adResponse.placement.type,
                adResponse.bid_response.bidder.name,
                adResponse.bid_response.id
            )
            return
        }

        val callback = object : GrpcCall.Callback<NotifyRequest, Unit> {
            override fun onFailure(grpcCall: GrpcCall<NotifyRequest, Unit>, ioException: IOException) {
                Logger.instance.printError("onFailure: failed to call burl", ioException)
                sentryRepository.captureError(
                    "FAIL_BURL", ioException, tags = mapOf(
                        "placement.id" to adResponse.placement.id,
                        "placement.type" to adResponse.placement.type.name,
                        "bidder.name" to adResponse.bid_response.bidder.name
                    )
                )
                // The id is released before saving so that a later scheduleRetry can offer it
                // again; the request is then added to the stored pending set.
                uniqueAd.remove(adResponse.bid_response.id)
                savePendingRequest(notifyRequest)
            }

            override fun onSuccess(grpcCall: GrpcCall<NotifyRequest, Unit>, t: Unit) {
                Logger.instance.printInfo("onSuccess: burl is called")
                // On success only the id is released, because nothing was stored for this request.
                uniqueAd.remove(adResponse.bid_response.id)
            }
        }
        val retryRequest = NotifyRetryRequest(notifyRequest, shouldRetry, callback)
        grpcRetryCall.retry(retryRequest)
    }

    /**
     * Pairs the request with a factory that creates a new Notify call each time it is invoked,
     * along with the retry rule and the callback.
     */
    private inner class NotifyRetryRequest(
        request: NotifyRequest, shouldRetry: (Exception) -> Boolean, callback:
        GrpcCall.Callback<NotifyRequest, Unit>?,
    ) : RetryModel<NotifyRequest, Unit>(
        request,
        grpcCall = { billingTrackerServiceClient.Notify() },
        shouldRetry = shouldRetry,
        callback = callback
    )

    /**
     * Each stored string holds a request's protobuf bytes, converted one to one through ISO-8859-1
     * so that every byte value survives; when nothing is stored the result is an empty set.
     */
    private fun loadPendingRequests(): Set<NotifyRequest> {
        val values = sharedPref.get<Set<String>>("io.privonor.wave.BILLING_REQUEST")
        return values?.map { value ->
            NotifyRequest.ADAPTER.decode(value.toByteArray(Charsets.ISO_8859_1))
        }?.toSet() ?: emptySet()
    }

    /**
     * An empty set removes the key entirely, which makes the contains check in retryPendingBurls
     * skip the replay.
     */
    private fun savePendingRequests(requests: Set<NotifyRequest>) {
        if (requests.isEmpty()) {
            sharedPref.remove("io.privonor.wave.BILLING_REQUEST")
            return
        }
        sharedPref.put(
            "io.privonor.wave.BILLING_REQUEST",
            requests.map {
                String(
                    NotifyRequest.ADAPTER.encode(it),
                    Charsets.ISO_8859_1
                )
            }.toSet()
        )
    }

    /**
     * Reads, changes and rewrites the whole stored set, so identical requests end up stored only
     * once.
     */
    private fun savePendingRequest(notifyRequest: NotifyRequest) {
        val requests = loadPendingRequests().toMutableSet()
        requests.add(notifyRequest)
        savePendingRequests(requests)
    }

    private fun removePendingRequest(notifyRequest: NotifyRequest) = tryOptional {
        val requests = loadPendingRequests().toMutableSet()
        requests.remove(notifyRequest)
        savePendingRequests(requests)
        // Clearing the counter means a later failure of the same auction id starts counting from
        // zero.
        sharedPref.remove(notifyRequest.tracking.auction.id)
    }

    /**
     * Uses the same FAIL_BURL key as send failures, told apart by the ErrorInfo message and the
     * res.auctionId tag.
     */
    private fun reportDuplicateAuction(
        placementId: String,
        placementType: PlacementType,
        bidderName: String,
        auctionId: String
    ) {
        sentryRepository.captureError(
            "FAIL_BURL", ErrorInfo(
                "duplicate auction ids"
            ), tags = mapOf(
                "placement.id" to placementId,
                "placement.type" to placementType.toString(),
                "bidder.name" to bidderName,
                "res.auctionId" to auctionId
            )
        )
    }

}
