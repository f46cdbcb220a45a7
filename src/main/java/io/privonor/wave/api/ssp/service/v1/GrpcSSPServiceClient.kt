/*
 * Calls the SSPService RequestAd gRPC method through a Wire GrpcClient, using RequestAdRequest and
 * RequestAdResponse adapters to encode and decode.
 */
package io.privonor.wave.api.ssp.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod

class GrpcSSPServiceClient(
  private val client: GrpcClient
) : SSPServiceClient {
  override fun RequestAd(): GrpcCall<RequestAdRequest, RequestAdResponse> = client.newCall(GrpcMethod(
      path = "/ssp.service.v1.SSPService/RequestAd",
      requestAdapter = RequestAdRequest.ADAPTER,
      responseAdapter = RequestAdResponse.ADAPTER
  ))
}
