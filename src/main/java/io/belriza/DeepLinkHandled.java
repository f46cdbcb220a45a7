/*
 * A plain two-constant enum that carries no data beyond which constant it is.
 */
package io.belriza;

/**
 * A DeepLinkListener's answer: whether the app handled the deep link.
 */
public enum DeepLinkHandled {
    HANDLED, NOT_HANDLED
}
