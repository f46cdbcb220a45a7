/*
 * Reports ad events to an event-tracking service. `track` first drops repeats of once-per-auction
 * events by recording "auctionId_event" keys in `uniqueAd.triggered` and saving them. It then
 * works on the executor: it fires raw tracking URLs when the ad fails `AdValidator`, and it sends
 * a `TrackRequest` from `buildTrackRequest` through a blocking `Notify` call. Failures are logged
 * and, if the SDK is initialized, reported as warnings. `fireUrls` sends GET requests without
 * waiting for them.
 */
package app.ads.request

import android.webkit.URLUtil
import wave.core.internal.di.ServiceLocator as SdkCore
import app.report.event.ErrorLevel as Severity
import app.executor.TaskExecutor
import app.ads.http.HttpCallback
import a.a.a.network.HttpClient
import app.vast.model.MraidEvent
import app.ad.render.util.AdValidator
import app.device.info.Logger
import app.device.info.TrackingIds
import app.device.info.UniqueAdTracker
import io.privonor.wave.api.event_tracker.service.v1.EventTrackerServiceClient
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import okhttp3.Request

class EventTrackingRepository(
        private val eventClient: EventTrackerServiceClient,
        private val httpCall: HttpClient,
        private val executor: TaskExecutor,
        private val metadataRepository: MetadataRepository,
        private val uniqueAd: UniqueAdTracker
) {
        /** Events that are tracked only once per auction */
        val videoProgressEvents =
                listOf(
                        "START",
                        "IMPRESSION",
                        "MIDPOINT",
                        "FIRSTQUARTILE",
                        "THIRDQUARTILE",
                        "SKIP",
                        "REWARD_DELIVERED"
                )
        /** Banner events that are tracked only once per auction */
        private val bannerEvents =
                listOf(
                        "CLOSE",
                        "SHOW",
                        "COMPLETE"
                )
        
        /**
         * The event name is matched case-insensitively, so "firstQuartile" becomes FIRST_QUARTILE;
         * any name outside the list returns null and nothing is sent.
         */
        fun buildTrackRequest(
                tracking: MraidEvent,
                response: RequestAdResponse,
                click: TrackRequest.Extras.Click?,
                show: TrackRequest.Extras.Show?
        ): TrackRequest? {
        val eventName: TrackRequest.EventName = when (tracking.event.uppercase()) {
            "START" -> TrackRequest.EventName.START
            "FIRSTQUARTILE" -> TrackRequest.EventName.FIRST_QUARTILE
            "MIDPOINT" -> TrackRequest.EventName.MIDPOINT
            "THIRDQUARTILE" -> TrackRequest.EventName.THIRD_QUARTILE
            "COMPLETE" -> TrackRequest.EventName.COMPLETE
            "CLOSE" -> TrackRequest.EventName.CLOSE
            "IMPRESSION" -> TrackRequest.EventName.IMPRESSION
            "SKIP" -> TrackRequest.EventName.SKIP
            "REWIND" -> TrackRequest.EventName.REWIND
            "CLICKTRACKING" -> TrackRequest.EventName.CLICK
            "REWARD_DELIVERED" -> TrackRequest.EventName.REWARD_DELIVERED
            "CREATIVEVIEW" -> TrackRequest.EventName.CREATE_VIEW
            "EXPAND" -> TrackRequest.EventName.EXPAND
            "COLLAPSE" -> TrackRequest.EventName.COLLAPSE
            "MUTE" -> TrackRequest.EventName.MUTE
            "UNMUTE" -> TrackRequest.EventName.UNMUTE
            "PAUSE" -> TrackRequest.EventName.PAUSE
            "RESUME" -> TrackRequest.EventName.RESUME
            "FULLSCREEN" -> TrackRequest.EventName.FULLSCREEN
            "SHOW" -> TrackRequest.EventName.SHOW
            "ACCEPTINVITATION" -> TrackRequest.EventName.ACCEPT_INVITATION
            else -> return null
        }
                val params: TrackingParameters = metadataRepository.buildTrackingParameters(response)
                // Only REWARD_DELIVERED carries an amount, taken from the placement's reward; it
                // is null when the placement has no reward.
                val rewardAmount: String? =
                        when (eventName) {
                                TrackRequest.EventName.REWARD_DELIVERED ->
                                        response.placement.reward?.amount?.toString()
                                else -> null
                        }

                // The timestamp is taken when the request is built, which is on the executor
                // thread, not when `track` was called.
                return TrackRequest(
                        eventName,
                        tracking.urls,
                        TrackingIds.buildTimestamp(),
                        params,
                        rewardAmount,
                        TrackRequest.Extras(click, show)
                )
        }

        /**
         * Tracks with no click or show extras.
         */
        fun trackWithDefaults(tracking: MraidEvent, adResponse: RequestAdResponse) = track(tracking, adResponse)

        fun track(
                tracking: MraidEvent,
                adResponse: RequestAdResponse,
                click: TrackRequest.Extras.Click? = null,
                show: TrackRequest.Extras.Show? = null
        ) {
                Logger.log(
                        "EventTrackingRepository#track: Event: ${tracking.event} for auction: ${adResponse.bid_response.id}"
                )

                // Video progress names are deduplicated for any placement type, while the banner
                // names count only for banners. The match is exact and case-sensitive, so "start"
                // is not deduplicated even though `buildTrackRequest` accepts it.
                if (videoProgressEvents.contains(tracking.event) ||
                                (adResponse.placement.type == PlacementType.BANNER &&
                                        bannerEvents.contains(tracking.event))) {
                        // For auction id "abc" and event "START" the key is "abc_START".
                        val event = "${adResponse.bid_response.id}_${tracking.event}"
                        Logger.log("EventTrackingRepository#track: checking event: $event")
                        // `add` returns false when the key is already present, so a second START
                        // for the same auction returns here without sending anything.
                        val triggered = uniqueAd.triggered.add(event)
                        if (!triggered) {
                                Logger.log("EventTrackingRepository#track: $event has been triggered")
                                return
                        }
                        // Persisted after each new key, so the record can outlast this object.
                        uniqueAd.save()
                }

                // Everything below runs on the executor, so `track` returns before any network
                // work.
                executor.execute {
                        // An ad that fails validation still sends its `TrackRequest` below; its
                        // tracking URLs are also fired directly.
                        if (!AdValidator.isValid(adResponse)) {
                                if (tracking.urls.isNotEmpty()) fireUrls(tracking.urls)
                        }
                        val success =
                                try {
                                        // An unmapped event yields null here and ends as a "Failed
                                        // Event" log even though no exception occurred.
                                        buildTrackRequest(tracking, adResponse, click, show)
                                                ?.let {
                                                        eventClient.Notify().executeBlocking(it)
                                                        "Successful Event: ${tracking.event}"
                                                }
                                } catch (e: Exception) {
                                        Logger.warn("tryOptional WARNING", e)
                                        // Reporting needs the SDK core, so before initialization
                                        // the error is only logged.
                                        if (SdkCore.isInitialized()) {
                                                SdkCore.crashReporter().report("TRY_OPTIONAL", e, Severity.WARNING)
                                        } else {
                                                Logger.error("Please make sure you call PrivonorWave.initialize(applicationContext);")
                                        }
                                        null
                                }
                        Logger.log(success ?: "Failed Event: ${tracking.event}")
                }
        }

        fun trackImpressions(impTrackers: List<String>) {
                try {
                        // The try covers only scheduling the task; exceptions inside `fireUrls`
                        // happen later on the executor thread.
                        executor.execute { fireUrls(impTrackers) }
                } catch (e: Exception) {
                        Logger.warn("tryOptional WARNING", e)
                        if (SdkCore.isInitialized()) {
                                SdkCore.crashReporter().report("TRY_OPTIONAL", e, Severity.WARNING)
                        } else {
                                Logger.error("Please make sure you call PrivonorWave.initialize(applicationContext);")
                        }
                }
        }

        /**
         * Strings that `URLUtil` rejects are skipped silently. Each valid URL gets its own GET
         * call, enqueued with a fresh `HttpCallback`.
         */
        fun fireUrls(urls: List<String>) {
                urls.forEach { u ->
                        if (URLUtil.isValidUrl(u)) {
                                val cb = HttpCallback()
                                val req = Request.Builder().method("GET", null).url(u).build()
                                httpCall.getClient().newCall(req).enqueue(cb)
                        }
                }
        }
}
