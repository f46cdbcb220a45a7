/*
 * Lists the ad formats and pairs each constant with the lowercase, underscore-separated name that
 * getEncodedName returns for encoding.
 */
package io.belriza;

import androidx.annotation.NonNull;

public enum AdFormat {
    Banner("banner"),
    Interstitial("interstitial"),
    Rewarded("rewarded"),
    RewardedInterstitial("rewarded_interstitial"),
    Native("native"),
    AppOpen("app_open");

    @NonNull
    private final String encodedName;

    AdFormat(String encodedName) {
        this.encodedName = encodedName;
    }

    String getEncodedName() {
        return encodedName;
    }
}
