/*
 * Registers itself for the Application's activity lifecycle callbacks and reacts only to activity
 * creation. When the new activity is an instance of the ad network's activity class, it forwards
 * an interstitial impression for that network. Calling unregister stops the watching.
 */
package io.belriza

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * Watches for a network's full-screen ad activity: each time one is created, an interstitial
 * impression of that network is forwarded to the SDK.
 */
internal class NetworkIntegration(
    context: Context,
    private val adActivity: Class<*>,
    private val network: String,
    private val sdk: BaseBelriZaSdk
) : Application.ActivityLifecycleCallbacks {

    /**
     * Casting the application context assumes it is an Application; otherwise construction throws
     * ClassCastException.
     */
    private val application = context.applicationContext as Application

    fun register() = application.registerActivityLifecycleCallbacks(this)

    fun unregister() = application.unregisterActivityLifecycleCallbacks(this)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // isInstance also matches subclasses, and an activity that is recreated, for example after
        // rotation, counts again.
        if (adActivity.isInstance(activity)) {
            sdk.forwardAdImpression(AdFormat.Interstitial, network, network, null, null, null, null, null, null)
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
