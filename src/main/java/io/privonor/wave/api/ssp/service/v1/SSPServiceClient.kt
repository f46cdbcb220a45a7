/*
 * Declares the gRPC client call that sends RequestAdRequest, returning RequestAdResponse.
 */
package io.privonor.wave.api.ssp.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface SSPServiceClient : Service {
    fun RequestAd(): GrpcCall<RequestAdRequest, RequestAdResponse>
}
