/*
 * Callback given a clicked deep link's data, returning a DeepLinkHandled result.
 */
package io.belriza;

import androidx.annotation.NonNull;

public interface DeepLinkListener {
    DeepLinkHandled onDeepLinkClicked(@NonNull DeepLinkData data);
}
