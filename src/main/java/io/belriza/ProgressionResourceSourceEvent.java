/*
 * Builds a resource-source progression event around one UserEventBase tagged
 * UserEvent.PROGRESSION_RESOURCE_SOURCE, with the item type, name and id put on it as dimensions.
 * Each setter, setCount included, writes to that shared base and returns this for chaining. build
 * and validate simply delegate, and build never calls validate, so any check must be requested
 * separately.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ProgressionResourceSourceEvent implements HasCustomDimensions {
    private final UserEventBase base;

    public ProgressionResourceSourceEvent(@Nullable String itemType, @Nullable String itemName, @Nullable String itemId) {
        final UserEventBase base = new UserEventBase(UserEvent.PROGRESSION_RESOURCE_SOURCE);
        base.putDimension(AdParams.ITEM_TYPE, itemType);
        base.putDimension(AdParams.ITEM_NAME, itemName);
        base.putDimension(AdParams.ITEM_ID, itemId);
        this.base = base;
    }

    /**
     * Starts from the eight-argument base constructor with nulls and 0.0, puts the three item
     * dimensions, then hands value to setValue with Unit.COUNT. For example, 10.0 is recorded as a
     * count of 10.
     */
    public ProgressionResourceSourceEvent(@Nullable String itemType, @Nullable String itemName, @Nullable String itemId, double value) {
        final UserEventBase base = new UserEventBase(UserEvent.PROGRESSION_RESOURCE_SOURCE, null, null, null, 0.0, null, null,
                null);
        base.putDimension(AdParams.ITEM_TYPE, itemType);
        base.putDimension(AdParams.ITEM_NAME, itemName);
        base.putDimension(AdParams.ITEM_ID, itemId);
        base.setValue(value, Unit.COUNT);
        this.base = base;
    }

    @Override
    @NonNull
    public ProgressionResourceSourceEvent setDimension1(@NonNull String dimension1) {
        base.setDimension1(dimension1);
        return this;
    }

    @Override
    @NonNull
    public ProgressionResourceSourceEvent setDimension2(@NonNull String dimension2) {
        base.setDimension2(dimension2);
        return this;
    }

    @Override
    @NonNull
    public ProgressionResourceSourceEvent setDimension3(@NonNull String dimension3) {
        base.setDimension3(dimension3);
        return this;
    }

    /**
     * Passes the count straight to the base, so it can be applied after either constructor,
     * including the one that takes no value.
     */
    @NonNull
    public ProgressionResourceSourceEvent setCount(double count) {
        base.setCount(count);
        return this;
    }

    @Override
    @NonNull
    public PublishableUserEvent build() {
        return base.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        base.validate();
    }
}
