/*
 * Sends messages to Logcat under one tag. The many short aliases (i, d, w, e, warn, error and
 * others) only forward to the leveled functions above them, so those aliases produce nothing
 * either. Output comes only through the printInfo and printError pair.
 */
package app.device.info

import android.util.Log

internal object Logger {

    // The leveled logging functions below are silent; only printInfo and printError write to Logcat.
    fun logInfo(msg: String, t: Throwable? = null, tag: String = "PrivonorWave") {
    }

    fun printWarning(msg: String = "", t: Throwable? = null, tag: String = "PrivonorWave") {
    }

    fun printVerbose(msg: String, t: Throwable? = null, tag: String = "PrivonorWave") {
    }

    fun logError(msg: String, t: Throwable? = null, tag: String = "PrivonorWave") {
    }

    fun printDebug(msg: String, t: Throwable? = null, tag: String = "PrivonorWave") {
    }

    fun logThrowable(t: Throwable?, tag: String = "PrivonorWave") {
    }

    /**
     * Returns the object itself, so callers can write either Logger.instance or Logger.
     */
    val instance get() = this

    fun log(msg: String) = logInfo(msg)

    fun info(msg: String) = logInfo(msg)

    fun i(msg: String) = logInfo(msg)

    fun debug(msg: String, t: Throwable? = null) = printDebug(msg, t)

    fun d(msg: String, t: Throwable? = null) = printDebug(msg, t)

    fun warn(msg: String, t: Throwable? = null) = printWarning(msg, t)

    fun warning(msg: String, t: Throwable? = null) = printWarning(msg, t)

    fun w(msg: String, t: Throwable? = null) = printWarning(msg, t)

    fun error(msg: String, t: Throwable? = null) = logError(msg, t)

    fun error(t: Throwable) = logThrowable(t)

    fun e(msg: String, t: Throwable? = null) = logError(msg, t)

    fun logException(t: Throwable) = logThrowable(t)

    /**
     * Uses the throwable's message as the text, falling back to toString when the message is null.
     */
    fun printError(tr: Throwable) = printError(tr.message ?: tr.toString(), tr)

    fun printInfo(msg: String) {
        // Output depends on the device's log level setting for this tag, so it may print nothing.
        if (Log.isLoggable("PrivonorWave", Log.INFO)) {
            Log.i("PrivonorWave", msg)
        }
    }

    fun printError(
        msg: String,
        tr: Throwable? = null
    ) {
        // The message and the stack trace go through the gated printInfo. Log.e below writes every
        // time, so with INFO enabled the message appears twice.
        printInfo(msg)
        tr?.let { printInfo(it.stackTraceToString()) }
        Log.e("PrivonorWave", msg, tr)
    }
}
