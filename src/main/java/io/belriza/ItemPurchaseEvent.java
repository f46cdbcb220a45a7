/*
 * Builds a predefined purchase event by wrapping a UserEventBase, then adds the item id and token
 * as dimensions and the money amount as the value; build and validate both delegate to the wrapped
 * event.
 */
package io.belriza;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
class ItemPurchaseEvent implements PredefinedUserEvent {
    private final UserEventBase event;

    ItemPurchaseEvent(String itemId, String token, Money value, Date eventTime) {
        // The base starts with nulls and a 0.0 value; the dimensions and setValue below fill in
        // the purchase data.
        this.event = new UserEventBase(UserEvent.PURCHASE_PRODUCT_SUCCESS, null, null, null,
                0.0D, null, null, eventTime);
        this.event.putDimension(AdParams.ITEM_ID, itemId);
        this.event.putDimension(AdParams.TOKEN, token);
        this.event.setValue(value);
    }

    public PublishableUserEvent build() {
        return this.event.build();
    }

    public void validate() throws InvalidFieldException {
        this.event.validate();
    }
}
