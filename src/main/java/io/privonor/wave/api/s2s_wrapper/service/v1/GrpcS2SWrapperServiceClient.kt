/*
 * Implements the wrapper service client on a GrpcClient, building a fresh GrpcCall on each method
 * call from the method path and the request and response adapters. The View reply is decoded with
 * ProtoAdapter.EMPTY into Unit.
 */
package io.privonor.wave.api.s2s_wrapper.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

class GrpcS2SWrapperServiceClient(
  private val client: GrpcClient,
) : S2SWrapperServiceClient {
  override fun Click(): GrpcCall<ClickRequest, ClickResponse> = client.newCall(
      GrpcMethod<ClickRequest, ClickResponse>("/s2s_wrapper.service.v1.S2SWrapperService/Click",
      ClickRequest.ADAPTER, ClickResponse.ADAPTER))

  override fun View(): GrpcCall<ViewRequest, Unit> = client.newCall(
      GrpcMethod<ViewRequest, Unit>("/s2s_wrapper.service.v1.S2SWrapperService/View",
      ViewRequest.ADAPTER, ProtoAdapter.EMPTY))
}
