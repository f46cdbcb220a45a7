/*
 * Implements the client by having the supplied GrpcClient create a fresh call on each invocation,
 * bound to the LogEvent service path and the request adapter.
 */
package io.privonor.wave.api.external_events.datalake.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.GrpcClient
import com.squareup.wire.GrpcMethod
import com.squareup.wire.ProtoAdapter

public class GrpcExternalEventsServiceClient(
  private val client: GrpcClient,
) : ExternalEventsServiceClient {
  /**
   * The response adapter is ProtoAdapter.EMPTY, so a successful reply decodes to Unit.
   */
  public override fun LogEvent(): GrpcCall<ExternalEventRequest, Unit> = client.newCall(
      GrpcMethod(
        path = "/external_events.service.v1.ExternalEventsService/LogEvent",
        requestAdapter = ExternalEventRequest.ADAPTER,
        responseAdapter = ProtoAdapter.EMPTY,
      )
      )
}
