/*
 * Pluggable shortener whose Future yields the short form of the long link it is given.
 */
package io.belriza;

import androidx.annotation.NonNull;

import java.util.concurrent.Future;

/**
 * Shortens affiliate links; set one with SdkBuilder.setUrlShortener.
 */
public interface UrlShortener {
    @NonNull Future<String> shorten(@NonNull String longUrl);
}
