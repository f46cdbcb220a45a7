package io.belriza;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Retargeting parameters whose validity is not yet known; validate resolves them asynchronously.
 */
public interface PreliminaryRetargetingParameters extends RetargetingParameters {
    /**
     * Outcome of validate; pairs the attribution response with the parameters, if any were valid.
     */
    interface ValidateResult {
        /** If true, {@code validParameters()} returns a non-null value. */
        boolean isValid();

        /** The {@link AttributionResponse} belonging to this validation result. */
        @NonNull
        AttributionResponse attributionResponse();

        /** If the parameters are valid, an instance of {@link RetargetingParameters}. Otherwise, null. */
        @Nullable
        RetargetingParameters validParameters();
    }

    /**
     * Determine whether the retargeting parameters are valid.
     */
    @NonNull
    AsyncFuture<ValidateResult> validate();
}
