/*
 * Builds a payout-option confirm event around one UserEventBase tagged
 * UserEvent.PAYOUT_OPTION_CONFIRM, with category and provider names stored as dimensions. Each
 * setter, including setCount, writes to that single base and returns this for chaining. build and
 * validate just delegate to the base, and build does not invoke validate, so validation has to be
 * requested separately before building.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PayoutOptionConfirmEvent implements HasCustomDimensions {
    private final UserEventBase base;

    public PayoutOptionConfirmEvent(@Nullable String categoryName, @Nullable String providerName) {
        final UserEventBase base = new UserEventBase(UserEvent.PAYOUT_OPTION_CONFIRM);
        base.putDimension(AdParams.CATEGORY_NAME, categoryName);
        base.putDimension(AdParams.PROVIDER_NAME, providerName);
        this.base = base;
    }

    /**
     * Starts from the eight-argument base constructor filled with nulls and 0.0, puts the same two
     * dimensions, and then passes value to setValue with Unit.COUNT. For example, 2.0 ends up as a
     * count of 2.
     */
    public PayoutOptionConfirmEvent(@Nullable String categoryName, @Nullable String providerName, double value) {
        final UserEventBase base = new UserEventBase(UserEvent.PAYOUT_OPTION_CONFIRM, null, null, null, 0.0, null, null, null);
        base.putDimension(AdParams.CATEGORY_NAME, categoryName);
        base.putDimension(AdParams.PROVIDER_NAME, providerName);
        base.setValue(value, Unit.COUNT);
        this.base = base;
    }

    @Override
    @NonNull
    public PayoutOptionConfirmEvent setDimension1(@NonNull String dimension1) {
        base.setDimension1(dimension1);
        return this;
    }

    @Override
    @NonNull
    public PayoutOptionConfirmEvent setDimension2(@NonNull String dimension2) {
        base.setDimension2(dimension2);
        return this;
    }

    @Override
    @NonNull
    public PayoutOptionConfirmEvent setDimension3(@NonNull String dimension3) {
        base.setDimension3(dimension3);
        return this;
    }

    @NonNull
    public PayoutOptionConfirmEvent setCount(double count) {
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
