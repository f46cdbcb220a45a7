/*
 * Wraps a call so that a failure comes back as a null result. The exception is logged and then
 * either sent to the error reporter or, before initialization, followed by an initialization hint.
 */
package app.util

import wave.core.internal.di.ServiceLocator as SdkCore
import app.device.info.Logger
import app.report.event.ErrorLevel

/**
 * Runs [block]; an exception is logged, reported as TRY_OPTIONAL at WARNING once the SDK is
 * initialized, and turned into null.
 */
internal inline fun <T> tryOptional(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    Logger.warn("tryOptional WARNING", e)
    if (SdkCore.isInitialized()) {
        SdkCore.errorReporter().report("TRY_OPTIONAL", e, ErrorLevel.WARNING)
    } else {
        Logger.info("Please make sure you call PrivonorWave.initialize(applicationContext);")
    }
    null
}
