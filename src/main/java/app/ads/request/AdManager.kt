/*
 * Loads, caches, checks and shows interstitial and rewarded video ads per placement, and turns
 * banners away with an error. loadAd claims a per-type AtomicBoolean, stores the caller's listener
 * and queues loadAdInBackground on the executor. That method uses a cached response when
 * loadFromCache accepts it; otherwise it requests an ad, checks the placement type and network
 * parameters, and hands an AdLoadRecord to the adapter picked by AdValidator.getAdvancedBidding.
 * Results reach a local observer that clears the type's flag and notifies whichever listener is
 * stored at that moment. showAd asks privacyManager for consent, stores the show listener on
 * notifyRepository and shows through the adapter only if loadFromCache accepts the cached entry;
 * rejected entries can raise expiry callbacks and a capped auto-reload through loadAd.
 */
package app.ads.request

import android.content.Context
import androidx.annotation.MainThread
import app.ad.render.AdapterManager
import app.ad.render.util.AdValidator
import ad.cache.AdLoadRecord
import app.crashreport.SentryReporter
import ad.errors.ErrorInfo
import app.executor.ThreadBoundValue as CallbackRunner
import app.executor.TaskExecutor
import app.device.info.Logger
import a.a.a.network.NetworkChecker
import consent.PrivacyConsentController
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.api.shared.bidding.v1.BidderInfo
import io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.shared.reward.v1.Reward
import io.privonor.wave.api.ssp.service.v1.BidResponse
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.api.third_party.iab.openrtb.v2.APIFramework
import io.privonor.wave.domain.PrivonorResults
import io.privonor.wave.sdk.PrivonorAdListener
import io.privonor.wave.sdk.PrivonorAdObserver
import io.privonor.wave.sdk.PrivonorAdShowListener
import io.privonor.wave.sdk.PrivonorLoadAdObserver
import io.privonor.wave.sdk.PrivonorRewardedAdShowListener
import okio.ByteString
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Collaborators are used both by instance methods and by the companion helpers, which receive the
 * manager as a parameter and read these properties from it.
 */
