/*
 * Base of every adapter. Subclasses implement loadAd and preloadAd, while load and show are fixed
 * entry points that delegate to them. canShow combines three overridable switches with a check
 * that the downloaded media file still exists, so a record counts as showable only while its file
 * is on disk. The adapter's info and its two flags are held here, and atomic types make the flags
 * safe to share across threads.
 */
package app.ad.render.adapter

import ad.cache.AdLoadRecord
import android.content.Context
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.domain.PrivonorResults
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import wave.core.internal.common.util.AdapterInfo

/**
 * One way of loading and showing a won bid: the SDK's own renderers or an ad network's SDK.
 */
abstract class BaseAdAdapter<I : AdapterInfo> {
    val initialized = AtomicBoolean(false)
    val enabled = AtomicBoolean(false)
    /**
     * Stays null until setInfo is called.
     */
    private var info: I? = null

    fun getInfo(): I? = info

    fun setInfo(info: I) {
        this.info = info
    }

    open fun requiresDownload(): Boolean = true

    open fun canCacheAd(cacheableAdResponse: AdLoadRecord): Boolean = true

    open fun isAlwaysValid(): Boolean = false

    abstract fun loadAd(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    )

    /** Starts what shows the loaded ad of the placement. */
    abstract fun preloadAd(context: Context, placementId: String, type: PlacementType)

    fun load(
        cacheableAdResponse: AdLoadRecord,
        callback: (PlacementType, PrivonorResults<AdLoadRecord>) -> Unit
    ) = loadAd(cacheableAdResponse, callback)

    /**
     * A record whose media had to be downloaded can only be shown while the file is there.
     */
    open fun canShow(cacheableAdResponse: AdLoadRecord): Boolean {
        // Returns true at once for an adapter that is always valid or that downloads nothing, and
        // for a record with no VAST model, such as an MRAID one.
        if (isAlwaysValid() || !requiresDownload() || cacheableAdResponse.vastModel == null) return true
        // A path such as /cache/a.mp4 is showable only while that file exists. A null or empty
        // path gives false.
        return cacheableAdResponse.selectedMediaFilePath?.takeIf { it.isNotEmpty() }?.let { File(it).exists() } ?: false
    }

    fun show(context: Context, placementId: String, type: PlacementType) = preloadAd(context, placementId, type)
}
