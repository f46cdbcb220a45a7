// Stand-in for the AppLovin SDK (MAX mediation), which is not served here and which the analytics SDK reaches only by
// reflection. Not part of the SDK's jar. Only the members the SDK reflects on, and publish for a test to play the part
// of MAX sending its revenue message.
package com.applovin.communicator;

import android.os.Bundle;

public class AppLovinCommunicatorMessage {
    private final Bundle messageData;

    AppLovinCommunicatorMessage(Bundle messageData) {
        this.messageData = messageData;
    }

    public Bundle getMessageData() {
        return messageData;
    }
}
