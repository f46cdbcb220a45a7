/*
 * Wraps a java.util.concurrent.Future as an AsyncFuture: blocking get, cancel and status calls go
 * straight to the future, suspending waits run the blocking get on the IO dispatcher, and promise
 * callbacks are handed to the SDK.
 */
package io.belriza

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SdkAsyncFuture(private val future: Future<Any?>,
                              private val sdk: BaseBelriZaSdk
) : AsyncFuture<Any?> {
    override fun get() = future.get()

    override fun get(timeout: Long, unit: TimeUnit) = future.get(timeout, unit)

    override suspend fun await() = withContext(Dispatchers.IO) {
        @Suppress("BlockingMethodInNonBlockingContext")
        get()
    }

    /**
     * A timeout yields null instead of an exception; other failures of get, such as
     * ExecutionException or cancellation, still propagate.
     */
    override suspend fun awaitOrNull(timeout: Long, unit: TimeUnit) = withContext(Dispatchers.IO) {
        try {
            @Suppress("BlockingMethodInNonBlockingContext")
            get(timeout, unit)
        } catch (e: TimeoutException) {
            null
        }
    }

    override fun cancel(mayInterruptIfRunning: Boolean) = future.cancel(mayInterruptIfRunning)

    override fun isCancelled() = future.isCancelled

    override fun isDone() = future.isDone

    override fun registerPromiseCallback(promise: Promise<Any?>) {
        sdk.toPromise(future, promise)
    }
}
