/*
 * isMainThread compares the calling thread's Looper with the main Looper, so a thread with no
 * Looper gets false.
 */
package io.belriza.async

import android.os.Looper

object ThreadUtils {
    @JvmStatic
    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
}
