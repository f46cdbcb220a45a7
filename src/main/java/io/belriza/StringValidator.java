/*
 * A dimension value's length is counted in UTF-16 chars, with 0x1000 being 4096. canEncode fails
 * on any character outside ISO 8859-1, such as an emoji.
 */
package io.belriza;

import java.nio.charset.StandardCharsets;

/**
 * Dimension values: 1 to 4096 characters, all of them in ISO 8859-1.
 */
class StringValidator {
    static boolean isValid(AdParams param, String value) {
        return value != null && !value.isEmpty() && value.length() <= 0x1000
                && StandardCharsets.ISO_8859_1.newEncoder().canEncode(value);
    }
}
