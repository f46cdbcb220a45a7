/*
 * Callback that receives either a string result or the exception that stopped it.
 */
package io.privonor.wave.sdk

import io.privonor.wave.domain.PrivonorResults

interface PrivonorAdObserver {
    fun onComplete(result: PrivonorResults<String>)
}
