package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A predefined event to mark the start of the verification process.
 *
 * @see VerificationProcessNumbervalidEvent
 */
public class VerificationProcessStartEvent implements HasCustomDimensions {

    /**
     * Wraps a base event. The dimension setters return this, so calls can be chained before
     * build().
     */
    private final UserEventBase event;

    @NonNull
    @Override
    public VerificationProcessStartEvent setDimension1(@NonNull String dim1) {
        event.setDimension1(dim1);
        return this;
    }

    @NonNull
    @Override
    public VerificationProcessStartEvent setDimension2(@NonNull String dim2) {
        event.setDimension2(dim2);
        return this;
    }

    @NonNull
    @Override
    public VerificationProcessStartEvent setDimension3(@NonNull String dim3) {
        event.setDimension3(dim3);
        return this;
    }

    /**
     * A predefined event to mark the start of the verification process.
     *
     * @param method how the verification process is done.
     *
     * @see VerificationProcessNumbervalidEvent
     */
    public VerificationProcessStartEvent(@Nullable String method) {
        // Same shape as the number-valid event, but named VERIFICATION_PROCESS_START. The nullable
        // method is stored under AdParams.METHOD and the amount stays 0.0.
        this.event = new UserEventBase(UserEvent.VERIFICATION_PROCESS_START, null, null, null, 0.0, null, null, null);
        this.event.putDimension(AdParams.METHOD, method);
    }

    @NonNull
    @Override
    public PublishableUserEvent build() {
        return this.event.build();
    }

    @Override
    public void validate() throws InvalidFieldException {
        this.event.validate();
    }
}
