/*
 * Declares the Vungle adapter settings; only the app ID is checked by isValid, so the publisher
 * account ID may stay null.
 */
package io.privonor.wave.sdk.adapter

import wave.core.internal.common.util.AdapterInfo

data class VungleAdapterInfo @JvmOverloads constructor (
    var appId: String,
    var publisherAccountId: String? = null
) : AdapterInfo {
    override fun isValid(): Boolean {
        return appId.isNotBlank()
    }
}
