/*
 * Formats and parses UTC timestamps. For example, epoch 0 formats as "1970-01-01T00:00:00.000Z".
 */
package io.belriza.async

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * ISO 8601 timestamps in UTC with milliseconds, as the server sends and receives them.
 */
class DateFormatter {
    /**
     * SimpleDateFormat keeps mutable state, so making a fresh one on every call lets several
     * threads share one DateFormatter.
     */
    private fun dateFormat() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun format(date: Date): String = dateFormat().format(date)

    @Throws(java.text.ParseException::class)
    fun parse(text: String): Date = dateFormat().parse(text)!!
}
