/*
 * Returns the stored install id, or on first use makes a random UUID and stores it.
 */
package io.belriza.async

import android.content.Context
import io.belriza.AttributionPreferences
import java.util.UUID

/**
 * The id of this install: made once and kept in the attribution store, which an attribution
 * answer may replace.
 */
object InstallIdProvider {
    @JvmStatic
    @Synchronized
    fun provide(context: Context): UUID {
        // A stored value that is not UUID text makes fromString throw IllegalArgumentException.
        AttributionPreferences.getInstallId(context)?.let { return UUID.fromString(it) }
        return UUID.randomUUID().also { AttributionPreferences.setInstallId(context, it.toString()) }
    }

    @JvmStatic
    fun getInstallId(context: Context): UUID = provide(context)
}
