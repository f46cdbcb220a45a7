/*
 * Checks that EventTrackingRepository sends events as gRPC calls to a mock HTTP/2 server, and that
 * a progress event goes out once per auction. grpcReply builds the framed, empty OK reply each
 * call needs, and sentMessage unwraps what the client sent. The error reporter posts to a second
 * mock server.
 */
package app.ads.request

import a.a.a.network.HttpClient
import app.ad.render.AdapterManager
import app.crashreport.SentryReporter
import app.device.info.BoundedUniqueSet
import app.device.info.DeviceInfoCollector
import app.device.info.SdkHashRepository
import app.device.info.UniqueAdTracker
import app.executor.TaskExecutor
import app.vast.model.MraidEvent
import com.squareup.wire.GrpcClient
import io.privonor.wave.api.event_tracker.service.v1.EventTrackerServiceClient
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.api.shared.bidding.v1.BidderInfo
import io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.ssp.service.v1.BidResponse
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.Headers.Companion.headersOf
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import okio.GzipSource
import okio.buffer
import okio.ByteString.Companion.encodeUtf8
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackingSendersTest {
    /**
     * Uses prior-knowledge HTTP/2 on both server and client, as gRPC over cleartext needs.
     */
    private val grpcServer = MockWebServer().apply { protocols = listOf(Protocol.H2_PRIOR_KNOWLEDGE); start() }
    private val reportServer = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = PrefRepository(app).apply { put("io.privonor.wave.sdk.hash", "sdk-hash-1") }
    private val executor = TaskExecutor.getInstance()
    private val userIds = UserIdProvider(prefs)
    private val device = DeviceInfoCollector(app)
    private val metadata = MetadataRepository(
        app, SdkHashRepository(app, prefs), device, userIds, prefs, AdapterManager(), WrapperInfo(prefs, executor)
    )
    private val http = HttpClient(app, OkHttpClient())
    private val reporter = SentryReporter(
        app, metadata, userIds, device, executor, http, prefs, reportServer.url("/").toString() + "%s"
    )
    private val grpc = GrpcClient.Builder()
        .client(OkHttpClient.Builder().protocols(listOf(Protocol.H2_PRIOR_KNOWLEDGE)).build())
        .baseUrl(grpcServer.url("/")).build()
    /**
     * One bid response is reused by every call. Its auction id, auction-1, is the key that events
     * are de-duplicated by.
     */
    private val response = RequestAdResponse(
        bid_response = BidResponse(
            id = "auction-1", adm = "<vast/>", bid_id = "bid", imp_id = "imp",
            bidder = BidderInfo("mintegral", AdvancedBidding.MINTEGRAL),
            billing = AuctionBillingEncrypted(price = "p".encodeUtf8(), margin_on_dsp = "d".encodeUtf8(), margin_on_publisher = "m".encodeUtf8()),
        ),
        request_id = "r1",
        placement = Placement("p1", PlacementType.VIDEO_REWARDED),
    )

    @After
    fun stop() {
        grpcServer.shutdown()
        reportServer.shutdown()
    }

    /**
     * Uses gRPC framing: a compressed-flag byte of 0, a four-byte big-endian length and the
     * message, with the status in trailers. The default empty message gives the five bytes 00 00
     * 00 00 00, and status 0 means OK.
     */
    private fun grpcReply(status: Int = 0, message: ByteArray = ByteArray(0)) = MockResponse()
        .setHeader("content-type", "application/grpc")
        .setBody(Buffer().writeByte(0).writeInt(message.size).write(message))
        .setTrailers(headersOf("grpc-status", status.toString()))

    /** The request's path and its message, gunzipped when the client compressed it. */
    private fun sentMessage() = grpcServer.takeRequest(5, SECONDS)!!.let { request ->
        val compressed = request.body.readByte().toInt() == 1
        // Skips the four length bytes; the rest of the body is the message.
        request.body.skip(4)
        request.path to if (compressed) GzipSource(request.body).buffer().readByteArray() else request.body.readByteArray()
    }

    @Test
    fun eventsGoToTheEventTrackerAndProgressEventsOncePerAuction() {
        // Two replies serve the two calls expected, because the repeated START sends nothing.
        repeat(2) { grpcServer.enqueue(grpcReply()) }
        val tracking = EventTrackingRepository(
            grpc.create(EventTrackerServiceClient::class), http, executor, metadata, UniqueAdTracker(prefs)
        )

        tracking.track(MraidEvent("START"), response)
        val (path, start) = sentMessage()
        // START is already recorded for auction-1, so no request is made and the next message
        // taken is the click.
        tracking.track(MraidEvent("START"), response)
        // CLICKTRACKING goes out as EventName.CLICK carrying the given DSP URLs.
        tracking.track(MraidEvent("CLICKTRACKING", listOf("https://dsp.example/click")), response)
        val click = TrackRequest.ADAPTER.decode(sentMessage().second)

        assertEquals("/event_tracker.service.v1.EventTrackerService/Notify", path)
        val started = TrackRequest.ADAPTER.decode(start)
        assertEquals(TrackRequest.EventName.START, started.event_name)
        assertEquals("auction-1", started.tracking.auction.id)
        assertEquals(TrackRequest.EventName.CLICK, click.event_name)
        assertEquals(listOf("https://dsp.example/click"), click.dsp_urls)
        // The sent pair is kept in preferences as the auction id, an underscore and the event
        // name.
        assertTrue(prefs.get<Set<String>>("io.privonor.wave.TRIGGERED_EVENTS")!!.contains("auction-1_START"))
    }
}
