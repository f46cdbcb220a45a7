/*
 * STAND-IN for Vungle's SDK 6.x (not on any registry reached here): only the members the SDK calls.
 * It shows nothing and earns nothing: its bid token is made from the app id it was initialized
 * with, and it calls its callbacks back on the main thread.
 */
package com.vungle.warren

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.vungle.warren.error.VungleException

interface InitCallback {
    fun onSuccess()
    fun onError(exception: VungleException?)
}

class Vungle {
    companion object {
        @Volatile
        internal var appId: String? = null

        @Volatile
        internal var context: Context? = null

        internal val main = Handler(Looper.getMainLooper())

        /**
         * Always reports onSuccess and never onError, whatever the app id, unlike the library,
         * which reports a failed setup there.
         */
        @JvmStatic
        fun init(appId: String, context: Context, callback: InitCallback) {
            this.appId = appId
            this.context = context.applicationContext
            main.post { callback.onSuccess() }
        }

        /** A bid token made from the app id the SDK was initialized with; empty before that. */
        @JvmStatic
        fun getAvailableBidTokens(context: Context): String = appId?.let { "vungle-token-$it" }.orEmpty()
    }
}
