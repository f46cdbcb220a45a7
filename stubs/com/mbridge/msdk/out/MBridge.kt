/*
 * STAND-IN for Mintegral's SDK (not on any registry reached here): only the members the SDK calls.
 * It shows nothing and earns nothing: a bid loads when the SDK was initialized and the bid token
 * is there, and showing it calls the listener back as a fully watched ad would.
 */
package com.mbridge.msdk.out

import android.content.Context

class MBridgeSDK internal constructor() {
    /** The app id and key given to init. */
    @Volatile
    var ids: Pair<String, String>? = null
        private set

    fun getMBConfigurationMap(appId: String, appKey: String): Map<String, String> =
        mapOf("appId" to appId, "appKey" to appKey)

    fun init(configuration: Map<String, String>, context: Context) {
        ids = configuration.getValue("appId") to configuration.getValue("appKey")
    }
}

object MBridgeSDKFactory {
    private val sdk = MBridgeSDK()

    @JvmStatic
    fun getMBridgeSDK(): MBridgeSDK = sdk
}

class MBridgeIds(val placementId: String, val unitId: String) {
    override fun toString() = "MBridgeIds(placementId=$placementId, unitId=$unitId)"
}

class RewardInfo(val isCompleteView: Boolean) {
    override fun toString() = "RewardInfo(isCompleteView=$isCompleteView)"
}

interface RewardVideoListener {
    fun onLoadSuccess(ids: MBridgeIds?)
    fun onVideoLoadSuccess(ids: MBridgeIds?)
    fun onVideoLoadFail(ids: MBridgeIds?, message: String?)
    fun onAdShow(ids: MBridgeIds?)
    fun onAdClose(ids: MBridgeIds?, info: RewardInfo?)
    fun onShowFail(ids: MBridgeIds?, message: String?)
    fun onVideoAdClicked(ids: MBridgeIds?)
    fun onVideoComplete(ids: MBridgeIds?)
    fun onEndcardShow(ids: MBridgeIds?)
}

/** Loads one rewarded bid from its token and shows it. */
class MBBidRewardVideoHandler(context: Context, placementId: String, unitId: String) {
    private val ids = MBridgeIds(placementId, unitId)
    private var listener: RewardVideoListener? = null
    private var loaded = false

    fun setRewardVideoListener(listener: RewardVideoListener) {
        this.listener = listener
    }

    /**
     * Calls the listener back at once on the calling thread, where the library loads over the
     * network and answers later.
     */
    fun loadFromBid(token: String) {
        val error = bidError(token)
        if (error != null) return listener?.onVideoLoadFail(ids, error) ?: Unit
        loaded = true
        listener?.onLoadSuccess(ids)
        listener?.onVideoLoadSuccess(ids)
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

/** Why a bid can't load: the SDK was not initialized or the token is empty. */
internal fun bidError(token: String): String? = when {
    MBridgeSDKFactory.getMBridgeSDK().ids == null -> "SDK not initialized"
    token.isEmpty() -> "empty bid token"
    else -> null
}
