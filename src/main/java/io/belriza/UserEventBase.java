/*
 * Collects one user event's details, keyed dimensions, a numeric value with either a unit or a
 * currency, and an optional timestamp, then turns them into a PublishableUserEvent through
 * build(). The public constructors all funnel into the eight-argument constructor, which turns
 * seconds into milliseconds and drops empty custom dimensions. Setters change this same instance
 * and return it for chaining. validate() checks details, every dimension, the value and any
 * currency, and build() does not call it, so callers must.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

class UserEventBase implements UserEventBuilder
{
    private final EventDetails details;
    /**
     * Raw EnumMap keyed by AdParams, so iteration follows the enum's declaration order.
     */
    private final Map dimensions;
    private double value;
    /**
     * The public constructors and setters leave at most one of unit and currency non-null.
     */
    private Unit unit;
    private String currency;
    private final Date timestamp;

    public UserEventBase(@NonNull EventDetails details) {
        // Yields value 0.0 with neither unit nor currency.
        this(details, null, null, null, 0.0, null, null, null);
    }

    public UserEventBase(@NonNull EventDetails details, double value, @NonNull Unit unit) {
        this(details, null, null, null, value, unit, null, null);
    }

    public UserEventBase(@NonNull EventDetails details, @NonNull Money value) {
        this(details, null, null, null, value.getValue(), null, value.getCurrency(), null);
    }

    public UserEventBase(@NonNull EventDetails details, @Nullable String dimension1) {
        this(details, dimension1, null, null);
    }

    public UserEventBase(@NonNull EventDetails details, @Nullable String dimension1, @Nullable String dimension2) {
        this(details, dimension1, dimension2, null);
    }

    public UserEventBase(@NonNull EventDetails details, @Nullable String dimension1,
                         @Nullable String dimension2, @Nullable String dimension3) {
        this(details, dimension1, dimension2, dimension3, 0.0, null, null, null);
    }

    public UserEventBase(@NonNull EventDetails details, @Nullable String dimension1,
                         @Nullable String dimension2, @Nullable String dimension3, double value,
                         @NonNull Unit unit)
    {
        this(details, dimension1, dimension2, dimension3, value, unit, null, null);
    }

    public UserEventBase(@NonNull EventDetails details, @Nullable String dimension1,
            @Nullable String dimension2, @Nullable String dimension3, @NonNull Money value)
    {
        this(details, dimension1, dimension2, dimension3, value.getValue(), null, value.getCurrency(), null);
    }

    UserEventBase(EventDetails details, String dimension1,
                         String dimension2, String dimension3, double value,
                         Unit unit, String currency, Date timestamp)
    {
        this.details = details;
        this.dimensions = new EnumMap(AdParams.class);
        // Seconds are stored as milliseconds, so 2.5 seconds becomes 2500.0 with unit
        // MILLISECONDS.
        this.value = unit == Unit.SECONDS ? value * 1000 : value;
        this.unit = unit == Unit.SECONDS ? Unit.MILLISECONDS : unit;
        this.currency = currency;
        this.timestamp = timestamp;
        putDimension(AdParams.CUSTOM_1, dimension1);
        putDimension(AdParams.CUSTOM_2, dimension2);
        putDimension(AdParams.CUSTOM_3, dimension3);
    }

    /**
     * Copies the event's dimensions into a fresh map, so later setters here add to this builder's
     * own map.
     */
    UserEventBase(PublishableUserEvent event) {
        this.details = event.getDetails();
        this.dimensions = new EnumMap(AdParams.class);
        this.value = event.getValue();
        this.unit = event.getUnit();
        this.currency = event.getCurrency();
        this.timestamp = event.getTimestamp();
        this.dimensions.putAll(event.getDimensions());
    }

    public UserEventBase(@NonNull String name) {
        this(new EventDetails(name));
    }

    /**
     * Values that StringUtils.isEmpty reports as empty are skipped, so the dimension stays absent
     * instead of being stored.
     */
    void putDimension(AdParams which, String dimension) {
        if (!StringUtils.isEmpty(dimension))
            this.dimensions.put(which, dimension);
    }

    @Override
    public UserEventBuilder setValue(double value, Unit unit) {
        this.value = unit == Unit.SECONDS ? value * 1000 : value;
        this.unit = unit == Unit.SECONDS ? Unit.MILLISECONDS : unit;
        // Clearing currency keeps validate() from checking this value as money.
        this.currency = null;

        return this;
    }

    @Override
    public UserEventBuilder setValue(Money value) {
        this.value = value.getValue();
        // A money value carries no unit.
        this.unit = null;
        this.currency = value.getCurrency();

        return this;
    }

    @Override
    public PublishableUserEvent build() {
        return new PublishableUserEvent(details, dimensions, value, unit, currency, timestamp);
    }

    @Override
    public UserEventBuilder setCount(double value) {
        setValue(value, Unit.COUNT);
        return this;
    }

    @Override
    public UserEventBuilder setDimension1(String value) {
        // Unlike putDimension, this stores the value without the emptiness check.
        dimensions.put(AdParams.CUSTOM_1, value);
        return this;
    }

    @Override
    public UserEventBuilder setDimension2(String value) {
        dimensions.put(AdParams.CUSTOM_2, value);
        return this;
    }

    @Override
    public UserEventBuilder setDimension3(String value) {
        dimensions.put(AdParams.CUSTOM_3, value);
        return this;
    }

    @Override
    public UserEventBuilder setMilliseconds(double value) {
        setValue(value, Unit.MILLISECONDS);
        return this;
    }

    @Override
    public UserEventBuilder setSeconds(double value) {
        // Goes through setValue, so 3 seconds is stored as 3000.0 milliseconds.
        setValue(value, Unit.SECONDS);
        return this;
    }

    @Override
    public void validate() throws InvalidFieldException {
        this.details.validate();
        // Entries come in AdParams order, so the first invalid one in that order is reported.
        for (Map.Entry<AdParams, String> entry : ((Map<AdParams, String>) this.dimensions).entrySet()) {
            if (!StringValidator.isValid(entry.getKey(), entry.getValue())) {
                // The exception carries the dimension's name and offending value along with 0x1000
                // and the charset name.
                throw new InvalidFieldException(entry.getKey().toString(), entry.getValue(), 0x1000, "ISO 8859-1");
            }
        }
        // NaN and both infinities fail here, whatever the unit or currency.
        if(!Double.isFinite(this.value)) {
            throw new InvalidFieldException("value", this.value);
        }
        if(this.currency != null) {
            // Builds a throwaway Money only to run its own checks on the amount and currency.
            new Money(this.value, this.currency).validate();
        }
    }
}
