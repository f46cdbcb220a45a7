/*
 * Declares the Wire gRPC client contract for sending a TrackRequest to Notify.
 */
package io.privonor.wave.api.event_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

interface EventTrackerServiceClient : Service {
  fun Notify(): GrpcCall<TrackRequest, Unit>
}