class AdManager internal constructor(
    val context: Context,
    val executor: TaskExecutor,
    val adRepository: AdRequester,
    val metadataRepository: MetadataRepository,
    val notifyRepository: AdCallbackDispatcher,
    val adapterFactory: AdapterManager,
    val sentryRepository: SentryReporter,
    val billingRepository: BillingRequestManager,
    internal val privacyManager: PrivacyConsentController
) {

    @Volatile
    var defaultListener: PrivonorAdListener? = null

    /**
     * Same role as defaultListener, but for VIDEO_REWARDED loads.
     */
    @Volatile
    var rewardedListener: PrivonorAdListener? = null

    /**
     * In-flight flags, one per type. loadAd sets them with compareAndSet, and only the load
     * observer's onComplete resets them to false, so at most one background load per type runs
     * between those two points.
     */
    val interstitialLoading = AtomicBoolean(false)
    val rewardedLoading = AtomicBoolean(false)

    /**
     * There are three outcomes. BANNER gets an error and nothing else. A type whose flag is
     * already true only swaps in the listener. Otherwise the flag is claimed, the listener is
     * stored and the load is queued. Example: with two interstitial calls in a row, the second
     * finds the flag true and returns after replacing defaultListener, so only the second listener
     * hears the single result.
     */
    fun loadAd(placementId: String, placementType: PlacementType, listener: PrivonorAdListener?) {
        val allowLoad = when (placementType) {
            PlacementType.VIDEO_INTERSTITIAL -> interstitialLoading.compareAndSet(false, true)
            PlacementType.VIDEO_REWARDED -> rewardedLoading.compareAndSet(false, true)
            PlacementType.BANNER -> {
                listener?.onError(ErrorInfo("Please call PrivonorWave.loadBanner method to load banner"))
                return
            }
        }

        // A null listener leaves the current one in place, so an auto-reload, which passes null,
        // keeps notifying the listener already set.
        if (!allowLoad) {
            listener?.let {
                setAdListener(placementType, listener)
            }
            return
        }

        // The listener is stored before the task is queued because the observer reads it when the
        // result arrives.
        setAdListener(placementType, listener)

        executor.execute {
            loadAdInBackground(this, placementId, placementType)
        }
    }

    /**
     * Empty ids are ignored, so this method cannot overwrite a stored id with an empty one.
     */
    fun setExternalUserId(userId: String) {
        val prefRepository = metadataRepository.userRepository
        if (userId.isNotEmpty()) {
            prefRepository.prefs.put("io.privonor.wave.EXTERNAL_USER_ID", userId)
        }
    }

    /**
     * Queues billingRepository.scheduleRetry on the executor instead of running it on the caller's
     * thread.
     */
    fun clearBilling() {
        executor.execute {
            doClearBilling(this)
        }
    }

    /**
     * Null listeners are ignored and banners are only logged, so neither field changes in those
     * cases.
     */
    fun setAdListener(placementType: PlacementType, listener: PrivonorAdListener?) {
        listener?.let {
            when (placementType) {
                PlacementType.VIDEO_INTERSTITIAL -> defaultListener = listener
                PlacementType.VIDEO_REWARDED -> rewardedListener = listener
                PlacementType.BANNER -> Logger.warning("unnsupported here")
            }
        }
    }

    /**
     * A null observer drops the result. Otherwise the three values go to CallbackRunner as one
     * Triple, and the block given to post reads them back as first, second and third to call
     * onComplete. CallbackRunner decides when and on which thread that block runs.
     */
    fun deliverResult(
        placementType: PlacementType,
        result: PrivonorResults<String>,
        observer: PrivonorLoadAdObserver?,
    ) {
        observer
            ?: return // no observer, no handling
        CallbackRunner(Triple(placementType, result, observer))
            .post {
                it.third.onComplete(it.first, it.second)
            }
    }

    /**
     * @return true if a valid cached ad is ready to be shown, false otherwise.
     */
    fun loadFromCache(placementId: String, type: PlacementType): Boolean {
        // Returns false at once when nothing is cached for the placement and type. A cached entry
        // is accepted only if it is not expired, getAdStatus returned false for its request id,
        // and its adapter's canShow approves it. In every other case the entry is passed to
        // markAdReady and then to expireAd, and the method returns false.
        return metadataRepository.getAdResponse(placementId, type)?.let { cachedAdResponse ->
            val isExpired = (cachedAdResponse.adResponse.bid_response.exp ?: 0)
                .times(1_000) // server sends expiration in seconds, convert it to milliseconds
                .takeIf { it > 0 }
                ?.let {
                    // Example: exp = 3600 gives 3,600,000 ms, so an entry created at 10,000 counts
                    // as expired once the clock passes 3,610,000. A null, zero or negative exp
                    // skips the check, so such an entry never expires by age.
                    System.currentTimeMillis() - cachedAdResponse.createdAt > it
                } ?: false

            // The status is looked up by the cached request id, so a newer response for the same
            // placement has its own status.
            val isFresh =
                metadataRepository.getAdStatus(
                    placementId,
                    cachedAdResponse.requestId,
                    type
                )
            // all conditions are met at this stage, but we will expire the ad if it's showed already

            if (!isExpired && !isFresh) {
                // The adapter is picked from the cached response's bidding network, the same way
                // it was picked when the ad was loaded.
                if (adapterFactory
                        .getAdapter(AdValidator.getAdvancedBidding(cachedAdResponse.adResponse))
                        .canShow(cachedAdResponse)
                ) {
                    return true
                }
            }
            // the ad is expired, already showed or not ready ... mark it as used and expire the ad
            metadataRepository.markAdReady(placementId, cachedAdResponse.requestId, type)
            // An entry rejected only by canShow is marked without callbacks or a reload. Those
            // happen only when the age check failed and the status flag is false.
            expireAd(
                cacheableAdResponse = cachedAdResponse,
                // we should notify if it's expired, that's expected, but if it's already showed, we shouldn't notify
                notifyAdShowObserver = isExpired && !isFresh
            )

            false
        } ?: false
    }

    /**
     * Consent is asked first and all other work runs inside its callback; return@requestConsent
     * leaves only that callback. Show listeners are stored on notifyRepository before the network
     * and cache checks, so expiry callbacks fired by loadFromCache reach the listener passed here.
     */
    @MainThread
    fun showAd(
        context: Context,
        placementId: String,
        listener: PrivonorAdShowListener?,
        type: PlacementType,
    ) {
        privacyManager.requestConsent(context, placementId, type) { allowed ->
            if (allowed) {
                when (type) {
                    // For rewarded placements a non-null listener must be a
                    // PrivonorRewardedAdShowListener, or it gets an error and nothing is shown.
                    PlacementType.VIDEO_REWARDED -> {
                        if (listener != null && listener !is PrivonorRewardedAdShowListener) {
                            listener.onError(
                                ErrorInfo("Rewarded placement needs a PrivonorRewardedAdShowListener")
                            )
                            return@requestConsent
                        }
                        // The safe cast stores null for a null listener, which clears any earlier
                        // rewarded show listener.
                        notifyRepository.rewardedShowListener =
                            listener as? PrivonorRewardedAdShowListener
                    }

                    // Stores the listener as given, including null.
                    PlacementType.VIDEO_INTERSTITIAL -> notifyRepository.showListener = listener
                    PlacementType.BANNER -> {
                        listener?.onError(
                            ErrorInfo("Please call PrivonorWave.showBannerAd method to show banner")
                        )
                        return@requestConsent
                    }
                }
                // allowed
                // check invalid connection
                if (!NetworkChecker.isNetworkAvailable(context)) {
                    // delay call back
                    notifyRepository.notifyError(
                        exception = ErrorInfo("No Internet Connection"),
                        type = type,
                        placementId = placementId,
                        done = DeferredPlacementAction(this, type, placementId)
                    )
                    // Returns before the cache is touched, so an offline attempt neither marks nor
                    // expires the cached ad.
                    return@requestConsent
                }

                // check for ad validation
                val cached = loadFromCache(placementId, type)
                // By this point loadFromCache has already checked expiry and canShow. If it
                // failed, it has also marked the entry and possibly expired it.
                if (cached) {
                    // The response is read again from metadataRepository. If it is gone by now,
                    // the UNSUPPORTED adapter is asked to show.
                    val adResponse = metadataRepository.getAdResponse(placementId, type)?.adResponse

                    adapterFactory
                        .getAdapter(adResponse?.let { AdValidator.getAdvancedBidding(it) } ?: AdvancedBidding.UNSUPPORTED)
                        .show(context, placementId, type)
                } else {
                    // This branch covers both a missing cache entry and an entry that
                    // loadFromCache rejected.
                    notifyRepository.notifyError(
                        exception = ErrorInfo("Ad is not available"),
                        type = type,
                        placementId = placementId,
                        done = DeferredPlacementTask(this, type, placementId)
                    )
                }
            }
            // This is a separate check, not an else. The error goes straight to the listener
            // argument because this path stores nothing on notifyRepository.
            if (!allowed) {
                // user opted out
                listener?.onError(ErrorInfo("User Opted out"))
            }
        }
    }

    /**
     * Runs runMockedLoad on the executor. It skips the network request, the loading flags and the
     * listener fields.
     */
    fun loadMockedAd(context: Context, mockedMraidPath: String, placementId: String, observer: PrivonorAdObserver?) {
        executor.execute {
            runMockedLoad(context, mockedMraidPath, this, placementId, observer)
        }
    }

    /**
     * With the flag false nothing happens, neither callback nor reload. With it true, the stored
     * show listener for the response's placement type gets onAdExpired, and then an auto-reload
     * attempt is queued on the executor. A banner gets no callback but still reaches the reload
     * attempt, where loadAd turns it away.
     */
    fun expireAd(cacheableAdResponse: AdLoadRecord, notifyAdShowObserver: Boolean) {
        if (!notifyAdShowObserver) {
            return
        }
        val type = cacheableAdResponse.adResponse.placement.type

        when (type) {
            PlacementType.VIDEO_REWARDED -> {
                notifyRepository.rewardedShowListener?.onAdExpired()
            }

            PlacementType.VIDEO_INTERSTITIAL -> {
                notifyRepository.showListener?.onAdExpired()
            }

            else -> {}
        }
        executor.execute {
            scheduleAutoReload(this, cacheableAdResponse)
        }
    }

    companion object {
        /**
         * Reloads go through loadAd with a null listener, so the current listener and the
         * loading-flag rules apply. Example: autoReloadCount values 0, 1 and 2 each allow a reload
         * and store 1, 2 and 3; at 3 the check fails and no further reload starts.
         */
        private fun scheduleAutoReload(
            manager: AdManager,
            cacheableAdResponse: AdLoadRecord,
        ) {
            val metadataRepository = manager.metadataRepository
            val autoReload = metadataRepository.isAutoReloadEnabled()
            val autoReloadCount = metadataRepository.autoReloadCount

            if (autoReload && autoReloadCount <= 2) {
                val placementId = cacheableAdResponse.placementId
                val placementType = cacheableAdResponse.adResponse.placement.type
                val incrementedCount = metadataRepository.autoReloadCount + 1
                metadataRepository.autoReloadCount = incrementedCount
                // If a load of this type is already in flight, loadAd returns without queuing
                // another one, but the counter has already been increased.
                manager.loadAd(placementId, placementType, null)
            }
        }

        /**
         * Runs on the executor. Each path either calls deliverResult with the local observer or
         * hands that observer to the adapter inside AdLoadResultLambda. The observer is what
         * resets the loading flag; a path that bypassed it would leave loadAd refusing that type.
         */
        private fun loadAdInBackground(
            manager: AdManager,
            placementId: String,
            placementType: PlacementType,
        ) {
            val observer =
                object : PrivonorLoadAdObserver {
                    override fun onComplete(
                        placementType: PlacementType,
                        result: PrivonorResults<String>,
                    ) {
                        val listener: PrivonorAdListener

                        // The flag is reset before the listener lookup, so it is cleared even when
                        // no listener is set and the result is dropped.
                        when (placementType) {
                            PlacementType.VIDEO_INTERSTITIAL -> manager.interstitialLoading.set(false)
                            PlacementType.VIDEO_REWARDED -> manager.rewardedLoading.set(false)
                            PlacementType.BANNER -> Logger.error(
                                "AdHandler#onComplete: Banner is not handled here.",
                            )
                        }

                        // The listener is read now, not captured when the load started, so the
                        // latest setAdListener call for the type wins.
                        listener = when (placementType) {
                            PlacementType.VIDEO_INTERSTITIAL -> manager.defaultListener
                            PlacementType.VIDEO_REWARDED -> manager.rewardedListener
                            PlacementType.BANNER -> return
                        } ?: return // no listener for the ad type to be notified

                        // Fail forwards its ErrorInfo and Success forwards its String; on the
                        // cached path that String is the placement id.
                        when (result) {
                            is PrivonorResults.Fail -> {
                                listener.onError(result.exception)
                            }

                            is PrivonorResults.Success<String> -> {
                                listener.onComplete(result.result)
                            }
                        }
                    }
                }
            // Pending billing notices are resent at the start of every load, queued on the executor
            // behind this task.
            manager.clearBilling()
            // An empty id is reported and failed before the cache or the network is touched.
            if (placementId.isEmpty()) {
                val error = ErrorInfo("Placement Id is missing")

                manager.sentryRepository.report(
                    tag = "MISSING_PLACEMENT_ID",
                    error = error,
                )

                manager.deliverResult(
                    placementType,
                    PrivonorResults.Fail(error),
                    observer
                )
                return
            }

            // check if the ad has valid cached ad response to show
            val cached = manager.loadFromCache(placementId = placementId, type = placementType)
            // A usable cached ad reports success at once with the placement id, and no new request
            // is made.
            if (cached) {
                manager.deliverResult(
                    placementType,
                    PrivonorResults.Success(placementId),
                    observer
                )
            } else {
                try {
                    val requestAdResponse =
                        manager.adRepository.requestAd(placementId, null)
                    // The response carries its own placement type. If it differs from the type the
                    // caller asked for, such as an interstitial call with a rewarded id, the
                    // response is reported and failed instead of loaded.
                    if (placementType != requestAdResponse.placement.type) {
                        val message = "wrong placementId($placementId) request for " +
                            "${requestAdResponse.placement.type}"
                        val error = ErrorInfo(message)

                        manager.sentryRepository.report(
                            tag = "INVALID_LOAD_AD_PLACEMENT",
                            error = error,
                            extra = mapOf(
                                "placement.id" to requestAdResponse.placement.id,
                                "placement.type" to requestAdResponse.placement.type.name,
                                "bidder.name" to requestAdResponse.bid_response.bidder.name,
                            )
                        )

                        manager.deliverResult(
                            placementType,
                            PrivonorResults.Fail(error),
                            observer
                        )
                        return
                    }

                    // networks that need their own placement data are checked, all others are valid
                    val validAdvancedBidding = when (AdValidator.getAdvancedBidding(requestAdResponse)) {
                        AdvancedBidding.MINTEGRAL ->
                            requestAdResponse.mintegral != null &&
                                requestAdResponse.mintegral.placement_id.isNotEmpty() &&
                                requestAdResponse.mintegral.unit_id.isNotEmpty()

                        AdvancedBidding.VUNGLE ->
                            requestAdResponse.vungle != null &&
                                requestAdResponse.vungle.placement_id.isNotEmpty()

                        AdvancedBidding.META ->
                            requestAdResponse.meta != null &&
                                requestAdResponse.meta.placement_id.isNotEmpty()

                        AdvancedBidding.PANGLE ->
                            requestAdResponse.pangle != null &&
                                requestAdResponse.pangle.placement_id.isNotEmpty()

                        else -> true
                    }

                    // Fails the load before anything is built into a record or handed to an
                    // adapter.
                    if (!validAdvancedBidding) {
                        val message = "missing advanced bidding parameters " +
                            "for (${AdValidator.getAdvancedBidding(requestAdResponse)})"

                        val error = ErrorInfo(message)

                        manager.sentryRepository.report(
                            tag = "MISSING_ADVANCED_BIDDING_PLACEMENT",
                            error = error,
                            extra = mapOf(
                                "placement.id" to requestAdResponse.placement.id,
                                "placement.type" to requestAdResponse.placement.type.name,
                                "bidder.name" to requestAdResponse.bid_response.bidder.name,
                            )
                        )

                        manager.deliverResult(
                            placementType,
                            PrivonorResults.Fail(error),
                            observer
                        )
                        return
                    }

                    val requestId = requestAdResponse.request_id
                    val currentTimeMillis = System.currentTimeMillis()
                    // createdAt is the current time, and loadFromCache later measures the exp
                    // window from it.
                    val cache =
                        AdLoadRecord(
                            placementId = placementId,
                            requestId = requestId,
                            adResponse = requestAdResponse,
                            createdAt = currentTimeMillis
                        )

                    // with makes bid_response reachable unqualified in the log text. The logging
                    // has no effect on the load.
                    with(requestAdResponse) {
                        Logger.debug(
                            "\nReceived ad: \nRequestID = ${requestAdResponse.request_id}, " +
                                "\nPlacementID = ${requestAdResponse.placement.id}, " +
                                "\nSessionID = ${manager.metadataRepository.getSession().id}, " +
                                "\nUserID = ${manager.metadataRepository.getUser().id}, " +
                                "\nExternalUserID = ${manager.metadataRepository.getUser().ext?.external_user_id}, " +
                                "\nDeviceID = ${manager.metadataRepository.getGoogleAdvertiserId()}, " +
                                "\nAuctionID = ${bid_response.id}, " +
                                "\nCampaignID = ${bid_response.cid}, " +
                                "\nCreativeID = ${bid_response.crid}" +
                                "\n"
                        )
                        Logger.info("\nBidder: ${bid_response.bidder.name}" + "\n")
                    }
                    // The same getAdvancedBidding value that passed validation picks the adapter.
                    manager.adapterFactory
                        .getAdapter(AdValidator.getAdvancedBidding(requestAdResponse))
                        .load(
                            cache,
                            AdLoadResultLambda(manager, observer)
                        )
                    // The result comes later through AdLoadResultLambda, which wraps the same
                    // observer that clears the loading flag.
                    return
                } catch (e: Exception) {
                    // Any exception from the request, the checks or the adapter's load call lands
                    // here. It is logged, reported with the placement id and type, and delivered
                    // as a failure that wraps the original exception, which also resets the
                    // loading flag.
                    Logger.error("sspServiceClient ${e.message}", e)

                    manager.sentryRepository.report(
                        tag = "UNKNOWN_LOAD_AD_ERROR",
                        error = e,
                        extra = mapOf(
                            "placement.id" to placementId,
                            "placement.type" to placementType.name,
                        )
                    )

                    val error = ErrorInfo("Error Loading Ad", e)
                    manager.deliverResult(
                        placementType,
                        PrivonorResults.Fail(error),
                        observer
                    )
                }
            }
        }

        /**
         * Builds a fixed response around markup read from a raw resource and loads it through the
         * PRIVONOR adapter. Results go to the given observer through AdLoadObserverAdapter.
         */
        private fun runMockedLoad(context: Context, mockedMraidPath: String, manager: AdManager, placementId: String, observer: PrivonorAdObserver?) {
            // If no raw resource has this name, getIdentifier returns 0 and openRawResource throws
            // Resources.NotFoundException.
            val resId =
                context.resources.getIdentifier(mockedMraidPath, "raw", context.packageName)
            // use closes the stream after reading, and the bytes are decoded as UTF-8.
            val adm =
                context.resources.openRawResource(resId).use { stream ->
                    val bytes = ByteArray(stream.available())
                    stream.read(bytes)
                    String(bytes, Charsets.UTF_8)
                }

            manager.setExternalUserId("Mraid_externalUserId")

            val bidderInfo = BidderInfo(
                name = AdvancedBidding.PRIVONOR.name,
                advanced_bidding = AdvancedBidding.PRIVONOR
            )
            val billing = AuctionBillingEncrypted(
                price = ByteString.EMPTY,
                margin_on_dsp = ByteString.EMPTY,
                margin_on_publisher = ByteString.EMPTY
            )

            // With exp = 3600, loadFromCache treats this entry as expired 3,600,000 ms after its
            // createdAt.
            val bidResponse = BidResponse(
                id = "mockedID",
                adm = adm,
                bidder = bidderInfo,
                billing = billing,
                api = APIFramework.MRAID_2,
                exp = 3600,
                bid_id = "bidID",
                imp_id = "imp_id"
            )

            // The type is fixed to VIDEO_INTERSTITIAL whatever placementId is given, so results
            // are delivered with that type.
            val placementType = PlacementType.VIDEO_INTERSTITIAL
            val reward = Reward(amount = 5.5f, item = "Points")
            val placement = Placement(
                id = placementId,
                type = placementType,
                reward = reward
            )
            val requestAdResponse = RequestAdResponse(
                bid_response = bidResponse,
                request_id = "mockedRequestId",
                placement = placement
            )

            val cacheableAdResponse = AdLoadRecord(
                placementId = placementId,
                requestId = "mockedRequestId",
                adResponse = requestAdResponse,
                createdAt = System.currentTimeMillis()
            )

            // The adapter's success carries the AdLoadRecord, which is reduced here to its
            // placement id so the result matches PrivonorResults<String>.
            val onSuccess = { _: PlacementType, adThing: PrivonorResults<*> ->
                val adHandler = AdLoadObserverAdapter(observer)
                when (adThing) {
                    is PrivonorResults.Fail -> {
                        // The lambda ignores its own PlacementType argument and uses the record's
                        // type. A failure is passed on unchanged, only cast to the String result
                        // type.
                        manager.deliverResult(
                            cacheableAdResponse.adResponse.placement.type,
                            adThing as PrivonorResults<String>,
                            adHandler
                        )
                    }

                    is PrivonorResults.Success<*> -> {
                        manager.deliverResult(
                            cacheableAdResponse.adResponse.placement.type,
                            PrivonorResults.Success(result = (adThing.result as AdLoadRecord).placementId),
                            adHandler
                        )
                    }
                }
                Unit
            }
            val adapter =
                manager.adapterFactory.getAdapter(AdvancedBidding.PRIVONOR)
            adapter.load(cacheableAdResponse, onSuccess)

            // nothing and wait for observer to be called.
        }

        /**
         * Only forwards to billingRepository.scheduleRetry; clearBilling is what puts the call on
         * the executor.
         */
        private fun doClearBilling(manager: AdManager) {
            manager.billingRepository.scheduleRetry()
        }
    }
}
