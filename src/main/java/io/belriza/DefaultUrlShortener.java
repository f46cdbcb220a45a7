/*
 * UrlShortener that does no shortening: it wraps the input URL unchanged in a ResolvedFuture.
 */
package io.belriza;

import androidx.annotation.NonNull;

import io.belriza.async.ResolvedFuture;

import java.util.concurrent.Future;

public class DefaultUrlShortener implements UrlShortener {

    @NonNull
    @Override
    public Future<String> shorten(@NonNull String longUrl) {
        return new ResolvedFuture(longUrl);
    }
}
