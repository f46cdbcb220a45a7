/*
 * STAND-IN, not part of the SDK: a small local replacement for the ad services the SDK talks to.
 * gRPC (HTTP/2 with prior knowledge, on 127.0.0.1) for SSPService/RequestAd, EventTrackerService,
 * BillingTrackerService and S2SWrapperService, and plain HTTP for the bids' media and tracking
 * URLs. It answers from the request and records what it receives; it decides nothing the SDK
 * decides. Built on okhttp3's MockWebServer.
 */
package standin.adserver

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import io.privonor.wave.api.billing_tracker.service.v1.NotifyRequest
import io.privonor.wave.api.event_tracker.service.v1.TrackRequest
import io.privonor.wave.api.s2s_wrapper.service.v1.ClickRequest
import io.privonor.wave.api.s2s_wrapper.service.v1.ClickResponse
import io.privonor.wave.api.s2s_wrapper.service.v1.ViewRequest
import io.privonor.wave.api.shared.advanced_bidding.v1.AdvancedBidding
import io.privonor.wave.api.shared.bidding.v1.BidderInfo
import io.privonor.wave.api.shared.billing.v1.AuctionBillingEncrypted
import io.privonor.wave.api.shared.placement.v1.Placement
import io.privonor.wave.api.shared.placement.v1.PlacementType
import io.privonor.wave.api.shared.reward.v1.Reward
import io.privonor.wave.api.ssp.service.v1.BidResponse
import io.privonor.wave.api.ssp.service.v1.RequestAdRequest
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import io.privonor.wave.api.third_party.iab.openrtb.v2.APIFramework
import io.privonor.wave.api.third_party.iab.openrtb.v2.BidExt
import io.privonor.wave.api.third_party.iab.openrtb.v2.PrivonorExt
import io.privonor.wave.api.third_party.iab.openrtb.v2.Protocol as VastProtocol
import java.io.Closeable
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Headers.Companion.headersOf
import okhttp3.Protocol
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import okio.ByteString.Companion.encodeUtf8
import okio.GzipSource
import okio.buffer

class StandInAdServer : Closeable {

    enum class Creative { VIDEO, MRAID }

    /**
     * What the publisher set up for a placement on the ad service's side. A placement won by a
     * network ([bidder] MINTEGRAL or VUNGLE) is answered with a bid for the token the SDK sent.
     */
    class PlacementConfig(
        val type: PlacementType,
        val creative: Creative,
        val reward: Float? = null,
        val expSeconds: Int = 3600,
        val s2s: Boolean = false,
        val bidder: AdvancedBidding = AdvancedBidding.PRIVONOR,
        val refreshSeconds: Long? = null,
    )

    val placements = ConcurrentHashMap<String, PlacementConfig>()

    /** Every gRPC request received: the method path and the decoded message. */
    val received = CopyOnWriteArrayList<Pair<String, Message<*, *>>>()

    /** The paths of the plain HTTP requests (media, pages such as the consent pages, trackers). */
    val httpRequests = CopyOnWriteArrayList<String>()

    /** The next this many BillingTracker calls answer UNAVAILABLE. */
    @Volatile
    var billingFailures = 0

