/*
 * Turns strings into lowercase hex digests or a derived UUID. Digests use the string's UTF-8 bytes
 * and return null for an empty string.
 */
package app.ad.util

import java.security.MessageDigest
import java.util.UUID

/**
 * Hex digests of device identifiers; an empty value (not available) gives null.
 */
object Hashing {
    fun sha1(value: String): String? = digest("SHA-1", value)

    fun md5(value: String): String? = digest("MD5", value)

    /**
     * Replaces an advertising id by a name-based UUID of it, so the id keeps its form but no
     * longer names the device's own id.
     */
    fun anonymize(advertisingId: String): String =
        UUID.nameUUIDFromBytes(advertisingId.toByteArray()).toString()

    private fun digest(algorithm: String, value: String): String? {
        if (value.isEmpty()) return null
        // Each byte becomes two hex digits, so SHA-1 gives 40 characters and MD5 gives 32.
        return MessageDigest.getInstance(algorithm).digest(value.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
