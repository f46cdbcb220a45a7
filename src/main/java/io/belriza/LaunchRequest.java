package io.belriza;

/**
 * What a Tracker is started with. Nothing reads its members, so it declares none.
 */
class LaunchRequest {
}