    private val grpc = MockWebServer().apply {
        protocols = listOf(Protocol.H2_PRIOR_KNOWLEDGE)
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answerGrpc(request)
        }
    }

    private val http = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                httpRequests.add(path)
                return when {
                    // Media is 2048 zero bytes sent as video/mp4, so it is not a playable MP4
                    // file.
                    path.startsWith("/media/") -> MockResponse().setHeader("Content-Type", "video/mp4")
                        .setBody(Buffer().write(ByteArray(2048)))
                    path.endsWith(".html") -> MockResponse().setHeader("Content-Type", "text/html")
                        .setBody("<html><body><p>Stand-in page $path</p></body></html>")
                    else -> MockResponse().setResponseCode(204)
                }
            }
        }
    }

    fun start(): StandInAdServer {
        val localhost = InetAddress.getByName("127.0.0.1")
        grpc.start(localhost, 0)
        http.start(localhost, 0)
        return this
    }

    /** The base URL to give the SDK as its gRPC address. */
    val grpcUrl: String get() = grpc.url("/").toString()

    fun url(path: String) = http.url(path).toString()

    inline fun <reified T> requests(): List<T> = received.map { it.second }.filterIsInstance<T>()

    override fun close() {
        grpc.shutdown()
        http.shutdown()
    }

    private fun answerGrpc(request: RecordedRequest): MockResponse {
        val path = request.path.orEmpty()
        val body = readFrame(request)
        return when (path) {
            "/ssp.service.v1.SSPService/RequestAd" -> {
                val adRequest = record(path, RequestAdRequest.ADAPTER.decode(body))
                val config = placements[adRequest.placement_config_id]
                    ?: return grpcError(5, "no placement ${adRequest.placement_config_id}")
                grpcOk(RequestAdResponse.ADAPTER, bid(adRequest, config))
            }
            "/event_tracker.service.v1.EventTrackerService/Notify" ->
                grpcOk(ProtoAdapter.EMPTY, record(path, TrackRequest.ADAPTER.decode(body)).let { })
            "/billing_tracker.service.v1.BillingTrackerService/Notify" -> {
                record(path, NotifyRequest.ADAPTER.decode(body))
                if (billingFailures > 0) {
                    billingFailures--
                    grpcError(14, "billing tracker unavailable")
                } else grpcOk(ProtoAdapter.EMPTY, Unit)
            }
            "/s2s_wrapper.service.v1.S2SWrapperService/Click" ->
                grpcOk(ClickResponse.ADAPTER, ClickResponse(url = record(path, ClickRequest.ADAPTER.decode(body)).url))
            "/s2s_wrapper.service.v1.S2SWrapperService/View" ->
                grpcOk(ProtoAdapter.EMPTY, record(path, ViewRequest.ADAPTER.decode(body)).let { })
            else -> grpcError(12, "unknown method $path")
        }
    }

    private fun bid(request: RequestAdRequest, config: PlacementConfig): RequestAdResponse {
        val auctionId = UUID.randomUUID().toString()
        val video = config.creative == Creative.VIDEO
        val placementId = request.placement_config_id
        val mintegral = request.ext?.mintegral_ext.takeIf { config.bidder == AdvancedBidding.MINTEGRAL }
        val vungle = request.ext?.vungle_ext.takeIf { config.bidder == AdvancedBidding.VUNGLE }
        val networkToken = mintegral?.buyer_uid ?: vungle?.bid_token
        val bidResponse = BidResponse(
            id = auctionId,
            adm = when {
                config.bidder != AdvancedBidding.PRIVONOR -> networkToken?.let { "bid-$auctionId-for-$it" }.orEmpty()
                video -> vast(auctionId)
                else -> mraid()
            },
            api = if (video) null else APIFramework.MRAID_2,
            protocol = if (video) VastProtocol.VAST_3_0 else null,
            exp = config.expSeconds,
            bid_id = "bid-$auctionId",
            imp_id = "1",
            bidder = BidderInfo(name = config.bidder.name.lowercase().replaceFirstChar { it.uppercase() }, advanced_bidding = config.bidder),
            billing = AuctionBillingEncrypted(
                burl = url("/billing/$auctionId").encodeUtf8(),
                price = "0.5".encodeUtf8(),
                margin_on_dsp = "0".encodeUtf8(),
                margin_on_publisher = "0".encodeUtf8(),
            ),
            ext = if (config.s2s) BidExt(
                privonor_ext = PrivonorExt(view_url = url("/view/$auctionId"), click_url = url("/click/$auctionId"))
            ) else null,
            bundle = "com.example.advertiser",
        )
        return RequestAdResponse(
            bid_response = bidResponse,
            request_id = request.request_id,
            placement = Placement(
                id = placementId,
                type = config.type,
                reward = config.reward?.let { Reward(amount = it, item = "coins") },
            ),
            banner_refresh_rate_seconds = config.refreshSeconds,
            mintegral = mintegral?.let { RequestAdResponse.MintegralParams("${it.app_id}-$placementId", "$placementId-unit") },
            vungle = vungle?.let { RequestAdResponse.VungleParams("${it.app_id}-$placementId") },
        )
    }

    private fun vast(auctionId: String): String {
        val events = listOf("start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "skip")
            .joinToString("") { """<Tracking event="$it"><![CDATA[${url("/track/$it")}]]></Tracking>""" }
        return """<?xml version="1.0" encoding="UTF-8"?>
<VAST version="3.0"><Ad id="$auctionId"><InLine><AdSystem>stand-in</AdSystem><AdTitle>Stand-in video</AdTitle>
<Impression><![CDATA[${url("/track/impression")}]]></Impression>
<Creatives><Creative><Linear><Duration>00:00:05</Duration><TrackingEvents>$events</TrackingEvents>
<VideoClicks><ClickThrough><![CDATA[${url("/landing")}]]></ClickThrough></VideoClicks>
<MediaFiles><MediaFile delivery="progressive" type="video/mp4" width="640" height="360"><![CDATA[${url("/media/$auctionId/video.mp4")}]]></MediaFile></MediaFiles>
</Linear></Creative></Creatives></InLine></Ad></VAST>"""
    }

    private fun mraid() =
        """<html><head><script src="mraid.js"></script></head><body><a href="${url("/landing")}">Stand-in ad</a></body></html>"""

    private fun <T : Message<*, *>> record(path: String, message: T): T = message.also { received.add(path to it) }

    /** One gRPC length-prefixed message: a compressed flag, a 4-byte length, the bytes. */
    private fun readFrame(request: RecordedRequest): ByteArray {
        val body = request.body
        // A body shorter than the 5-byte frame header becomes an empty message here, where a gRPC
        // server fails a unary call that brings no request message.
        if (body.size < 5) return ByteArray(0)
        val compressed = body.readByte().toInt() == 1
        val bytes = body.readByteArray(body.readInt().toLong())
        // A set compressed flag is always gunzipped here, while gRPC decompresses with whatever
        // algorithm the grpc-encoding header names.
        return if (compressed) GzipSource(Buffer().write(bytes)).buffer().readByteArray() else bytes
    }

    private fun <T> grpcOk(adapter: ProtoAdapter<T>, message: T): MockResponse {
        val bytes = adapter.encode(message)
        return MockResponse().setHeader("content-type", "application/grpc")
            .setBody(Buffer().writeByte(0).writeInt(bytes.size).write(bytes))
            .setTrailers(headersOf("grpc-status", "0"))
    }

    /** A trailers-only answer: the status travels in the headers. */
    private fun grpcError(status: Int, message: String) = MockResponse()
        .setHeader("content-type", "application/grpc")
        .setHeader("grpc-status", status.toString())
        .setHeader("grpc-message", message)
}
