/*
 * Builds ad requests for an SSP service and decides whether an ad that was already loaded may be
 * served again. requestAd gathers the user, device, banner size, user-acquisition data, session
 * and SDK info from MetadataRepository. It adds one optional bidding extension per registered
 * mediation adapter that can supply its ids and token. It then queues a log of the request on the
 * executor and makes a blocking call through SSPServiceClient. isReusable checks a cached
 * AdLoadRecord against its bid expiry and in-use status, and clears the record's stored state once
 * it fails either check.
 */
package app.ads.request

import androidx.annotation.WorkerThread

import app.ads.sdk.adapter.meta.MetaAdapter
import app.ads.sdk.adapter.mintegral.MintegralAdapter
import app.ads.sdk.adapter.pangle.PangleAdapter
import app.ads.sdk.adapter.vungle.VungleAdapter
import ad.errors.ErrorInfo
import app.executor.ExecutorPriority as ExecutorType
import app.executor.TaskExecutor
import ad.cache.AdLoadRecord
import app.device.info.Logger

import com.bytedance.sdk.openadsdk.TTAdSdk
import com.facebook.ads.BidderTokenProvider
import com.mbridge.msdk.mbbid.out.BidManager
import com.vungle.warren.Vungle

import io.privonor.wave.api.ext.adapter.meta.v1.MetaRequestAdExt
import io.privonor.wave.api.ext.adapter.mintegral.v1.MintegralRequestAdExt
import io.privonor.wave.api.ext.adapter.mintegral.v1.Orientation
import io.privonor.wave.api.ext.adapter.pangle.v1.NetworkIds
import io.privonor.wave.api.ext.adapter.pangle.v1.PangleRequestAdExt
import io.privonor.wave.api.ext.adapter.vungle.v1.VungleRequestAdExt
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import io.privonor.wave.api.shared.ua.v1.UA
import io.privonor.wave.api.shared.user.v1.User
import io.privonor.wave.api.shared.wrapper.v1.Wrapper
import io.privonor.wave.api.ssp.service.v1.Banner
import io.privonor.wave.api.ssp.service.v1.RequestAdExt
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.api.ssp.service.v1.SSPServiceClient
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest
import io.privonor.wave.sdk.PrivonorBannerConfig
import io.privonor.wave.sdk.UserAcquisitionParameters
import io.privonor.wave.sdk.adapter.PrivonorAdaptersType

import java.util.GregorianCalendar
import java.util.UUID

/**
 * The executor is used only for the request log; the SSP client carries the actual call, and
 * wrapperRepository supplies a pair read as (type, version).
 */
