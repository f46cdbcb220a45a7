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

    fun printInfo(msg: String) {
        // The default level for a tag is INFO, so this prints unless the tag's level is raised
        // through a system property.
        if (Log.isLoggable("PrivonorWave", Log.INFO)) {
            Log.i("PrivonorWave", msg)
        }
    }

    fun printError(
        msg: String,
        tr: Throwable
    ) {
        // The message and stack trace are also written at info level before the error entry, so
        // the failure appears twice when INFO is loggable.
        printInfo(msg)
        printInfo(tr.stackTraceToString())
        Log.e("PrivonorWave", msg, tr)
    }
}
