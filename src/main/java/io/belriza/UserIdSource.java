/*
 * The two kinds of identifier an integration can pass on as the user id.
 */
package io.belriza;

/**
 * Where an integration takes the user id it hands to the ad network.
 */
public enum UserIdSource {
    USER_ID, ADVERTISER_ID
}
