/*
 * Tracks each activity's lifecycle state in a weak-keyed map fed by the application's lifecycle
 * callbacks, and answers which activity is currently resumed. Every read and write of the map and
 * of the last-resumed reference happens under this object's monitor. Pause and resume are also
 * passed on to the SDK instance from SdkHolder when one exists, but only after the lock is
 * released, so the SDK handler never runs while holding this tracker's monitor.
 */
package io.belriza;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private enum ActivityState {
        CREATED,
        STARTED,
        RESUMED,
        PAUSED,
        STOPPED;
    }

    /**
     * Weak keys let an entry drop once its activity is collected, even if no destroy callback ever
     * arrives.
     */
    private final Map<Activity, ActivityState> states = new WeakHashMap<Activity, ActivityState>();
    private WeakReference<Activity> lastResumed = null;

    /**
     * Returns any RESUMED entry, with the choice among several left to map order; otherwise it
     * falls back to the last resumed activity, which may since have paused or stopped, or null
     * once collected.
     */
    synchronized Activity getResumedActivity() {
        for (Map.Entry<Activity, ActivityState> item : states.entrySet()) {
            if (item.getValue() == ActivityState.RESUMED) {
                return item.getKey();
            }
        }
        return lastResumed != null ? lastResumed.get() : null;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle bundle) {
        states.put(activity, ActivityState.CREATED);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        states.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (this) {
            states.put(activity, ActivityState.PAUSED);
        }

        BaseBelriZaSdk sdk = SdkHolder.getInstance();
        if (sdk != null) {
            sdk.handleActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            states.put(activity, ActivityState.RESUMED);
            lastResumed = new WeakReference<>(activity);
        }

        BaseBelriZaSdk sdk = SdkHolder.getInstance();
        if (sdk != null) {
            sdk.handleActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // No-op
    }

    @Override
    public synchronized void onActivityStarted(Activity activity) {
        states.put(activity, ActivityState.STARTED);
    }

    @Override
    public synchronized void onActivityStopped(Activity activity) {
        states.put(activity, ActivityState.STOPPED);
    }
}
