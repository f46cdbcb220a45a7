/*
 * Wraps a UserEventBase of type SESSION_DEEPLINK_HANDLED that is built with only a timestamp. The
 * session id and URL are added afterward as dimensions, and build and validate forward unchanged
 * to the wrapped event.
 */
package io.belriza;

import java.util.Date;

/**
 * Session event for a handled deeplink, carrying the session id and the URL.
 */
class PageLoadEvent implements PredefinedUserEvent {
    
    private final UserEventBase event;
    
    PageLoadEvent(String sessionId, String url, Date timestamp) {
        this.event = new UserEventBase(UserEvent.SESSION_DEEPLINK_HANDLED, null, null, null, 0.0, null, null, timestamp);
        this.event.putDimension(AdParams.SESSION_ID, sessionId);
        this.event.putDimension(AdParams.URL, url);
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
