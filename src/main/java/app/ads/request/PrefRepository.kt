/*
 * Wraps one private SharedPreferences file in typed read, write and removal helpers. Writes
 * through put and remove are applied asynchronously, while removeAll commits synchronously and
 * reports a failed commit.
 */
package app.ads.request

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import ad.cache.StringSource
import wave.core.internal.di.ServiceLocator as SdkCore

class PrefRepository(private val context: Context) {

    /**
     * Opened on first use, so constructing the repository does no disk access; every helper goes
     * through getPrefs.
     */
    private val prefs = lazy {
        context.getSharedPreferences(
            "privonor_programmatic_ref",
            Context.MODE_PRIVATE
        )
    }

    val storageVersion = 2

    fun getPrefs(): SharedPreferences {
        return prefs.value
    }

    /**
     * The stored value under key, or default when it is absent or of another type.
     */
    inline fun <reified T> get(key: String, default: T? = null): T? =
        getPrefs().all[key] as? T ?: default

    fun contains(key: String) = getPrefs().contains(key)

    fun store(key: String, value: Any?) = put(key, value)

    @SuppressLint("ApplySharedPref")
    fun put(key: String, value: Any?) {
        with(getPrefs().edit()) {
            // Each branch returns the editor, so the apply() after the when both runs the put and
            // schedules the disk write; an unsupported value, including null, throws before
            // anything is written.
            when (value) {
                is String -> {
                    putString(key, value)
                }
                is Int -> {
                    putInt(key, value)
                }
                is Boolean -> {
                    putBoolean(key, value)
                }
                is Float -> {
                    putFloat(key, value)
                }
                is Long -> {
                    putLong(key, value)
                }
                is Set<*> -> {
                    @Suppress("UNCHECKED_CAST")
                    putStringSet(key, value as Set<String>)
                }
                is StringSource<*> -> {
                    // Objects of StringSource are stored as their JSON string, so reading them
                    // back with get<String> returns that text.
                    putString(key, value.toJsonString())
                }
                else -> {
                    throw IllegalArgumentException("Unsupported type: ${value?.javaClass?.simpleName}")
                }
            }.apply()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @SuppressLint("ApplySharedPref")
    fun remove(key: String) {
        with(getPrefs().edit()) {
            remove(key)
            apply()
        }
    }

    @SuppressLint("ApplySharedPref")
    fun removeAll(vararg keys: String): Unit =
        with(getPrefs().edit()) {
            keys.forEach { remove(it) }
            // commit blocks until the write finishes and returns false on failure; the failure is
            // reported with the keys joined by semicolons, or a hint is logged if the SDK is not
            // initialized yet.
            if (!commit()) {
                if (SdkCore.isInitialized()) {
                    SdkCore.sentryRepository().captureError(
                        "Error removing keys",
                        Exception(),
                        tags = mapOf("keys" to keys.joinToString(";"))
                    )
                } else if (Log.isLoggable("PrivonorWave", Log.INFO)) {
                    Log.i("PrivonorWave", "Please make sure you call PrivonorWave.initialize(applicationContext);")
                }
            }
        }
}
