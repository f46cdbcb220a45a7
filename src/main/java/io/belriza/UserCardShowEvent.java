/*
 * Builds a user_dialog_show... no: Builds a user card show event by wrapping a UserEventBase
 * created for UserEvent.USER_CARD_SHOW, with the shown element's name and id stored as dimensions.
 * The dimension setters write into that shared base and return this for chaining, while build and
 * validate hand off to the same base.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserCardShowEvent implements HasCustomDimensions<UserCardShowEvent> {

    private final UserEventBase eventBase;

    @Override
    @NonNull
    public UserCardShowEvent setDimension1(@NonNull final String dimension1) {
        eventBase.setDimension1(dimension1);
        return this;
    }

    @Override
    @NonNull
    public UserCardShowEvent setDimension2(@NonNull final String dimension2) {
        eventBase.setDimension2(dimension2);
        return this;
    }

    @Override
    @NonNull
    public UserCardShowEvent setDimension3(@NonNull final String dimension3) {
        eventBase.setDimension3(dimension3);
        return this;
    }

    /**
     * Triggers when game card (dialog) is shown.
     *
     * @param adSlot Name of the shown element.
     * @param adAsset Id of the shown element.
     *
     * */
    public UserCardShowEvent(@Nullable final String adSlot, @Nullable final String adAsset) {
        // Every other base argument is null and the numeric one is 0D, so the element name and id
        // travel only as keyed dimensions.
        eventBase = new UserEventBase(UserEvent.USER_CARD_SHOW, null, null, null, 0D, null, null, null);
        eventBase.putDimension(AdParams.ELEMENT_NAME, adSlot);
        eventBase.putDimension(AdParams.ELEMENT_ID, adAsset);
    }

    @NonNull
    @Override
    public PublishableUserEvent build() {
        // The result reflects the base at call time, so set dimensions before building.
        return eventBase.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        eventBase.validate();
    }
}
