/*
 * Decides whether a failed call is retried: it returns false only for a GrpcException whose status
 * is OK.
 */
package app.ads.request

import com.squareup.wire.GrpcException
import com.squareup.wire.GrpcStatus

object GrpcRetryPredicate : (Exception) -> Boolean {
    public override operator fun invoke(cause: Exception): Boolean {
        return cause !is GrpcException || cause.grpcStatus != GrpcStatus.OK
    }
}
