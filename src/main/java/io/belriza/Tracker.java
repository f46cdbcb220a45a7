/*
 * Declares a closeable event tracker that is started and configured with an Android Context. It
 * passes batches of user events and tracking records to registered listeners, each batch with a
 * Promise.
 */
package io.belriza;

import android.content.Context;

import java.util.Collection;

interface Tracker extends AutoCloseable {
    interface BatchListener {
        void onBatch(Collection<PublishableUserEvent> events,
                     Collection<MutableTrackingRecordEntity> items,
                     Promise promise);
    }

    void start(Context ctx, LaunchRequest request);
    void configure(Context ctx, ConfigurationRequest config);
    void addListener(BatchListener listener);
}
