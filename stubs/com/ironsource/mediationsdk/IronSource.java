// Stand-in for the IronSource mediation SDK, which is not served here and which the analytics SDK reaches only by
// reflection. Not part of the SDK's jar. Only the members the SDK reflects on, and reportImpression for a test to
// play the part of a shown ad.
package com.ironsource.mediationsdk;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public class IronSource {
    private static String userId;
    private static ImpressionDataListener listener;

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setImpressionDataListener(ImpressionDataListener impressionDataListener) {
        listener = impressionDataListener;
    }

    /** An ad was shown: its impression goes to the impression data listener, as IronSource reports it. */
    public static void reportImpression(ImpressionData impression) {
        if (listener != null) {
            listener.onImpressionSuccess(impression);
        }
    }
}
