/*
 * Builds a session app-update event: a UserEventBase of type SESSION_APP_UPDATE carrying the
 * session id and previous app version code as dimensions and the duration as a millisecond value.
 * build and validate pass straight through to the wrapped event.
 */
package io.belriza;

import java.util.Date;

/**
 * A session metric used when the application is updated to a different version.
 */
class AppUpdateEvent implements PredefinedUserEvent {
    
    private final UserEventBase event;

    AppUpdateEvent(String id, String oldAppVersionCode, double duration, Date timestamp) {
        this.event = new UserEventBase(UserEvent.SESSION_APP_UPDATE, null, null, null, 0.0, null, null, timestamp);
        this.event.putDimension(AdParams.SESSION_ID, id);
        this.event.putDimension(AdParams.PREVIOUS_APP_VERSION_CODE, oldAppVersionCode);
        this.event.setValue(duration, Unit.MILLISECONDS);
    }

    @Override
    public PublishableUserEvent build() {
        return event.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        event.validate();
    }

}
