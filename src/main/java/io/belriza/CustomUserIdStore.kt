/*
 * Gives one shared AttributionStore, built on the first getDefault call through thread-safe
 * default lazy, whose preferences use a fixed name.
 */
package io.belriza

internal class CustomUserIdStore : AttributionStore() {
    companion object {
        private val lazyInstance = lazy { CustomUserIdStore() }

        private val instance: CustomUserIdStore
            get() = lazyInstance.value

        @JvmStatic
        internal fun getDefault() = instance
    }

    override fun getPreferencesName(): String = "belriza-attribution-custom-user-id-store"
}
