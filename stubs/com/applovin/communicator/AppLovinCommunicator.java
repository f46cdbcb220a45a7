// Stand-in for the AppLovin SDK (MAX mediation), which is not served here and which the analytics SDK reaches only by
// reflection. Not part of the SDK's jar. Only the members the SDK reflects on, and publish for a test to play the part
// of MAX sending its revenue message.
package com.applovin.communicator;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AppLovinCommunicator {
    private static AppLovinCommunicator instance;
    private final List<AppLovinCommunicatorSubscriber> subscribers = new ArrayList<>();
    private final List<String> topics = new ArrayList<>();

    public static synchronized AppLovinCommunicator getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinCommunicator();
        }
        return instance;
    }

    public synchronized void subscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
        subscribers.add(subscriber);
        topics.add(topic);
    }

    public synchronized void unsubscribe(AppLovinCommunicatorSubscriber subscriber, String topic) {
        for (int i = subscribers.size() - 1; i >= 0; i--) {
            if (subscribers.get(i) == subscriber && topics.get(i).equals(topic)) {
                subscribers.remove(i);
                topics.remove(i);
            }
        }
    }

    /** A message on a topic goes to that topic's subscribers, as MAX sends it. */
    public void publish(Bundle messageData, String topic) {
        List<AppLovinCommunicatorSubscriber> receivers = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < subscribers.size(); i++) {
                if (topics.get(i).equals(topic)) {
                    receivers.add(subscribers.get(i));
                }
            }
        }
        for (AppLovinCommunicatorSubscriber subscriber : receivers) {
            subscriber.onMessageReceived(new AppLovinCommunicatorMessage(messageData));
        }
    }
}
