/*
 * Declares the two wrapper calls as factories of GrpcCall objects, typed by their request and
 * response messages.
 */
package io.privonor.wave.api.s2s_wrapper.service.v1

import com.squareup.wire.GrpcCall
import com.squareup.wire.Service

/**
 * Client for the server-to-server tracking wrapper: a click answers with the url to open, a view
 * with no payload.
 */
interface S2SWrapperServiceClient : Service {
  fun Click(): GrpcCall<ClickRequest, ClickResponse>

  fun View(): GrpcCall<ViewRequest, Unit>
}
