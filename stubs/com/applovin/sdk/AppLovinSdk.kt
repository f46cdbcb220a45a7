/*
 * Stand-in for the AppLovin SDK (com.applovin), an ad service that can't be had here: only what
 * io.belriza reaches by reflection (the user identifier, the version, and the MAX revenue messages
 * of AppLovinCommunicator). It shows no ads. Not part of the SDK's jar.
 */
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {
    var userIdentifier: String? = null

    companion object {
        private val sdk = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context) = sdk

        @JvmStatic
        fun getVersion() = "stand-in"
    }
}
