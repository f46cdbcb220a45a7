/*
 * Adapter promise that transforms a result before forwarding it to the wrapped promise.
 */
package io.belriza

/**
 * Hands a promise the result of a TransformingFuture's wrapped future, transformed.
 */
internal class TransformingPromise(private val promise: Promise<Any?>, private val future: TransformingFuture) : Promise<Any?> {
    override fun resolve(result: Any?) {
        // A transform that throws rejects the wrapped promise instead of resolving it, so the
        // wrapped promise gets exactly one outcome.
        val transformed = try {
            future.transform(result)
        } catch (e: Throwable) {
            promise.reject(e)
            return
        }
        promise.resolve(transformed)
    }

    override fun reject(error: Throwable) = promise.reject(error)
}

/**
 * Single-method interface, usable as a Kotlin lambda, that maps one result to another.
 */
fun interface ResultTransformer {
    fun transform(result: Any?): Any?
}
