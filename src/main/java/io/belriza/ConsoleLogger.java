/*
 * Sends every Logger call to Logcat under one tag, with the priority chosen by the method: debug,
 * info, warn and error map to Log.d, Log.i, Log.w and Log.e, and metrics go out at info level. The
 * variants that take fields append a space and the string form of the built map.
 */
package io.belriza;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Writes the SDK's messages to Logcat; the logger used when the app sets none.
 */
public class ConsoleLogger implements Logger {
    private static final String TAG = "BelriZa";

    @Override
    public void debug(@NonNull String message) {
        Log.d(TAG, message);
    }

    @Override
    public void debug(@NonNull String message, @NonNull LoggerFieldsBuilder fields) {
        // With EventParams holding a=1, debug("start", fields) writes "start {a=1}".
        Log.d(TAG, message + " " + fields.build());
    }

    @Override
    public void info(@NonNull String message) {
        Log.i(TAG, message);
    }

    @Override
    public void info(@NonNull String message, @NonNull LoggerFieldsBuilder fields) {
        Log.i(TAG, message + " " + fields.build());
    }

    @Override
    public void warn(@NonNull String message) {
        Log.w(TAG, message);
    }

    @Override
    public void warn(@NonNull String message, @NonNull LoggerFieldsBuilder fields) {
        Log.w(TAG, message + " " + fields.build());
    }

    @Override
    public void error(@NonNull String message) {
        Log.e(TAG, message);
    }

    @Override
    public void error(@NonNull String message, @Nullable Throwable error) {
        // The throwable is handed to Log.e itself, so Logcat prints its stack trace after the
        // message.
        Log.e(TAG, message, error);
    }

    @Override
    public void error(@NonNull String message, @NonNull LoggerFieldsBuilder fields) {
        Log.e(TAG, message + " " + fields.build());
    }

    @Override
    public void publishMetric(@NonNull Metric metric, double value, @NonNull LoggerFieldsBuilder fields) {
        // A metric "latency" of 12.5 with no dimensions logs "metric latency=12.5 {} " followed by
        // the fields.
        Log.i(TAG, "metric " + metric.getName() + "=" + value + " " + metric.getDimensions() + " " + fields.build());
    }
}
