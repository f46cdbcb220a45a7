/*
 * Each setter returns T, so calls chain on the concrete event type, as in
 * event.setDimension1(a).setDimension2(b).
 */
package io.belriza;

import androidx.annotation.NonNull;

/**
 * A predefined event that also takes the three custom dimensions.
 */
public interface HasCustomDimensions<T> extends PredefinedUserEvent {
    @NonNull T setDimension1(@NonNull String value);

    @NonNull T setDimension2(@NonNull String value);

    @NonNull T setDimension3(@NonNull String value);
}
