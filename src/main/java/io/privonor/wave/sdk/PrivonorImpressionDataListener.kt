/*
 * Callback that receives an impression; @Keep keeps the interface from being removed by code
 * shrinking.
 */
package io.privonor.wave.sdk

import androidx.annotation.Keep

@Keep
interface PrivonorImpressionDataListener {
    fun onImpression(impression: PrivonorAdImpression)
}
