/*
 * Collects log fields as strings in insertion order, and build hands out its live map.
 */
package io.belriza;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

class EventParams implements LoggerFieldsBuilder {
    private final Map<String, String> fields = new LinkedHashMap<>();

    @NonNull
    @Override
    public EventParams with(@NonNull String key, @NonNull String value) {
        // A repeated key replaces the value but keeps its first position.
        fields.put(key, value);
        return this;
    }

    @NonNull
    @Override
    public EventParams with(@NonNull String key, int value) {
        // An int is stored as its decimal text, so 42 becomes "42".
        return with(key, String.valueOf(value));
    }

    @NonNull
    @Override
    public Map<String, String> build() {
        return fields;
    }

    @NonNull
    @Override
    public String toString() {
        return fields.toString();
    }
}
