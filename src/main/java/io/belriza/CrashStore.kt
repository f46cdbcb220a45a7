/*
 * Keeps crash reports in SharedPreferences through small function objects, each of which takes the
 * preferences, so the caller decides which file they act on. Crashes are appended to one JSON
 * array and read back in stored order. The reported-until cut-off is kept under its own key, so
 * clearing crashes and moving the cut-off are independent writes.
 */
package io.belriza

import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject

/*
 * The crash store's operations on the "belriza-crash-report" preferences: "crashes" holds the
 * stored crashes as a JSON array, "reported_until" the time up to which crashes and exits were
 * reported.
 */

private const val KEY_CRASHES = "crashes"
private const val KEY_REPORTED_UNTIL = "reported_until"

/**
 * A missing key parses as an empty array, while a stored string that is not a JSON array makes
 * JSONArray throw.
 */
private fun SharedPreferences.crashes() = JSONArray(getString(KEY_CRASHES, "[]"))

/** Adds a crash; written at once, since the process is about to end. */
internal class StoreCrash(
    private val exception: Throwable,
    private val crashType: String?,
    private val timestamp: Long
) : (SharedPreferences) -> Boolean {
    override fun invoke(prefs: SharedPreferences): Boolean {
        val crash = JSONObject().put("stack_trace", exception.stackTraceToString()).put("timestamp", timestamp)
        crashType?.let { crash.put("type", it) }
        // The whole array is read, extended and written back; commit writes synchronously and
        // returns false if the write fails.
        return prefs.edit().putString(KEY_CRASHES, prefs.crashes().put(crash).toString()).commit()
    }
}

internal object LoadCrashes : (SharedPreferences) -> List<CrashReporter.UncaughtException> {
    override fun invoke(prefs: SharedPreferences): List<CrashReporter.UncaughtException> {
        val crashes = prefs.crashes()
        return (0 until crashes.length()).map {
            val crash = crashes.getJSONObject(it)
            // The type is optional, so an entry stored without one loads with a null type.
            CrashReporter.UncaughtException(
                crash.getString("stack_trace"), crash.getLong("timestamp"), if (crash.has("type")) crash.getString("type") else null
            )
        }
    }
}

internal object LoadLastTimestamp : (SharedPreferences) -> Long {
    /**
     * Returns 0 until the cut-off has been moved once.
     */
    override fun invoke(prefs: SharedPreferences): Long = prefs.getLong(KEY_REPORTED_UNTIL, 0L)
}

internal object ResetCrashes : (SharedPreferences) -> Boolean {
    /**
     * Only the crashes are removed; the cut-off stays.
     */
    override fun invoke(prefs: SharedPreferences): Boolean = prefs.edit().remove(KEY_CRASHES).commit()
}

/** Moves the cut-off to now, so what was reported is not reported again. */
internal object ClearReportedCrashes : (SharedPreferences) -> Boolean {
    override fun invoke(prefs: SharedPreferences): Boolean =
        prefs.edit().putLong(KEY_REPORTED_UNTIL, System.currentTimeMillis()).commit()
}
