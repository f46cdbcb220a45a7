/*
 * A single-method callback; AttributionManager casts each attribution subscriber to it and passes
 * the new attribution.
 */
package io.belriza;

import androidx.annotation.NonNull;

/**
 * Notified when the attribution of this install becomes known or changes.
 */
public interface AttributionListener {
    void onAttributionChanged(@NonNull AttributionResponse attribution);
}
