/*
 * Seeds a concurrent set from preferences at construction; additions stay in memory until save
 * writes a copy of the set back under the same key.
 */
package app.device.info

import app.ads.request.PrefRepository
import java.util.concurrent.ConcurrentHashMap

/**
 * Keys of the once-per-auction events already sent, kept across restarts by save().
 */
class UniqueAdTracker(private val prefs: PrefRepository) {
    val triggered: MutableSet<String> = ConcurrentHashMap.newKeySet<String>().apply {
        addAll(prefs.get<Set<String>>(KEY).orEmpty())
    }

    fun save() = prefs.put(KEY, triggered.toSet())

    private companion object {
        const val KEY = "io.privonor.wave.TRIGGERED_EVENTS"
    }
}
