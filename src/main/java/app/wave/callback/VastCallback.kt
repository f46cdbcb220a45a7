package app.wave.callback

import app.vast.model.VastAd
import io.privonor.wave.domain.PrivonorResults

interface VastCallback {
    /**
     * Receives the finished VAST load as an PrivonorResults wrapping the parsed ad.
     */
    fun onComplete(result: PrivonorResults<VastAd>)

}
