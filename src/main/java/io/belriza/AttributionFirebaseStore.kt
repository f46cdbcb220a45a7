/*
 * Provides one lazily created, shared AttributionStore that reports a fixed preferences name to
 * its base, reached through getInstance.
 */
package io.belriza

internal class AttributionFirebaseStore internal constructor() : AttributionStore() {
    override fun getPreferencesName(): String {
        return "belriza-attribution-firebase-store"
    }

    companion object {
        private val INSTANCE by lazy { AttributionFirebaseStore() }

        @JvmStatic
        internal fun getInstance(): AttributionFirebaseStore {
            return INSTANCE
        }
    }
}
