/*
 * Lets a coroutine wait for the future's result: await suspends and registers a one-shot promise
 * that resumes it, and awaitOrNull limits that wait.
 */
package io.belriza

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

internal class PromiseFuture : AbstractAsyncFuture() {

    override suspend fun await(): Any? = suspendCancellableCoroutine { continuation ->
        val called = AtomicBoolean()

        registerPromiseCallback(ContinuationPromise(called, continuation))
    }

    /**
     * A timeout and a resolved null result both return null.
     */
    override suspend fun awaitOrNull(timeout: Long, unit: TimeUnit) = withTimeoutOrNull(unit.toMillis(timeout)) { await() }

}
