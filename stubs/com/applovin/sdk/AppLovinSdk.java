// Stand-in for the AppLovin SDK (MAX mediation), which is not served here and which the analytics SDK reaches only by
// reflection. Not part of the SDK's jar. Only the members the SDK reflects on, and publish for a test to play the part
// of MAX sending its revenue message.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    private String userIdentifier;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /**
     * A fixed string here, where the library returns its version number.
     */
    public static String getVersion() {
        return "stand-in";
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }
}
