/*
 * Already-completed future. Every get and await returns the value at once and ignores any timeout,
 * a registered promise is resolved right away on the caller's thread, and cancel always returns
 * false.
 */
package io.belriza.async

import io.belriza.AsyncFuture
import io.belriza.Promise
import java.util.concurrent.TimeUnit

/**
 * A future that holds its value from the start.
 */
class ResolvedFuture<T>(private val value: T) : AsyncFuture<T> {
    override fun get(): T = value
    override fun get(timeout: Long, unit: TimeUnit): T = value
    override suspend fun await(): T = value
    override suspend fun awaitOrNull(timeout: Long, timeUnit: TimeUnit): T? = value
    override fun registerPromiseCallback(promise: Promise<T>) = promise.resolve(value)
    override fun cancel(mayInterruptIfRunning: Boolean) = false
    override fun isCancelled() = false
    override fun isDone() = true
}
