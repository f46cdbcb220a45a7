// Stand-in for the BelriZa analytics servers (attribution, sdk-api, tracking-logs, ipv4/ipv6 sign hosts), which
// can't be had here. Not part of the SDK's jar. It listens on 127.0.0.1, answers the paths of Environment's
// endpoints as the SDK's code reads them and records every request it receives (gunzipped JSON).
package io.belriza.stub

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import org.json.JSONObject

class AnalyticsStandInServer {
    /** One received request: its path, Authorization header and JSON body. */
    class Received(val path: String, val authorization: String?, val body: JSONObject)

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
    private val received = ConcurrentHashMap<String, LinkedBlockingQueue<Received>>()
    private val failures = ConcurrentHashMap<String, LinkedBlockingQueue<Int>>()
    private val usersByInstall = ConcurrentHashMap<String, String>()
    private var claims = 0

    /** host:port, the value for the SDK's dev host setting. */
    val host: String get() = "127.0.0.1:${server.address.port}"

    fun start() = apply {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    /** The next request on a path, waiting up to 15 s; null when none came. */
    fun next(path: String): Received? = queue(received, path).poll(15, TimeUnit.SECONDS)

    /** How many requests on a path were received and not yet taken with next. */
    fun waiting(path: String): Int = queue(received, path).size

    /** The next request on the path is answered with this HTTP code. */
    fun failNext(path: String, code: Int) = queue(failures, path).add(code)

    private fun <T> queue(map: ConcurrentHashMap<String, LinkedBlockingQueue<T>>, path: String) =
        map.getOrPut(path) { LinkedBlockingQueue() }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val raw = exchange.requestBody.readBytes()
        val text = if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") {
            GZIPInputStream(raw.inputStream()).readBytes().decodeToString()
        } else raw.decodeToString()
        val body = if (text.isBlank()) JSONObject() else JSONObject(text)
        queue(received, path).add(Received(path, exchange.requestHeaders.getFirst("Authorization"), body))
        val failure = queue(failures, path).poll()
        val (code, answer) = when {
            failure != null -> failure to JSONObject().put("error", "failed as asked")
            path == "/v2/attribute" -> 200 to attribute(body)
            path == "/v0/sign" -> 200 to JSONObject().put("claim", "claim-${++claims}-${exchange.remoteAddress.address.hostAddress}")
            path in PATHS -> 200 to JSONObject()
            else -> 404 to JSONObject().put("error", "unknown path")
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /**
     * Attributes an install: one user per install id; a tracking campaign id makes a paid
     * attribution, none an organic one; a deep link brings its query parameters as retargeting.
     */
    private fun attribute(request: JSONObject): JSONObject {
        val installId = request.getString("installId")
        val userId = usersByInstall.getOrPut(installId) { request.optString("userId").ifEmpty { UUID.randomUUID().toString() } }
        val campaign = request.optString("campaignId")
        val organic = campaign.isEmpty()
        val answer = JSONObject()
            .put("user", JSONObject().put("id", userId).put("installId", installId).put("type", if (request.optBoolean("reattribution")) "returning" else "new"))
            .put("attribution", JSONObject()
                .put("type", if (request.optBoolean("reattribution")) "reattribution" else "install")
                .put("campaign", JSONObject().put("id", if (organic) 0 else 1).put("name", if (organic) "organic" else campaign)
                    .put("type", if (organic) "organic" else "cpi").put("organic", organic))
                .put("channel", JSONObject().put("id", 0).put("name", request.optString("trackingSource").ifEmpty { "organic" }).put("incent", false))
                .put("network", JSONObject().put("id", 0).put("name", request.optString("trackingSource").ifEmpty { "organic" }))
                .put("createdAt", utc().format(Date())))
        val deepLink = request.optString("deepLink")
        if (deepLink.isNotEmpty()) {
            val query = deepLink.substringAfter('?', "")
            answer.put("retargeting", JSONObject().apply {
                for (pair in query.split('&').filter { it.contains('=') }) put(pair.substringBefore('='), pair.substringAfter('='))
            })
        }
        return answer
    }

    private fun utc() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private companion object {
        val PATHS = setOf("/health", "/v1/track", "/v0/customUserId/publish", "/v0/firebase/instanceId/publish", "/v1/log")
    }
}
