/*
 * Builds a SESSION_APP_OPEN event that wraps a UserEventBase. The session id goes in as a
 * dimension and the foreground duration as a millisecond value, while build and validate forward
 * to that event.
 */
package io.belriza;

import java.util.Date;

class SessionMetricEvent implements PredefinedUserEvent {

    private final UserEventBase event;

    SessionMetricEvent(String id, double durationInForeground, Date timestamp) {
        this.event = new UserEventBase(UserEvent.SESSION_APP_OPEN, null, null, null, 0.0, null, null, timestamp);
        this.event.putDimension(AdParams.SESSION_ID, id);
        this.event.setValue(durationInForeground, Unit.MILLISECONDS);
    }

    @Override
    public PublishableUserEvent build() {
        return this.event.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        event.validate();
    }
}
