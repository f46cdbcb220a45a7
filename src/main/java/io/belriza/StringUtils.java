/*
 * Null-tolerant string checks. isNullOrEmpty runs the same test as isEmpty, and isBlank also
 * counts whitespace-only text such as "  " as empty.
 */
package io.belriza;

class StringUtils {
    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    static boolean isNullOrEmpty(String value) {
        return isEmpty(value);
    }

    static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
