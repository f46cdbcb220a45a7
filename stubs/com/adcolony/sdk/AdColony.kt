/*
 * Stand-in for the AdColony SDK (com.adcolony.sdk), an ad service that can't be had here: only the
 * full-screen ad activity that io.belriza watches for and the version it reads. It shows no ads;
 * a test starts the activity itself. Not part of the SDK's jar.
 */
package com.adcolony.sdk

import android.app.Activity

open class AdColonyInterstitialActivity : Activity()

object AdColony {
    @JvmStatic
    fun getSDKVersion() = "stand-in"
}
