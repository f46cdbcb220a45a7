/*
 * Read-only view of campaign parameters as a non-null map from string keys to string values.
 */
package io.belriza;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Parameters of a retargeting campaign that brought the user back.
 */
public interface RetargetingParameters {
    @NonNull Map<String, String> getParameters();
}
