/*
 * Exposes the non-null Uri carried by a deep link.
 */
package io.belriza;

import android.net.Uri;

import androidx.annotation.NonNull;

public interface DeepLinkData {
    @NonNull
    Uri getUri();
}
