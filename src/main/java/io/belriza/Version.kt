/*
 * Pairs a version name with its code. toString gives, for example, "1.2 (12)" for name 1.2 and
 * code 12.
 */
package io.belriza

/**
 * A version name with its numeric code.
 */
class Version(val name: String, val code: Long) {
    override fun toString() = "$name ($code)"
}
