/*
 * Implements the client on the given GrpcClient, where each Notify() builds a new call that
 * encodes a TrackRequest and reads the empty reply as Unit.
 */
package io.privonor.wave.api.event_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

class GrpcEventTrackerServiceClient(
  private val client: GrpcClient,
) : EventTrackerServiceClient {
  override fun Notify(): GrpcCall<TrackRequest, Unit> = client.newCall(
      GrpcMethod<TrackRequest, Unit>("/event_tracker.service.v1.EventTrackerService/Notify", TrackRequest.ADAPTER,
      ProtoAdapter.EMPTY))
}
