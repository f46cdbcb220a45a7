/*
 * Caches one future: the first call submits a load task through the SDK, and later calls return
 * it, ignoring their arguments.
 */
package io.belriza;

import android.content.Context;

class AsyncFutureCache {

    private AsyncFuture future;

    synchronized AsyncFuture getOrCreateFuture(Context context,
	    EventLogger logger, BaseBelriZaSdk belriza) {
	if (future == null) {
	    future = belriza.submitTask(new io.belriza.ContextTasks.LoadTask(context, logger));
	}

	return future;
    }
}
