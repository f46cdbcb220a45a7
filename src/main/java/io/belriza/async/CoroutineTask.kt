/*
 * Work item whose execute result becomes the value of the future that runs it.
 */
package io.belriza.async

/**
 * A unit of work run by CoroutineFuture on a background coroutine.
 */
interface CoroutineTask<T> {
    suspend fun execute(): T
}
