/*
 * Forwards ad impressions from the wave SDK to one listener. A single wave listener converts each
 * wave impression into this package's impression type and passes it to whichever listener is
 * currently stored. Adding a listener stores it and registers the wave listener. Removing one
 * clears the stored listener and unregisters. Only one listener is held, so a second add replaces
 * the first.
 */
package io.privonor.programmatic.sdk

import androidx.annotation.Keep
import io.privonor.wave.sdk.PrivonorWave

@Keep
object PrivonorProgrammatic {

    private var _listener: PrivonorImpressionDataListener? = null

    private val waveListener = object: io.privonor.wave.sdk.PrivonorImpressionDataListener {
        override fun onImpression(impression: io.privonor.wave.sdk.PrivonorAdImpression) {
            // `provider` and `platform` are not copied from the wave impression, so they get this
            // type's default values.
            val impression = PrivonorAdImpression(
                userId = impression.userId,
                placementId = impression.placementId,
                type = impression.type,
                auctionId = impression.auctionId,
                bidderName = impression.bidderName,
                appId = impression.appId,
                deviceId = impression.deviceId
            )
            // When no listener is stored, the converted impression is dropped.
            _listener?.onImpression(impression)
        }
    }

    @JvmStatic
    internal fun addAdImpressionDataListener(listener: PrivonorImpressionDataListener) {
        _listener = listener
        PrivonorWave.addAdImpressionDataListener(waveListener)
    }

    @JvmStatic
    internal fun removeAdImpressionDataListener(listener: PrivonorImpressionDataListener) {
        _listener = null
        PrivonorWave.removeAdImpressionDataListener(waveListener)
    }

}
