/*
 * Listener for the six activity lifecycle events that ActivityTracker forwards; each method
 * receives the activity concerned.
 */
package app.device.info

import android.app.Activity

interface ActivityCallback {
    fun onCreated(activity: Activity)
    fun onDestroyed(activity: Activity)
    fun onPaused(activity: Activity)
    fun onResumed(activity: Activity)
    fun onStarted(activity: Activity)
    fun onStopped(activity: Activity)
}
