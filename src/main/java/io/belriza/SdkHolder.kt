/*
 * Process-wide holder for a single SDK reference. getInstance and getSdk both read the same field,
 * and setSdk replaces it.
 */
package io.belriza

/**
 * Holds the one SDK instance that build() made, for the parts Android starts on its own.
 */
internal object SdkHolder {
    /**
     * Volatile makes a value set on one thread visible to reads on other threads without locking.
     */
    @Volatile
    private var sdk: BaseBelriZaSdk? = null

    @JvmStatic
    fun getInstance(): BaseBelriZaSdk? = sdk

    @JvmStatic
    fun getSdk(): BaseBelriZaSdk? = sdk

    @JvmStatic
    fun setSdk(instance: BaseBelriZaSdk?) {
        sdk = instance
    }
}
