/*
 * A 257-character string fails, "é" passes, "€" fails, and null fails.
 */
package io.belriza;

import java.nio.charset.StandardCharsets;

/**
 * Event detail fields: at most 256 characters, all of them in ISO 8859-1.
 */
class FieldValidator {
    static boolean isValid(String value) {
        return value != null && value.length() <= 256 && StandardCharsets.ISO_8859_1.newEncoder().canEncode(value);
    }
}
