/*
 * Checks the Wire-generated protobuf and gRPC layer on its own, without the SDK. One test encodes
 * an ad response, decodes it back and compares the two. It then corrupts a placement's bytes to
 * show that decoding throws when a required field ends up unset. The other test runs the generated
 * S2SWrapperServiceClient against a local MockWebServer over HTTP/2, checking the request path and
 * the decoded reply.
 */
package io.privonor.wave.api

import com.squareup.wire.GrpcClient
import io.privonor.wave.api.s2s_wrapper.service.v1.ClickRequest
import io.privonor.wave.api.s2s_wrapper.service.v1.ClickResponse
import io.privonor.wave.api.s2s_wrapper.service.v1.S2SWrapperServiceClient
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.api.shared.app.v1.App
import io.privonor.wave.api.shared.bidding.v1.BidderInfo
import io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.shared.reward.v1.Reward
import io.privonor.wave.api.shared.sdk.v1.SDK
import io.privonor.wave.api.shared.sdk.v1.Session
import io.privonor.wave.api.shared.tracking_parameters.v1.TrackingParameters
import io.privonor.wave.api.shared.user.v1.User
import io.privonor.wave.api.ssp.service.v1.BidResponse
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidRequest
import io.privonor.wave.api.third_party.iab.openrtb.v2.ConnectionType
import okhttp3.Headers.Companion.headersOf
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class WireLayerTest {
    /**
     * A one-byte payload reused for all three encrypted billing fields; its content doesn't
     * matter, only that the fields survive the round trip.
     */
    private val bytes = "x".encodeUtf8()
    private val placement = Placement("p1", PlacementType.VIDEO_REWARDED, Reward(5.5f, "Points"))

    @Test
    fun adResponseRoundTripsAndRequiredFieldsAreEnforced() {
        val response = RequestAdResponse(
            bid_response = BidResponse(
                id = "auction", adm = "<vast/>", bid_id = "bid", imp_id = "imp",
                bidder = BidderInfo("mintegral", AdvancedBidding.MINTEGRAL),
                billing = AuctionBillingEncrypted(price = bytes, margin_on_dsp = bytes, margin_on_publisher = bytes),
            ),
            request_id = "r1",
            placement = placement,
        )
        // Encoding and then decoding through the same ADAPTER must give an equal message, because
        // generated Wire messages compare by field values, nested bidder, billing and placement
        // included.
        val decoded = RequestAdResponse.ADAPTER.decode(RequestAdResponse.ADAPTER.encode(response))
        assertEquals(response, decoded)
        assertEquals(AdvancedBidding.MINTEGRAL, decoded.bid_response.bidder.advanced_bidding)
        assertEquals(5.5f, decoded.placement.reward?.amount)

        // A placement type this SDK doesn't know leaves the required type missing: decoding fails.
        val unknownType = Placement.ADAPTER.encode(placement).toMutableList().also { it[it.indexOf(0x10) + 1] = 9 }
        assertThrows(IllegalStateException::class.java) { Placement.ADAPTER.decode(unknownType.toByteArray()) }
    }

    @Test
    fun s2sClickGoesToItsServicePathAndReadsTheUrl() {
        // gRPC needs HTTP/2, and prior knowledge lets both ends use it over plain text without
        // negotiation, so the server and the OkHttp client below must both set it.
        val server = MockWebServer().apply { protocols = listOf(Protocol.H2_PRIOR_KNOWLEDGE); start() }
        val reply = ClickResponse.ADAPTER.encode(ClickResponse("https://store.example/app"))
        // The body follows gRPC's length-prefixed framing: a zero compression-flag byte, the
        // message size as a four-byte big-endian int, then the message; grpc-status 0 in the
        // trailers means OK.
        server.enqueue(MockResponse().setHeader("content-type", "application/grpc")
            .setBody(Buffer().writeByte(0).writeInt(reply.size).write(reply))
            .setTrailers(headersOf("grpc-status", "0")))
        val client = GrpcClient.Builder()
            .client(OkHttpClient.Builder().protocols(listOf(Protocol.H2_PRIOR_KNOWLEDGE)).build())
            .baseUrl(server.url("/")).build().create(S2SWrapperServiceClient::class)
        val tracking = TrackingParameters(
            auction = TrackingParameters.Auction("auction", "bid", "imp", "mintegral"),
            sdk = SDK("hash", "1.0.2", 100020L), session = Session("s"), user = User(),
            device = BidRequest.Device(ifa = "ifa", connectiontype = ConnectionType.WIFI),
            campaign = TrackingParameters.Campaign(), app = App(), placement = placement,
        )

        // executeBlocking sends the single request and waits on this thread for the single reply.
        val response = client.Click().executeBlocking(ClickRequest("https://click", tracking))

        assertEquals("https://store.example/app", response.url)
        val sent = server.takeRequest()
        // gRPC addresses a call as /package.Service/Method, so this path proves the client called
        // Click on the S2SWrapperService of that proto package.
        assertEquals("/s2s_wrapper.service.v1.S2SWrapperService/Click", sent.path)
        server.shutdown()
    }
}
