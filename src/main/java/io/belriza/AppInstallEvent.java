/*
 * Builds a session-install user event by delegating build and validate to a UserEventBase. That
 * base event is created with the given timestamp, carries the id as the SESSION_ID dimension, and
 * takes the duration as its value.
 */
package io.belriza;

import java.util.Date;

class AppInstallEvent implements PredefinedUserEvent {
    
    private final UserEventBase event;
    
    AppInstallEvent(String id, double millisSinceStart, Date timestamp) {
        // Emitted as SESSION_APP_INSTALL at the given timestamp. The duration argument becomes the
        // event value, tagged Unit.MILLISECONDS.
        this.event = new UserEventBase(UserEvent.SESSION_APP_INSTALL, null, null, null, 0.0, null, null, timestamp);
        this.event.putDimension(AdParams.SESSION_ID, id);
        this.event.setValue(millisSinceStart, Unit.MILLISECONDS);
    }

    @Override
    public PublishableUserEvent build() {
        // build and validate both forward to the wrapped event unchanged.
        return event.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        event.validate();
    }
    
}
