package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * User is presented with (switches to) some significant screen in the app.
 *
 */
public class UserScreenShowEvent implements HasCustomDimensions
{

    /**
     * The event holds its state in a base builder made for the screen show event name.
     */
    private final UserEventBase eventBase;

    public UserScreenShowEvent(@Nullable String notificationTitle, @Nullable String notificationId)
    {
        this.eventBase = new UserEventBase(UserEvent.USER_SCREEN_SHOW);
        // The parameters fill ELEMENT_NAME and ELEMENT_ID; null or empty strings are left out.
        this.eventBase.putDimension(AdParams.ELEMENT_NAME, notificationTitle);
        this.eventBase.putDimension(AdParams.ELEMENT_ID, notificationId);
    }

    /**
     * The first custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public UserScreenShowEvent setDimension1(@NonNull String value) {
        this.eventBase.setDimension1(value);
        return this;
    }

    /**
     * The second custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public UserScreenShowEvent setDimension2(@NonNull String value) {
        this.eventBase.setDimension2(value);
        return this;
    }

    /**
     * The third custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public UserScreenShowEvent setDimension3(@NonNull String value) {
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
     * Passes to the base builder, which checks the name, every dimension and the value.
     */
    @Override
    public void validate() throws InvalidFieldException {
        this.eventBase.validate();
    }
}
