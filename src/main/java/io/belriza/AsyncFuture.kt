package io.belriza

import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * A Future that can also be awaited from coroutines or reported through a Promise callback.
 */
interface AsyncFuture<T> : Future<T> {

    /**
     * Suspends the current coroutine until the result is available.
     *
     * @return the computed result of type [T]
     */
    public suspend fun await(): T


    /**
     * Suspends the current coroutine until the result is available or the given timeout elapses.
     *
     * @return the computed result, or `null` if none is available in time.
     */
    @Throws(ExecutionException::class)
    public suspend fun awaitOrNull(timeout: Long, timeUnit: TimeUnit): T?

    public fun registerPromiseCallback(promise: Promise<T>)

}
