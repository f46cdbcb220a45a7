/*
 * Loads and shows won bids with the SDK's own renderers. loadAd stores the caller's callback by
 * placement type. MRAID bids are then saved and handed to AdLoadAction on the executor, while VAST
 * bids start the fetch of the install-prompt template and the VAST load side by side. Whichever
 * flow finishes calls finishLoad or onLoadError, and that call takes out the waiting callback and
 * answers it. preloadAd starts the matching activity by class name, choosing it from the stored
 * record's API framework.
 */
package app.ad.render

import a.a.a.network.HttpClient
import ad.cache.AdLoadRecord
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.URLUtil
import app.ad.render.adapter.BaseAdAdapter
import app.ads.request.MetadataRepository
import app.ads.request.VastLoader
import app.crashreport.SentryReporter
import app.device.info.PlayerController
import app.executor.TaskExecutor
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.api.third_party.iab.openrtb.v2.APIFramework
import io.privonor.wave.domain.PrivonorResults
import java.util.concurrent.ConcurrentHashMap
import wave.core.internal.common.util.AdapterInfo
import wave.core.internal.di.ServiceLocator

/**
 * The SDK's own adapter (PRIVONOR bids): VAST video through VastPlayerActivity, MRAID markup
 * through PrivonorMraidActivity.
 */
class AdSession(
    val context: Context,
    val metadataRepository: MetadataRepository,
    val errorReporter: SentryReporter,
    private val httpClient: HttpClient,
    private val executor: TaskExecutor,
    private val vastLoader: VastLoader,
) : BaseAdAdapter<AdapterInfo>() {

    /** The load callbacks waiting for their record, one load per placement type at a time. */
    private val pending = ConcurrentHashMap<PlacementType, (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit>()

    /**
     * A nested class can reach the session's private httpClient, which is why the loader is given
     * the session itself.
     */
    val vastProcessor = InstallPromptLoader(this)

    override fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) {
        val response = cacheableAdResponse.adResponse
        // Stored before the load starts, so that finishLoad or onLoadError can find the callback
        // however fast the load ends.
        pending[response.placement.type] = callback
        if (isMraid(response)) {
            executor.execute {
                // A VAST record is saved by VastResultListener once its media is there.
                if (canCacheAd(cacheableAdResponse)) metadataRepository.saveAdResponse(cacheableAdResponse)
                AdLoadAction(this, cacheableAdResponse)()
            }
        } else {
            vastProcessor.process(response.bid_response.adm, response)
            vastLoader.loadVast(response.bid_response.adm, VastResultListener(cacheableAdResponse, this))
        }
    }

    fun finishLoad(cacheableAdResponse: AdLoadRecord) {
        val type = cacheableAdResponse.adResponse.placement.type
        // remove-then-invoke answers each stored callback at most once, and a second finish for
        // the same type does nothing.
        pending.remove(type)?.invoke(type, PrivonorResults.Success(cacheableAdResponse))
    }

    fun onLoadError(type: PlacementType, exception: Exception) {
        pending.remove(type)?.invoke(type, PrivonorResults.Fail(exception))
    }

    override fun preloadAd(context: Context, placementId: String, type: PlacementType) {
        val response = metadataRepository.getAdResponse(placementId, type)?.adResponse
        // When no record is stored for the placement, the VAST player is chosen.
        val activity = if (response != null && isMraid(response)) "io.privonor.wave.ui.mraid.ui.PrivonorMraidActivity"
        else "io.privonor.wave.ui.vast.ui.VastPlayerActivity"
        val intent = Intent().setClassName(context, activity)
            .putExtra("Privonor_Ad_Placement_Id", placementId)
            .putExtra("Privonor_Ad_Placement_Type", type.value)
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an activity, such as the application.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Every api value outside the three MRAID versions, including an unset one, counts as VAST.
     */
    private fun isMraid(response: RequestAdResponse) = response.bid_response.api in MRAID

    /**
     * Fetches the template of the bid's install prompt, if it has one, for the renderers.
     */
    class InstallPromptLoader(private val session: AdSession) {
        fun process(adm: String, response: RequestAdResponse) {
            // A bid without an install prompt fetches nothing.
            val prompt = response.bid_response.ext?.privonor_ext?.install_prompt ?: return
            // URLUtil takes the file name from the URL and uses text/html to choose an extension
            // when the URL gives none.
            val fileName = URLUtil.guessFileName(prompt.template_url, null, "text/html")
            session.httpClient.enqueueRequest(
                prompt.template_url,
                PlayerController(ServiceLocator, response.placement, fileName, InstallPromptCallback(prompt, session))
            )
        }
    }

    private companion object {
        val MRAID = setOf(APIFramework.MRAID_1, APIFramework.MRAID_2, APIFramework.MRAID_3)
    }
}
