/*
 * Declares only the two constants APPLOVIN and MAX, with no fields or methods.
 */
package io.belriza;

/**
 * Which AppLovin SDK the app uses: the plain AppLovin SDK or AppLovin MAX mediation.
 */
public enum AppLovinIntegrationType {
    APPLOVIN, MAX
}
