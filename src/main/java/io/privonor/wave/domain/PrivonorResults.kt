package io.privonor.wave.domain

/**
 * Either a value or the exception that stopped it; the Fail case is typed Nothing so it fits any
 * PrivonorResults<T>.
 */
sealed class PrivonorResults<out T> {
    class Success<out T>(val result: T) : PrivonorResults<T>()
    class Fail(val exception: Exception) : PrivonorResults<Nothing>()
}
