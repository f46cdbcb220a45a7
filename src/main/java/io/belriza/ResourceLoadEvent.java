package io.belriza;

import java.util.Date;

/**
 * Session event for a deeplink that was not handled, carrying the session id and the URL.
 */
class ResourceLoadEvent implements PredefinedUserEvent {
    
    private final UserEventBase event;
    
    ResourceLoadEvent(String sessionId, String url, Date timestamp) {
        // Named SESSION_DEEPLINK_NOT_HANDLED. As in the handled variant, no value is set, only the
        // session id and URL dimensions at the given timestamp.
        this.event = new UserEventBase(UserEvent.SESSION_DEEPLINK_NOT_HANDLED, null, null, null, 0.0, null, null, timestamp);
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
