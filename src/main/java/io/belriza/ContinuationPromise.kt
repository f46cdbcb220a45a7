/*
 * Adapts callback-style Promise completion onto a suspended coroutine, using a flag passed in so
 * that all promises sharing one flag resume the continuation at most once between them.
 */
package io.belriza

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Only the first call to resolve or reject resumes the continuation.
internal class ContinuationPromise(private val called: AtomicBoolean, private val continuation: Continuation<Any?>) : Promise<Any?> {
    override fun reject(exception: Throwable) {
        // getAndSet is atomic, so when resolve and reject race, only one of them sees false.
        val alreadyCalled = called.getAndSet(true)
        if (!alreadyCalled) {
            continuation.resumeWithException(exception)
        }
    }

    override fun resolve(result: Any?) {
        val alreadyCalled = called.getAndSet(true)
        if (!alreadyCalled) {
            continuation.resume(result)
        }
    }
}
