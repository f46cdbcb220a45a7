package io.belriza;

import androidx.annotation.NonNull;

/**
 * Events that are checked with validate and turned into publishable events by build.
 */
public interface PredefinedUserEvent {
    /** Validate all of the set fields. */
    void validate() throws InvalidFieldException;

    /** Generate a PublishableUserEvent. */
    @NonNull
    PublishableUserEvent build();
}
