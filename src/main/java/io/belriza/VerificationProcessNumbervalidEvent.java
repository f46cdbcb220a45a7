package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A predefined event to mark a successful number validation during the verification process.
 *
 * @see VerificationProcessStartEvent
 */
public class VerificationProcessNumbervalidEvent implements HasCustomDimensions {

    /**
     * Every setter and build/validate call goes to this wrapped event. The class itself only fixes
     * the event name and adds the method dimension.
     */
    private final UserEventBase event;

    @NonNull
    @Override
    public VerificationProcessNumbervalidEvent setDimension1(@NonNull String dim1) {
        event.setDimension1(dim1);
        return this;
    }

    @NonNull
    @Override
    public VerificationProcessNumbervalidEvent setDimension2(@NonNull String dim2) {
        event.setDimension2(dim2);
        return this;
    }

    @NonNull
    @Override
    public VerificationProcessNumbervalidEvent setDimension3(@NonNull String dim3) {
        event.setDimension3(dim3);
        return this;
    }

    /**
     * A predefined event to mark a successful number validation during the verification process.
     *
     * @param method how the verification process is done.
     *
     * @see VerificationProcessStartEvent
     */
    public VerificationProcessNumbervalidEvent(@Nullable String method) {
        // Only the event name is set. The amount stays 0.0 and the other fields stay null. The
        // nullable method is stored under AdParams.METHOD.
        this.event = new UserEventBase(UserEvent.VERIFICATION_PROCESS_NUMBERVALID, null, null, null, 0.0, null, null, null);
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
