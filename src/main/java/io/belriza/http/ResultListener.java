package io.belriza.http;

/**
 * Callback pair reporting either a Response2 result or the exception that prevented one.
 */
public interface ResultListener {
    void onSuccess(Response2 response);

    void onFailure(Exception exception);
}
