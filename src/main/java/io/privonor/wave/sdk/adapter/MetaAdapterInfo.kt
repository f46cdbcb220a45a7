/*
 * Declares the Meta adapter settings, valid only when the app ID is non-blank.
 */
package io.privonor.wave.sdk.adapter

import wave.core.internal.common.util.AdapterInfo

data class MetaAdapterInfo(val appId: String) : AdapterInfo {
    override fun isValid(): Boolean {
        return appId.isNotBlank()
    }
}
