/*
 * STAND-IN for Mintegral's SDK (not on any registry reached here): only the members the SDK calls.
 * It shows nothing and earns nothing: a bid loads when the SDK was initialized and the bid token
 * is there, and showing it calls the listener back as a fully watched ad would.
 */
package com.mbridge.msdk.newinterstitial.out

import android.content.Context
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.bidError

interface NewInterstitialListener {
    fun onLoadCampaignSuccess(ids: MBridgeIds?)
    fun onResourceLoadSuccess(ids: MBridgeIds?)
    fun onResourceLoadFail(ids: MBridgeIds?, message: String?)
    fun onAdShow(ids: MBridgeIds?)
    fun onAdClose(ids: MBridgeIds?, info: RewardInfo?)
    fun onShowFail(ids: MBridgeIds?, message: String?)
    fun onAdClicked(ids: MBridgeIds?)
    fun onVideoComplete(ids: MBridgeIds?)
    fun onAdCloseWithNIReward(ids: MBridgeIds?, info: RewardInfo?)
    fun onEndcardShow(ids: MBridgeIds?)
}

/** Loads one interstitial bid from its token and shows it. */
class MBBidNewInterstitialHandler(context: Context, placementId: String, unitId: String) {
    private val ids = MBridgeIds(placementId, unitId)
    private var listener: NewInterstitialListener? = null
    private var loaded = false

    fun setInterstitialVideoListener(listener: NewInterstitialListener) {
        this.listener = listener
    }

    /**
     * Calls the listener back at once on the calling thread, where the library loads over the
     * network and answers later.
     */
    fun loadFromBid(token: String) {
        val error = bidError(token)
        if (error != null) return listener?.onResourceLoadFail(ids, error) ?: Unit
        loaded = true
        listener?.onLoadCampaignSuccess(ids)
        listener?.onResourceLoadSuccess(ids)
    }

    fun showFromBid() {
        val listener = listener ?: return
        if (!loaded) return listener.onShowFail(ids, "no ad loaded")
        loaded = false
        listener.onAdShow(ids)
        listener.onVideoComplete(ids)
        listener.onAdClose(ids, RewardInfo(isCompleteView = true))
    }
}
