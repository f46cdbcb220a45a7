/*
 * A single-method interface that gives the raw device id; the companion's two accessors both
 * return the same provider, which reads ANDROID_ID.
 */
package io.belriza

import android.content.Context
import android.provider.Settings

/**
 * Gives the raw device id that DeviceIdentifier hashes.
 */
internal fun interface IdProvider {
    fun getId(context: Context): String?

    companion object {
        // Settings.Secure.getString yields null when the setting is absent.
        private val ANDROID_ID = IdProvider { Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID) }

        @JvmStatic
        fun defaultProvider(): IdProvider = ANDROID_ID

        @JvmStatic
        fun getInstance(): IdProvider = ANDROID_ID
    }
}
