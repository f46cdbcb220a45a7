/*
 * Holds the timing state of the attribution store. SessionStateReader is used as a plain function
 * to rebuild that state from SharedPreferences.
 */
package io.belriza

import android.content.SharedPreferences

/**
 * When the app was last opened and when it was first and last attributed (ms; 0 when never),
 * and whether an attribution was ever saved.
 */
internal class SessionState(
    val lastOpenAt: Long,
    val firstAttributionAt: Long,
    val lastAttributionAt: Long,
    val isCreateFinished: Boolean
)

/**
 * Reads the session state from the attribution store; null when nothing was stored there yet.
 */
internal object SessionStateReader : (SharedPreferences) -> SessionState? {
    override fun invoke(p: SharedPreferences): SessionState? {
        // Either key is enough to count as stored, and absent fields then read as 0 or false. For
        // example, a store holding only is_create_finished=true gives lastOpenAt 0 and
        // isCreateFinished true.
        if (!p.contains("last_open_at") && !p.contains("is_create_finished")) return null
        return SessionState(
            p.getLong("last_open_at", 0L),
            p.getLong("first_attribution_at", 0L),
            p.getLong("last_attribution_at", 0L),
            p.getBoolean("is_create_finished", false)
        )
    }
}
