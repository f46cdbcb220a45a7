/*
 * Application lifecycle callback that logs each activity event with the activity's component name.
 * It then forwards the event to every registered ActivityCallback, in the order the listeners were
 * added. Save-instance-state events are neither logged nor forwarded.
 */
package app.device.info

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArraySet

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * The copy-on-write set ignores duplicate listeners and allows adds from other threads during
     * dispatch. Each loop walks a snapshot, so a listener added mid-dispatch first receives the
     * next event, not the current one.
     */
    private val callbacks: CopyOnWriteArraySet<ActivityCallback> by lazy {
        CopyOnWriteArraySet()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.printInfo("ActivityHandler#onActivityCreated: " + activity.componentName)
        for (callback in callbacks) {
            callback.onCreated(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.printInfo("ActivityHandler#onActivityDestroyed: " + activity.componentName)
        for (callback in callbacks) {
            callback.onDestroyed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.printInfo("ActivityHandler#onActivityPaused: " + activity.componentName)
        for (callback in callbacks) {
            callback.onPaused(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Logger.printInfo("ActivityHandler#onActivityResumed: " + activity.componentName)
        for (callback in callbacks) {
            callback.onResumed(activity)
        }
    }

    /**
     * Left empty, so saved state never reaches listeners.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.printInfo("ActivityHandler#onActivityStarted: " + activity.componentName)
        for (callback in callbacks) {
            callback.onStarted(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.printInfo("ActivityHandler#onActivityStopped: " + activity.componentName)
        for (callback in callbacks) {
            callback.onStopped(activity)
        }
    }

    /**
     * Adding a listener that is already registered leaves the set unchanged.
     */
    fun addCallback(callback: ActivityCallback) {
        callbacks.add(callback)
    }

    companion object {
        var initialized = false
    }
}
