/*
 * A future whose outcome is set once from outside. settle records a value or an error under the
 * object's lock and counts down a one-shot latch that the blocking get calls wait on. Promise
 * callbacks are queued until settling, or told at once if the future is already settled.
 * Cancellation is not supported.
 */
package io.belriza

import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A future settled from outside by resolve or reject; only the first settles it. Promises
 * registered before or after are told the outcome once.
 */
abstract class AbstractAsyncFuture : AsyncFuture<Any?> {
    private val done = CountDownLatch(1)
    private var value: Any? = null
    private var error: Throwable? = null
    private val promises = ArrayList<Promise<Any?>>()

    fun resolve(result: Any?) = settle(result, null)

    fun reject(exception: Throwable) = settle(null, exception)

    private fun settle(result: Any?, exception: Throwable?) {
        val waiting = synchronized(this) {
            // A second resolve or reject finds the latch at zero and is ignored.
            if (done.count == 0L) return
            value = result
            error = exception
            done.countDown()
            // Queued promises are copied and cleared inside the lock but told outside it, so
            // callbacks run without holding the lock and each queued promise is told once.
            ArrayList(promises).also { promises.clear() }
        }
        waiting.forEach { tell(it) }
    }

    private fun tell(promise: Promise<Any?>) {
        val e = error
        if (e != null) promise.reject(e) else promise.resolve(value)
    }

    override fun registerPromiseCallback(promise: Promise<Any?>) {
        synchronized(this) {
            // Checked under the same lock as settle, so a promise is either queued before settling
            // or told directly afterwards, and is not missed.
            if (done.count > 0L) {
                promises.add(promise)
                return
            }
        }
        tell(promise)
    }

    override fun get(): Any? {
        done.await()
        // The stored cause is wrapped in ExecutionException, as the Future contract requires.
        error?.let { throw ExecutionException(it) }
        return value
    }

    override fun get(timeout: Long, unit: TimeUnit): Any? {
        if (!done.await(timeout, unit)) throw TimeoutException()
        error?.let { throw ExecutionException(it) }
        return value
    }

    override fun cancel(mayInterruptIfRunning: Boolean) = false

    override fun isCancelled() = false

    override fun isDone() = done.count == 0L
}
