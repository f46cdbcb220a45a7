/*
 * Stand-in for AppLovin's communicator (see com/applovin/sdk/AppLovinSdk.kt): subscribers of a
 * topic get the messages published on it. A test's own publish stands for a MAX ad's revenue
 * message. Not part of the SDK's jar.
 */
package com.applovin.communicator

import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

interface AppLovinCommunicatorSubscriber {
    fun getCommunicatorId(): String
    fun onMessageReceived(message: AppLovinCommunicatorMessage)
}

class AppLovinCommunicatorMessage(val messageData: Bundle, val topic: String)

class AppLovinCommunicator private constructor() {
    private val subscriptions = CopyOnWriteArrayList<Pair<AppLovinCommunicatorSubscriber, String>>()

    fun subscribe(subscriber: AppLovinCommunicatorSubscriber, topic: String) {
        subscriptions += subscriber to topic
    }

    fun unsubscribe(subscriber: AppLovinCommunicatorSubscriber, topic: String) {
        subscriptions.removeIf { it.first === subscriber && it.second == topic }
    }

    /** Test hook: a message on a topic reaches its subscribers. */
    fun publish(message: AppLovinCommunicatorMessage) =
        subscriptions.filter { it.second == message.topic }.forEach { it.first.onMessageReceived(message) }

    companion object {
        private val communicator = AppLovinCommunicator()

        @JvmStatic
        fun getInstance(context: Context) = communicator
    }
}
