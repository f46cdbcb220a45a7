/*
 * Closed set of load outcomes: singleton phases, plus classes carrying position and duration, an
 * exception, or a flag.
 */
package app.wave.callback

sealed class LoadResult {

    object Done : LoadResult()

    object Idle : LoadResult()

    object Loading : LoadResult()

    object Ready : LoadResult()

    class Dimensions(val position: Int, val duration: Int) : LoadResult()

    class Failure(val exception: Exception) : LoadResult()

    class Flag(val value: Boolean) : LoadResult()
}
