/*
 * Turns error reports into tagged errors for SentryReporter: every overload funnels into the
 * map-based captureException, which merges ad response tags with caller tags and forwards them
 * with the key.
 */
package app.crashreport

import ad.errors.ErrorInfo
import io.privonor.wave.api.ssp.service.v1.RequestAdResponse

internal class SentryErrorReporter(private val sentryRepository: SentryReporter) : ErrorReporter {
    override fun captureMessage(
        key: String,
        message: String,
        adData: RequestAdResponse?,
        error: Map<String, String>,
    ) {
        // The message is wrapped in ErrorInfo so it can travel the same exception path.
        captureException(key, ErrorInfo(message), adData, error)
    }

    override fun captureException(
        key: String,
        exception: Exception,
        adData: RequestAdResponse?,
        url: String?,
        errorTag: String?,
        errorMessage: String?,
    ) {
        // Only non-null arguments become tags, so absent values add no keys.
        val map = mutableMapOf<String, String>()
        url?.let {
            map["privonor.url"] = it
        }
        errorTag?.let {
            map["error.code"] = it
        }
        errorMessage?.let {
            map["error.message"] = it
        }
        captureException(key, exception, adData, map)
    }


    override fun captureException(
        key: String,
        exception: Exception,
        adData: RequestAdResponse?,
        map: Map<String, String>,
    ) {
        val tags = mutableMapOf<String, String>()
        adData?.let {
            val mp = mapOf(
                "placement.id" to adData.placement.id,
                "placement.type" to adData.placement.type.toString(),
                "res.auctionId" to adData.bid_response.id,
                "bidder.name" to adData.bid_response.bidder.name
            )
            tags.putAll(mp)
        }

        // Caller tags go in after the ad tags, so a caller key such as placement.id overrides the
        // value taken from the ad response.
        if (map.isNotEmpty())
            tags.putAll(map)


        sentryRepository.captureError(key, exception, tags = tags)
    }
}
