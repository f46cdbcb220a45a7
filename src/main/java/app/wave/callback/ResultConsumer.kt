/*
 * Single-method interface, so a lambda can receive each LoadResult.
 */
package app.wave.callback

fun interface ResultConsumer {
    fun deliver(result: LoadResult)
}
