/*
 * The units an event value can carry. The queue's JSON stores a unit by its constant name.
 */
package io.belriza;

/**
 * The unit of an event's value; SECONDS is turned into MILLISECONDS by UserEventBase.
 */
public enum Unit {
    COUNT, SECONDS, MILLISECONDS
}
