/*
 * Stand-in for the IronSource mediation SDK (com.ironsource.mediationsdk), an ad service that
 * can't be had here. It holds only what io.belriza reaches by reflection: the user id and the
 * impression data listener. It shows no ads; a test's own call to showAd reports an impression.
 * Not part of the SDK's jar.
 */
package com.ironsource.mediationsdk

import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener

object IronSource {
    /** The user id that the app gave, read by tests. */
    var givenUserId: String? = null
        private set
    private var listener: ImpressionDataListener? = null

    @JvmStatic
    fun setUserId(userId: String) {
        givenUserId = userId
    }

    @JvmStatic
    fun setImpressionDataListener(listener: ImpressionDataListener) {
        this.listener = listener
    }

    /** Test hook: an ad is shown, and the listener hears of its impression. */
    @JvmStatic
    fun showAd(impression: ImpressionData) = listener?.onImpressionSuccess(impression)
}
