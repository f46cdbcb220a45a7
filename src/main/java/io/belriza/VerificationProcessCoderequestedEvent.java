package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * User gets a registration verification code
 *
 */
public class VerificationProcessCoderequestedEvent implements HasCustomDimensions
{
    /**
     * The event holds its state in a base builder; no value is ever set, so it stays 0.0 with no
     * unit.
     */
    private final UserEventBase eventBase;

    public VerificationProcessCoderequestedEvent(@Nullable String method)
    {
        this.eventBase = new UserEventBase(UserEvent.VERIFICATION_PROCESS_CODEREQUESTED);
        // A null or empty method is left out of the dimensions.
        this.eventBase.putDimension(AdParams.METHOD, method);
    }

    /**
     * The first custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public VerificationProcessCoderequestedEvent setDimension1(@NonNull String value) {
        this.eventBase.setDimension1(value);
        return this;
    }

    /**
     * The second custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public VerificationProcessCoderequestedEvent setDimension2(@NonNull String value) {
        this.eventBase.setDimension2(value);
        return this;
    }

    /**
     * The third custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public VerificationProcessCoderequestedEvent setDimension3(@NonNull String value) {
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
     * Passes to the base builder, which checks the name and each dimension, the method included.
     */
    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }
}
