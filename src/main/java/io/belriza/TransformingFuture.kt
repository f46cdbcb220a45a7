/*
 * Wraps an AsyncFuture so that every path that reads a result passes it through a
 * ResultTransformer, while cancellation and status come straight from the wrapped future.
 */
package io.belriza

import java.util.concurrent.TimeUnit

class TransformingFuture internal constructor(
        private val wrapped: AsyncFuture<Any?>,
        private val transformer: ResultTransformer) : AsyncFuture<Any?> {
    /**
     * The transformer runs again on each get, so its output is not cached.
     */
    override fun get(): Any? = transformer.transform(wrapped.get())
    override fun get(timeout: Long, unit: TimeUnit): Any? = transformer.transform(wrapped.get(timeout, unit))
    override suspend fun await(): Any? = transformer.transform(wrapped.await())
    override suspend fun awaitOrNull(timeout: Long, unit: TimeUnit): Any? =
            wrapped.awaitOrNull(timeout, unit)?.let(transformer::transform)

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = wrapped.cancel(mayInterruptIfRunning)
    override fun isCancelled(): Boolean = wrapped.isCancelled
    override fun isDone(): Boolean = wrapped.isDone

    internal fun transform(result: Any?): Any? = transformer.transform(result)

    override fun registerPromiseCallback(promise: Promise<Any?>) {
        wrapped.registerPromiseCallback(TransformingPromise(promise, this))
    }
}
