/*
 * Builds a link to the user's page and tries to shorten it. It waits for the user id, then joins
 * the environment base URL, the package name and that id, and appends an optional URL-encoded
 * channel. The shortened form is returned only if it arrives within five seconds and is not blank.
 * Otherwise the full URL is returned.
 */
package io.belriza

import android.content.Context
import io.belriza.async.CoroutineTask
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit

internal class ShortUrlBuilder(
    private val context: Context,
    private val environment: Environment,
    private val logger: Logger,
    private val urlShortener: UrlShortener,
    private val userIdFuture: AsyncFuture<*>,
    private val channel: String?
) : CoroutineTask<String> {

    override suspend fun execute(): String {
        // Removes a ".debug" suffix from the package name so debug builds produce the same path as
        // release builds.
        val packageName = context.packageName.removeSuffix(".debug")
        // Suspends until the user id is available, and the id goes into the path in its string
        // form.
        val userId = userIdFuture.await()
        var url = "${environment.baseUrl}/android/${packageName}/${userId}"
        channel?.let {
            try {
                // For example, a channel "spring sale" becomes "?channel=spring+sale". If encoding
                // fails, the URL is left without a channel.
                url += "?channel=" + URLEncoder.encode(it, StandardCharsets.UTF_8.name())
            } catch (e: UnsupportedEncodingException) {
                logger.error("Failed to encode channel with utf-8", e)
            }
        }
        try {
            val shortUrl= urlShortener.shorten(url).get(5, TimeUnit.SECONDS)
            if(!StringUtils.isBlank(shortUrl)){
                return shortUrl
            }
        } catch (e: Throwable) {
            // Catching Throwable covers the timeout, interruption and failures from the shortener,
            // and each of these falls back to the long URL.
            logger.error("Failed to shorten url", e)
        }
        return url
    }
}
