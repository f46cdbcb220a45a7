package io.belriza;

/**
 * A tracking record handed to a Tracker's BatchListener with its batch. Nothing reads its members, so it declares none.
 */
class MutableTrackingRecordEntity {
}
