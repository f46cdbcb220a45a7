/*
 * Twenty dimension names in alphabetical order; reordering or inserting constants changes their
 * ordinals and therefore the keys built from them.
 */
package io.belriza;

/**
 * The dimensions an event may carry; the ordinal orders them in time-tracker keys.
 */
public enum AdParams {
    AD_SDK_NAME, AD_NETWORK, AD_PLACEMENT, AGE, CATEGORY_NAME, CUSTOM_1, CUSTOM_2, CUSTOM_3, ELEMENT_ID, ELEMENT_NAME,
    GENDER, ITEM_ID, ITEM_NAME, ITEM_TYPE, METHOD, PREVIOUS_APP_VERSION_CODE, PROVIDER_NAME, SESSION_ID, TOKEN, URL
}
