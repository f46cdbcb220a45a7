/*
 * Wraps a UserEventBase that carries an item id and token as dimensions and a money amount as its
 * value; validate and build both delegate to the wrapped event.
 */
package io.belriza;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
class ItemRefundEvent implements PredefinedUserEvent {
    private final UserEventBase event;

    ItemRefundEvent(String itemId, String token, Money value, Date eventTime) {
        // The base starts with nulls and a 0.0 value; the two dimensions and setValue below supply
        // the item data.
        this.event = new UserEventBase(UserEvent.PURCHASE_SUBSCRIPTION_SUCCESS, null, null, null,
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
