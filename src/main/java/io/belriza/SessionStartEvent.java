/*
 * Wraps a UserEventBase for a session start that carries only the session id as a dimension, with
 * no value beyond the 0.0 passed to the base; build and validate delegate to it.
 */
package io.belriza;

import java.util.Date;

@SuppressWarnings("WeakerAccess")
class SessionStartEvent implements PredefinedUserEvent {
    private final UserEventBase event;

    SessionStartEvent(String sessionId, Date eventTime) {
        this.event = new UserEventBase(UserEvent.SESSION_TRACKING_START, null, null, null, 0.0D,
                null, null, eventTime);
        this.event.putDimension(AdParams.SESSION_ID, sessionId);
    }

    public PublishableUserEvent build() {
        return this.event.build();
    }

    public void validate() throws InvalidFieldException {
        this.event.validate();
    }
}
