/*
 * Wraps a UserEventBase of type SESSION_APP_LOAD whose value is the time since session start in
 * milliseconds and whose session id is a dimension. build and validate forward to it, so its
 * checks decide validity.
 */
package io.belriza;

import java.util.Date;

/**
 * Session event carrying the session id and a duration in milliseconds.
 */
class SessionTimingEvent implements PredefinedUserEvent {
    
    private final UserEventBase event;
    
    SessionTimingEvent(String sessionId, double millisSinceSessionStart, Date timestamp) {
        this.event = new UserEventBase(UserEvent.SESSION_APP_LOAD, null, null, null, 0.0, null, null, timestamp);
        this.event.putDimension(AdParams.SESSION_ID, sessionId);
        this.event.setValue(millisSinceSessionStart, Unit.MILLISECONDS);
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
