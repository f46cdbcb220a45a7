/*
 * gRPC service interface with one call, Notify, which takes a NotifyRequest and answers with Unit,
 * meaning an empty reply.
 */
package io.privonor.wave.api.billing_tracker.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

/**
 * Client for the billing tracker service; each call object carries one request and yields no
 * response payload.
 */
interface BillingTrackerServiceClient : Service {
  fun Notify(): GrpcCall<NotifyRequest, Unit>
}
