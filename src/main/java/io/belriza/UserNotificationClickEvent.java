package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * User clicks push-notification.
 *
 */
public class UserNotificationClickEvent implements HasCustomDimensions
{

    /**
     * The event holds its state in a base builder made for the notification click event name.
     */
    private final UserEventBase eventBase;

    public UserNotificationClickEvent(@Nullable String notificationTitle, @Nullable String notificationId)
    {
        this.eventBase = new UserEventBase(UserEvent.USER_NOTIFICATION_CLICK);
        // Null or empty title and id are left out of the dimensions.
        this.eventBase.putDimension(AdParams.ELEMENT_NAME, notificationTitle);
        this.eventBase.putDimension(AdParams.ELEMENT_ID, notificationId);
    }

    /**
     * The first custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public UserNotificationClickEvent setDimension1(@NonNull String value) {
        this.eventBase.setDimension1(value);
        return this;
    }

    /**
     * The second custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public UserNotificationClickEvent setDimension2(@NonNull String value) {
        this.eventBase.setDimension2(value);
        return this;
    }

    /**
     * The third custom dimension. This dimension is a string with any semantic you want.
     * @param value The value of the dimension.
     */
    @Override
    @NonNull
    public UserNotificationClickEvent setDimension3(@NonNull String value) {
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
