/*
 * Holds a name, dimensions and a unit for loggers to read. The dimensions map is kept as passed,
 * not copied, so later changes to a mutable map show through.
 */
package io.belriza;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

/**
 * A named measurement with its dimensions and unit, published through Logger.publishMetric.
 */
public class Metric {
    private final String name;
    private final Map<String, String> dimensions;
    private final MetricUnit unit;

    /**
     * The one-name form counts: it has no dimensions, uses an unmodifiable empty map, and takes
     * MetricUnit.COUNT as its unit.
     */
    public Metric(@NonNull String name) {
        this(name, Collections.emptyMap(), MetricUnit.COUNT);
    }

    public Metric(@NonNull String name, @NonNull Map<String, String> dimensions, @NonNull MetricUnit unit) {
        this.name = name;
        this.dimensions = dimensions;
        this.unit = unit;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public Map<String, String> getDimensions() {
        return dimensions;
    }

    @NonNull
    public MetricUnit getUnit() {
        return unit;
    }
}
