/*
 * Declares the Mintegral adapter settings, valid only when both the app ID and the app key are
 * non-blank.
 */
package io.privonor.wave.sdk.adapter

import wave.core.internal.common.util.AdapterInfo

data class MintegralAdapterInfo(val appId: String, val appKey: String) : AdapterInfo {
    override fun isValid(): Boolean {
        return appId.isNotBlank() && appKey.isNotBlank()
    }
}
