/*
 * Holds optional acquisition fields, each defaulting to null.
 */
package io.privonor.wave.sdk

import java.util.Date

data class UserAcquisitionParameters @JvmOverloads constructor(
    val network: String? = null,
    val channel: String? = null,
    val subId: String? = null,
    val installedAt: Date? = null
) {
    /**
     * Milliseconds since the epoch from installedAt, or 0 when no date was given.
     */
    internal val installedAtMilli = installedAt?.time ?: 0
}
