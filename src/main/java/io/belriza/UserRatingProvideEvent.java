package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Rating provided event; the value, when one is given, is a count.
 */
public class UserRatingProvideEvent implements HasCustomDimensions
{
    private final UserEventBase eventBase;

    public UserRatingProvideEvent(@Nullable String id, @Nullable String name) {
        this.eventBase = new UserEventBase(UserEvent.USER_RATING_PROVIDE);
        // The id parameter is stored under ELEMENT_ID and name under ELEMENT_NAME; null or empty
        // strings are skipped.
        this.eventBase.putDimension(AdParams.ELEMENT_ID, id);
        this.eventBase.putDimension(AdParams.ELEMENT_NAME, name);

    }
    public UserRatingProvideEvent(@Nullable String id, @Nullable String name, double value) {
        this.eventBase = new UserEventBase(UserEvent.USER_RATING_PROVIDE);
        this.eventBase.putDimension(AdParams.ELEMENT_ID, id);
        this.eventBase.putDimension(AdParams.ELEMENT_NAME, name);
        // The value is stored as a count, so it never carries a currency.
        this.eventBase.setValue(value, Unit.COUNT);

    }

    /**
     * The first custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public UserRatingProvideEvent setDimension1(@NonNull String value) {
        this.eventBase.setDimension1(value);
        return this;
    }

    /**
     * The second custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public UserRatingProvideEvent setDimension2(@NonNull String value) {
        this.eventBase.setDimension2(value);
        return this;
    }

    /**
     * The third custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public UserRatingProvideEvent setDimension3(@NonNull String value) {
        this.eventBase.setDimension3(value);
        return this;
    }

    /**
     * @return A description of this event.
     */
    @Override
    @NonNull
    public PublishableUserEvent build() {return this.eventBase.build();}

    /**
     * Replaces the value with a count and clears any currency.
     */
    @NonNull
    public UserRatingProvideEvent setCount(double count) {
        this.eventBase.setCount(count);
        return this;
    }

    /**
     * Passes to the base builder; a non-finite count fails here.
     */
    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }

}
