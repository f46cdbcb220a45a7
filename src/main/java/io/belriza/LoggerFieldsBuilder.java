/*
 * A fluent builder: each with returns the builder for chaining, and build yields the fields as a
 * string-to-string map.
 */
package io.belriza;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Named fields that go with a log message.
 */
public interface LoggerFieldsBuilder {
    @NonNull LoggerFieldsBuilder with(@NonNull String key, @NonNull String value);

    @NonNull LoggerFieldsBuilder with(@NonNull String key, int value);

    @NonNull Map<String, String> build();
}
