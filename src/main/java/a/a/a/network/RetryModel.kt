/*
 * Bundles a gRPC request with its call factory, retry test, mutable attempt count and optional
 * callback.
 */
package a.a.a.network

import com.squareup.wire.GrpcCall

open class RetryModel<S : Any, R : Any>(
    val request: S,
    var attempts: Int = 0,
    val grpcCall: () -> GrpcCall<S, R>,
    val shouldRetry: (e: Exception) -> Boolean,
    val callback: GrpcCall.Callback<S, R>? = null
)