class AdRequester(
    val executor: TaskExecutor,
    val sspServiceClient: SSPServiceClient,
    val metadataRepository: MetadataRepository,
    val wrapperRepository: WrapperInfo,
) {

    /**
     * Returns false for a null record without touching the repository, so nothing is removed in
     * that case.
     */
    fun isReusable(adLoadRecord: AdLoadRecord?): Boolean {
        if (adLoadRecord == null) {
            return false
        }

        // exp is taken as seconds and scaled to ms; a missing, zero or negative exp gives null,
        // meaning the ad never expires by time. Example: exp = 30 gives 30000, so a record created
        // 31 s ago counts as expired.
        val expMs: Int? = (adLoadRecord.adResponse.bid_response.exp ?: 0)
            .let { exp -> exp * 1000 }
            .takeIf { it > 0 }
        val isExpired = expMs != null && System.currentTimeMillis() - adLoadRecord.createdAt > expMs
        val placementType = adLoadRecord.adResponse.placement.type
        // The repository's status value is read as "in use"; an ad already in use is not handed
        // out a second time.
        val isInUse = metadataRepository.getAdStatus(
            placementId = adLoadRecord.placementId,
            requestId = adLoadRecord.requestId,
            type = placementType,
        )

        // remove the ad status once the ad can no longer be reused
        val isReusable = !isExpired && !isInUse
        // Clearing the state here means a later check for the same placement, request and type
        // starts with no stored status.
        if (!isReusable) {
            metadataRepository.removeAdState(
                adLoadRecord.placementId,
                placementType,
                adLoadRecord.requestId
            )
        }

        return isReusable
    }

    /**
     * Runs the whole request on the calling thread and blocks on the network call, so it must not
     * be called on the main thread.
     */
    @WorkerThread
    @Throws(ErrorInfo::class)
    fun requestAd(placementId: String, config: PrivonorBannerConfig?): RequestAdResponse {
        // Only an empty id is rejected here; any other string is sent as given.
        if (placementId.isEmpty()) {
            throw ErrorInfo("Placement Id is missing")
        }

        // build request model
        val user = metadataRepository.getUser()

        // The advertising ID is refreshed before the device is built. If the lookup fails, only a
        // warning is logged and the previously stored value is left in place.
        metadataRepository.deviceUtil.advertisingId().also { result ->
            if (result.isNullOrEmpty()) {
                Logger.warn("Unable to refresh GAID")
            } else {
                MetadataRepository.cache["io.privonor.wave.GOOGLE_ADVERTISER_ID"] =
                    result
                metadataRepository.sharedPref.store(
                    "io.privonor.wave.GOOGLE_ADVERTISER_ID",
                    result
                )
            }
        }

        // creating bid request
        val device: BidRequest.Device = metadataRepository.deviceUtil.buildDevice(
            metadataRepository.getGoogleAdvertiserId(),
            metadataRepository.getUserAnswerToDataPrivacy(),
        )

        // With no config the request carries no banner, and the log below skips the banner line.
        val banner = run {
            if (config == null) {
                return@run null
            }

            Banner(
                w = config.bannerSize.width,
                h = config.bannerSize.height,
            )
        }

        val bidRequest =
            io.privonor.wave.api.ssp.service.v1.BidRequest(
                app = metadataRepository.getApp(),
                device = device,
                user = user,
                banner = banner,
            )

        // The in-memory cache wins when it holds a UserAcquisitionParameters object. A missing
        // entry or one of another type falls back to persistent storage.
        val userAcquisitionParam = MetadataRepository.cache["io.privonor.wave.UA_PARAMETERS_OBJECT"]
            ?.let { it as? UserAcquisitionParameters }
            ?: metadataRepository.uaParametersStorage.getUserAparam()

        // ua is null only when neither source has parameters. Empty channel and network strings
        // are sent as "" rather than null.
        val ua = userAcquisitionParam?.run {
            UA(
                channel = channel.orEmpty(),
                network = network.orEmpty(),
                sub_id = subId,
                installed_at = installedAtMilli.let {
                    // A non-positive install time gets offset 0 but still yields a Timestamp, so
                    // installedAtMilli = 0 becomes Timestamp(0, 0).
                    if (it <= 0L) {
                        0
                    }
                    else {
                        // The offset is the default time zone's offset at the install instant, in
                        // ms, including any daylight saving in force then.
                        GregorianCalendar.getInstance().timeZone.getOffset(
                            it,
                        )
                    }
                }?.let { timeZoneOffset ->
                    Timestamp(
                        timestamp = installedAtMilli,
                        timezone_offset = timeZoneOffset,
                    )
                },
            )
        }

        // Missing acquisition data is logged as an error but does not stop the request; it is sent
        // with ua = null.
        if (ua == null) {
            Logger.error(
                """
        Please make sure you call PrivonorWave.setUAParameters(UserAcquisitionParameters)
        and provide the following parameters
            Network: String,
            channel: String,
            subId: String,
            installedAt: Date
        Contact Your Acme Representative for more info
    """,
                IllegalArgumentException("User Acquistion is not provided"),
            )
        }

        // creating request with extra data
        val requestId = UUID.randomUUID().toString()
        val sdk = metadataRepository.createSdk()
        val session = metadataRepository.getSession()
        // Each adapter block below yields its extension or null independently, so any mix of the
        // four may be sent.
        val adapterType = PrivonorAdaptersType.MINTEGRAL
        val mGExt =
            if (metadataRepository.adapterFactory.hasAdapter(adapterType)) {
                val adapter: MintegralAdapter =
                    metadataRepository.adapterFactory.getAdapter(adapterType)
                // The buyer uid is read only from an adapter that is both initialized and enabled;
                // otherwise the extension is dropped.
                val buyerId = if (adapter.initialized.get() && adapter.enabled.get()) {
                    BidManager.getBuyerUid(adapter.context)
                } else null
                val mintegralAdaptersInfo = adapter.getInfo()
                val appId = if (adapter.initialized.get() && adapter.enabled.get() && mintegralAdaptersInfo != null)
                    mintegralAdaptersInfo.appId
                else null
                // Both the buyer uid and the app id must be non-empty. Orientation and version are
                // fixed values, not read from the device.
                if (buyerId.isNullOrEmpty() || appId.isNullOrEmpty()) null
                else {
                    MintegralRequestAdExt(
                        buyer_uid = buyerId,
                        orientation = Orientation.PORTRAIT,
                        version = "1.0.2",
                        app_id = appId,
                    )
                }
            } else null
        val vungleType = PrivonorAdaptersType.VUNGLE
        val vExt =
            if (metadataRepository.adapterFactory.hasAdapter(vungleType)) {
                val adapter: VungleAdapter =
                    metadataRepository.adapterFactory.getAdapter(vungleType)
                // Unlike the Mintegral block, the token is fetched without checking the adapter's
                // initialized or enabled flags.
                val bidToken = Vungle.getAvailableBidTokens(adapter.context)
                val vungleAdapterInfo = adapter.getInfo()
                if (vungleAdapterInfo == null || vungleAdapterInfo.appId.isEmpty() || bidToken.isNullOrEmpty()) null
                else {
                    VungleRequestAdExt(
                        app_id = vungleAdapterInfo.appId,
                        bid_token = bidToken,
                    )
                }
            } else null

        val metaType = PrivonorAdaptersType.META
        val mExt =
            if (metadataRepository.adapterFactory.hasAdapter(metaType)) {
                val adapter: MetaAdapter =
                    metadataRepository.adapterFactory.getAdapter(metaType)
                val bidToken = BidderTokenProvider.getBidderToken(adapter.context)
                val metaAdapterInfo = adapter.getInfo()
                val appId = metaAdapterInfo?.appId
                // The Meta extension needs both a non-empty bidder token and an app id from the
                // adapter info.
                if (bidToken.isNullOrEmpty() || appId.isNullOrEmpty()) null
                else {
                    MetaRequestAdExt(
                        bid_token = bidToken,
                        app_id = appId,
                    )
                }
            } else null

        val pangleType = PrivonorAdaptersType.PANGLE
        val pExt =
            if (metadataRepository.adapterFactory.hasAdapter(pangleType)) {
                val adapter =
                    metadataRepository.adapterFactory.getAdapter<PangleAdapter>(pangleType)
                val pangleAdapterInfo = adapter.getInfo()
                // The bidding token is requested only when adapter info exists.
                val pangleToken = pangleAdapterInfo?.run {
                    TTAdSdk.getAdManager().biddingToken
                }
                // Only a null token or null info drops the Pangle extension; an empty token is
                // still sent.
                if (pangleAdapterInfo == null || pangleToken == null) null
                else {
                    PangleRequestAdExt(
                        network_ids = NetworkIds(
                            appid = pangleAdapterInfo.appId,
                        ),
                        buyeruid = pangleToken,
                    )
                }
            } else null

        val requestAdExt = RequestAdExt(
            mintegral_ext = mGExt,
            vungle_ext = vExt,
            meta_ext = mExt,
            pangle_ext = pExt,
        )

        val wrapper = Wrapper(
            type = wrapperRepository.wrapper.first,
            version = wrapperRepository.wrapper.second,
        )
        val requestAdRequest = RequestAdRequest(
            bid_request = bidRequest,
            sdk = sdk,
            session = session,
            placement_config_id = placementId,
            request_id = requestId,
            ext = requestAdExt,
            ua = ua,
            wrapper = wrapper,
        )
        // Logging is handed to the executor before the blocking call, so it can run during or
        // after the call and never delays it.
        dispatchRequest(
            requestAdRequest,
            user,
            device
        )
        // Any failure from the blocking call is not caught here and reaches the caller.
        val requestAdResponse = sspServiceClient.RequestAd().executeBlocking(requestAdRequest)

        return requestAdResponse
    }

    fun dispatchRequest(
        request: RequestAdRequest,
        user: User,
        device: BidRequest.Device,
    ) {
        // Captures this requester so the queued task can read the session when it runs.
        executor.execute(ExecutorType.Default, task = { logRequest(request, this, user, device) })
    }

    /**
     * Identifiers are logged at info level; adapter extensions, banner size, wrapper, UA and
     * consent are logged at debug level.
     */
    private fun logRequest(
        request: RequestAdRequest,
        adRequester: AdRequester,
        user: User,
        device: BidRequest.Device,
    ) {

        // The session id is looked up again at logging time rather than taken from the request
        // object.
        val requestInfo = "\nRequesting ad: " +
                "\nRequestID = ${request.request_id}, \n" +
                "PlacementID = ${request.placement_config_id}, \n" +
                "SessionID = ${adRequester.metadataRepository.getSession().id}, \n" +
                "UserID = ${user.id}, \n" +
                "ExternalUserID = ${user.ext?.external_user_id}, \n" +
                "DeviceID = ${device.ifa}\n"
        Logger.info(requestInfo)
        val adaptersInfo = "\n" +
                "adapters:\n" +
                "Mintegral = ${request.ext?.mintegral_ext}\n" +
                "vungle = ${request.ext?.vungle_ext}\n" +
                "Meta = ${request.ext?.meta_ext}\n" +
                "Pangle = ${request.ext?.pangle_ext}\n"
        Logger.debug(adaptersInfo)

        // The banner line is written only when the request carries a banner, that is when a config
        // was passed.
        request.bid_request.banner?.let { banner ->
            val size =
                "\nBanner: size<W,H> = ${banner.w}x${banner.h}"
            Logger.debug(size)
        }
        val wrapperInfo = "\nWrapper: ${request.wrapper}"
        Logger.debug(wrapperInfo)

        val uaInfo = "\nUA: ${request.ua}"
        Logger.debug(uaInfo)

        // Consent is read from the user inside the bid request, so a missing user or ext prints
        // null.
        val consentInfo =
            "\nConsent: ${request.bid_request.user?.ext?.consent}\n"
        Logger.debug(consentInfo)
    }
}
