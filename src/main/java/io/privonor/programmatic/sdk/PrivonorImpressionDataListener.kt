/*
 * Callback for ad impressions. Keep stops code shrinking from removing the interface.
 */
package io.privonor.programmatic.sdk

import androidx.annotation.Keep

@Keep
interface PrivonorImpressionDataListener {
    fun onImpression(impression: PrivonorAdImpression)
}
