package io.belriza;

import androidx.annotation.NonNull;

/**
 * The list of supported measurement units.
 */
public enum MetricUnit {
    /** Represents one or more occurrences of an event. */
    COUNT("Count"),
    /** Represents a duration of time in seconds. */
    SECONDS("Seconds"),
    /** Represents a duration of time in milliseconds. */
    MILLISECONDS("Milliseconds"),

    /** Generates an average of the values aggregated during a specific time period. */
    COUNT_AVERAGE("UnitCountAverage"),
    /** Finds the highest value over a specific time period. */
    COUNT_MAXIMUM("UnitCountMaximum"),
    /** Finds the lowest value over a specific time period. */
    COUNT_MINIMUM("UnitCountMinimum"),
    /** Generates an average of the values aggregated during a specific time period. */
    SECONDS_AVERAGE("UnitSecondsAverage"),
    /** Finds the highest value over a specific time period. */
    SECONDS_MAXIMUM("UnitSecondsMaximum"),
    /** Finds the lowest value over a specific time period. */
    SECONDS_MINIMUM("UnitSecondsMinimum"),
    /** Generates an average of the values aggregated during a specific time period. */
    MILLISECONDS_AVERAGE("UnitMillisecondsAverage"),
    /** Finds the highest value over a specific time period. */
    MILLISECONDS_MAXIMUM("UnitMillisecondsMaximum"),
    /** Finds the lowest value over a specific time period. */
    MILLISECONDS_MINIMUM("UnitMillisecondsMinimum");

    /**
     * The string form returned by getUnit; it differs from the constant name, for example
     * COUNT_AVERAGE maps to "UnitCountAverage".
     */
    @NonNull
    private final String unit;

    MetricUnit(String unit) {
        this.unit = unit;
    }

    /**
     * Returns the string form, not name(); only the aggregated units carry the "Unit" prefix, so
     * COUNT gives "Count" while COUNT_MAXIMUM gives "UnitCountMaximum".
     */
    public String getUnit() {
        return unit;
    }
}
