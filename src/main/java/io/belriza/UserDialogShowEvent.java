/*
 * Builds a user dialog show event around a UserEventBase made for UserEvent.USER_DIALOG_SHOW,
 * putting the shown element's name and id in as dimensions. Each setter forwards one custom
 * dimension to that single base and returns this, and build and validate delegate to the same
 * base.
 */
package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class UserDialogShowEvent implements HasCustomDimensions<UserDialogShowEvent> {

    private final UserEventBase eventBase;

    @Override
    @NonNull
    public UserDialogShowEvent setDimension1(@NonNull final String dimension1) {
        eventBase.setDimension1(dimension1);
        return this;
    }

    @Override
    @NonNull
    public UserDialogShowEvent setDimension2(@NonNull final String dimension2) {
        eventBase.setDimension2(dimension2);
        return this;
    }

    @Override
    @NonNull
    public UserDialogShowEvent setDimension3(@NonNull final String dimension3) {
        eventBase.setDimension3(dimension3);
        return this;
    }

    /**
     * Triggers when interaction dialog is shown.
     *
     * @param adSlot Name of the shown element.
     * @param adAsset ID of the shown element.
     *
     * */
    public UserDialogShowEvent(
            @Nullable final String adSlot,
            @Nullable final String adAsset) {
        // Apart from the event details, the base receives null for every argument and 0D for the
        // number; both element values are stored afterwards under the AdParams keys.
        eventBase = new UserEventBase(UserEvent.USER_DIALOG_SHOW, null, null, null, 0D, null, null, null);
        eventBase.putDimension(AdParams.ELEMENT_NAME, adSlot);
        eventBase.putDimension(AdParams.ELEMENT_ID, adAsset);
    }

    @NonNull
    @Override
    public PublishableUserEvent build() {
        return eventBase.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        // Any InvalidFieldException comes from the base unchanged.
        eventBase.validate();
    }
}
