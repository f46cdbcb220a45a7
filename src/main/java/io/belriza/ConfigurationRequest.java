package io.belriza;

/**
 * What a Tracker is configured with. Nothing reads its members, so it declares none.
 */
class ConfigurationRequest {
}
