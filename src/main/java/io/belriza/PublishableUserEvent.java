/*
 * Immutable event value that only code in this package can build, and that is validated before it
 * is queued. The constructor copies the dimension map into an EnumMap and wraps it read-only, so
 * later changes to the caller's map never reach the event. The getters hand back the stored fields
 * as they are.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

/**
 * A built event, ready for publishEvent. A null timestamp means the time it is published.
 */
public class PublishableUserEvent {
    private final EventDetails details;
    private final Map<AdParams, String> dimensions;
    private final double value;
    private final Unit unit;
    private final String currency;
    private final Date timestamp;

    PublishableUserEvent(EventDetails details, Map<AdParams, String> dimensions, double value, Unit unit,
                         String currency, Date timestamp) {
        this.details = details;
        // An empty map takes the EnumMap(Class) branch because the EnumMap copy constructor throws
        // IllegalArgumentException for an empty source that is not an EnumMap, since it has no key
        // type to learn from.
        this.dimensions = Collections.unmodifiableMap(dimensions.isEmpty()
                ? new EnumMap<>(AdParams.class) : new EnumMap<>(dimensions));
        this.value = value;
        this.unit = unit;
        this.currency = currency;
        this.timestamp = timestamp;
    }

    @NonNull
    public EventDetails getDetails() {
        return details;
    }

    @NonNull
    public EventDetails getName() {
        return details;
    }

    @NonNull
    public Map<AdParams, String> getDimensions() {
        return dimensions;
    }

    public double getValue() {
        return value;
    }

    @Nullable
    public Unit getUnit() {
        return unit;
    }

    @Nullable
    public String getCurrency() {
        return currency;
    }

    @Nullable
    public Date getTimestamp() {
        return timestamp;
    }

    /**
     * Checks the event as UserEventBase does before it is queued.
     */
    void validate() throws InvalidFieldException {
        // The checks are delegated: a UserEventBase is built around this event, and any
        // InvalidFieldException it throws reaches the caller.
        new UserEventBase(this).validate();
    }
}
