/*
 * Builds readable validation messages from the field name and value, and the range and charset
 * constructors chain to the message constructor. For example, ("currency", "EURO", 3, 3, "ASCII")
 * yields "Invalid value for currency: 'EURO'. The value needs to be a ASCII string of 3 to 3
 * characters."
 */
package io.belriza;

/**
 * Thrown when a field of an event or of the SDK's configuration fails validation.
 */
public class InvalidFieldException extends Exception {

    public InvalidFieldException(String field, double value) {
        super("Invalid value for " + field + ": " + value + " is not a finite number.");
    }

    public InvalidFieldException(String field, String value, String message) {
        super("Invalid value for " + field + ": '" + value + "'. " + message);
    }

    public InvalidFieldException(String field, String value, int min, int max, String charset) {
        this(field, value, "The value needs to be a " + charset + " string of " + min + " to " + max + " characters.");
    }

    public InvalidFieldException(String field, String value, int max, String charset) {
        this(field, value, "The value needs to be a " + charset + " string of at most " + max + " characters.");
    }
}
