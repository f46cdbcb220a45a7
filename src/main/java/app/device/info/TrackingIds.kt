/*
 * Holds a date formatter with millisecond and zone-offset fields. Builds Timestamp values that
 * pair the current epoch milliseconds with the zone offset.
 */
package app.device.info

import wave.core.internal.di.ServiceLocator as SdkCore
import android.os.Build
import app.report.event.ErrorLevel
import io.privonor.wave.api.shared.timestamp.v1.Timestamp
import java.time.format.DateTimeFormatter
import java.util.GregorianCalendar

internal object TrackingIds {

    /**
     * The value is null below API 26 (O), where java.time is not available, and null when building
     * the pattern fails. Callers must handle null.
     */
    val isoFormatter: DateTimeFormatter? = try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        } else null
    } catch (e: Exception) {
        Logger.printDebug("tryOptional WARNING", e)
        val sdk = SdkCore.instance
        if (sdk.isInitialized()) {
            sdk.errorReporter().captureError("TRY_OPTIONAL", e, ErrorLevel.WARNING)
        } else {
            Logger.printInfo("Please make sure you call PrivonorWave.initialize(applicationContext);")
        }
        null
    }

    /**
     * Build the timestamp object with the current time zone offset
     */
    fun buildTimestamp(): Timestamp {
        // The clock is read twice, so the offset is computed at the same moment or just after it.
        // getOffset returns milliseconds and includes daylight saving.
        return Timestamp(
            System.currentTimeMillis(),
            GregorianCalendar.getInstance().timeZone
                .getOffset(System.currentTimeMillis())
        )
    }
}
