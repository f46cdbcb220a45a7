/*
 * Wraps a UserEventBase for a session end, tagging it with the session id and recording the
 * duration as a value in milliseconds; build and validate pass straight through.
 */
package io.belriza;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
class SessionDurationEvent implements PredefinedUserEvent {
    private final UserEventBase event;

    SessionDurationEvent(String sessionId, double durationInMillis, Date eventTime) {
        this.event = new UserEventBase(UserEvent.SESSION_TRACKING_END, null, null, null, 0.0D,
                null, null, eventTime);
        this.event.putDimension(AdParams.SESSION_ID, sessionId);
        // The unit is fixed, so callers must pass milliseconds: 1500.0 for a session of 1.5
        // seconds.
        this.event.setValue(durationInMillis, Unit.MILLISECONDS);
    }

    public PublishableUserEvent build() {
        return this.event.build();
    }

    public void validate() throws InvalidFieldException {
        this.event.validate();
    }
}
