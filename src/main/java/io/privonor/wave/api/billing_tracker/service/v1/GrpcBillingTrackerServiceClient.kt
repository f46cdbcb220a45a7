/*
 * Implements the billing tracker service on top of a GrpcClient.
 */
package io.privonor.wave.api.billing_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

class GrpcBillingTrackerServiceClient(
  private val client: GrpcClient,
) : BillingTrackerServiceClient {
  /**
   * Each call makes a new GrpcCall for the full method path. NotifyRequest.ADAPTER encodes the
   * request, and ProtoAdapter.EMPTY decodes the empty reply into Unit.
   */
  override fun Notify(): GrpcCall<NotifyRequest, Unit> = client.newCall(
      GrpcMethod<NotifyRequest, Unit>("/billing_tracker.service.v1.BillingTrackerService/Notify",
      NotifyRequest.ADAPTER, ProtoAdapter.EMPTY))
}
