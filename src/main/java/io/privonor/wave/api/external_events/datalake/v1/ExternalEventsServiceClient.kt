/*
 * Declares the client contract for a single unary LogEvent call whose response carries no payload.
 */
package io.privonor.wave.api.external_events.datalake.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

public interface ExternalEventsServiceClient : Service {
  public fun LogEvent(): GrpcCall<ExternalEventRequest, Unit>
}
