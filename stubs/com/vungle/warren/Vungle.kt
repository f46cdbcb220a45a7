/* STAND-IN for Vungle's SDK 6.x (not on any registry reached here): only the members the SDK calls. */
package com.vungle.warren

import android.content.Context

class Vungle {
    companion object {
        /** A bid token made from the app it runs in. */
        @JvmStatic
        fun getAvailableBidTokens(context: Context): String = "vungle-token-${context.packageName}"
    }
}
