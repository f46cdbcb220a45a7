/*
 * A logging contract with four levels plus metrics. Each level takes a bare message or one with
 * fields, and error also accepts a throwable. ConsoleLogger writes these calls to Logcat, and
 * EventLogger wraps a Logger and copies errors and metrics to the server.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Receives the SDK's log messages and metrics; set one with SdkBuilder.setLogger.
 */
public interface Logger {
    void debug(@NonNull String message);

    void debug(@NonNull String message, @NonNull LoggerFieldsBuilder fields);

    void info(@NonNull String message);

    void info(@NonNull String message, @NonNull LoggerFieldsBuilder fields);

    void warn(@NonNull String message);

    void warn(@NonNull String message, @NonNull LoggerFieldsBuilder fields);

    void error(@NonNull String message);

    void error(@NonNull String message, @Nullable Throwable error);

    void error(@NonNull String message, @NonNull LoggerFieldsBuilder fields);

    void publishMetric(@NonNull Metric metric, double value, @NonNull LoggerFieldsBuilder fields);
}
