/*
 * Stateless helpers around ad responses: JSON decoding that returns null on any failure, SHA-1
 * hashing for report texts, a validity check and a read of the bidder's advanced_bidding value.
 */
package app.ad.render.util

import ad.cache.JsonAdapter
import app.ad.util.Hashing
import app.crashreport.SentryReporter
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse
import org.json.JSONObject

/**
 * Checks and reads ad responses and stored JSON, and hashes report texts for the error reporter.
 */
object AdValidator {
    /**
     * Null when the text is not a JSON object of the adapter's form.
     */
    fun <T> parse(adapter: JsonAdapter<T>, json: String): T? = try {
        // Errors from both the JSONObject constructor and the adapter are caught, so malformed
        // text and a wrong shape both give null.
        adapter.fromJson(JSONObject(json))
    } catch (e: Exception) {
        null
    }

    /**
     * Hashing gives null for an empty string, so the result here is "". Any other input gives 40
     * hex characters.
     */
    fun hash(value: String): String = Hashing.sha1(value).orEmpty()

    /**
     * A response is valid when its bid carries ad markup.
     */
    fun isValid(response: RequestAdResponse) = response.bid_response.adm.isNotBlank()

    fun getAdvancedBidding(response: RequestAdResponse) = response.bid_response.bidder.advanced_bidding

    fun report(reporter: SentryReporter, tag: String, error: Throwable) = reporter.captureError(tag, error)
}
