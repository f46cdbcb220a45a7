/*
 * A fixed set of four networks, matching the adapter info types accepted by
 * PrivonorWave.initialize.
 */
package io.privonor.wave.sdk.adapter

/**
 * The ad networks whose SDKs can bid through an adapter.
 */
enum class PrivonorAdaptersType {
    MINTEGRAL,
    VUNGLE,
    META,
    PANGLE
}
