/*
 * Builds a purchase-option click event by wrapping one UserEventBase tagged
 * UserEvent.PURCHASE_OPTION_CLICK and storing the item type, name and id as dimensions. The
 * dimension setters and setCount forward to that single base and return this for chaining. build
 * and validate only delegate to the base, and build does not invoke validate, so validation must
 * be called before build when wanted.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PurchaseOptionClickEvent implements HasCustomDimensions {
    private final UserEventBase base;

    public PurchaseOptionClickEvent(@Nullable String itemType, @Nullable String itemName, @Nullable String itemId) {
        final UserEventBase base = new UserEventBase(UserEvent.PURCHASE_OPTION_CLICK);
        base.putDimension(AdParams.ITEM_TYPE, itemType);
        base.putDimension(AdParams.ITEM_NAME, itemName);
        base.putDimension(AdParams.ITEM_ID, itemId);
        this.base = base;
    }

    /**
     * Creates the base with the eight-argument constructor using nulls and 0.0, adds the item
     * dimensions, then calls setValue with Unit.COUNT. For example, 1.0 ends up as a count of 1.
     */
    public PurchaseOptionClickEvent(@Nullable String itemType, @Nullable String itemName, @Nullable String itemId, double value) {
        final UserEventBase base = new UserEventBase(UserEvent.PURCHASE_OPTION_CLICK, null, null, null, 0.0, null, null, null);
        base.putDimension(AdParams.ITEM_TYPE, itemType);
        base.putDimension(AdParams.ITEM_NAME, itemName);
        base.putDimension(AdParams.ITEM_ID, itemId);
        base.setValue(value, Unit.COUNT);
        this.base = base;
    }

    @Override
    @NonNull
    public PurchaseOptionClickEvent setDimension1(@NonNull String dimension1) {
        base.setDimension1(dimension1);
        return this;
    }

    @Override
    @NonNull
    public PurchaseOptionClickEvent setDimension2(@NonNull String dimension2) {
        base.setDimension2(dimension2);
        return this;
    }

    @Override
    @NonNull
    public PurchaseOptionClickEvent setDimension3(@NonNull String dimension3) {
        base.setDimension3(dimension3);
        return this;
    }

    /**
     * Writes straight to the base, so a count can also be given to an event built with the
     * three-argument constructor.
     */
    @NonNull
    public PurchaseOptionClickEvent setCount(double count) {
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
