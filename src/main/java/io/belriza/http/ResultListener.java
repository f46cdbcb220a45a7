package io.belriza.http;

/**
 * Callback pair reporting either a Response result or the exception that prevented one.
 */
public interface ResultListener {
    void onSuccess(Response response);

    void onFailure(Exception exception);
}
