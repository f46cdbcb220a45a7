/*
 * Ties each gender constant to a one-letter code and maps codes back.
 */
package io.privonor.wave.sdk

enum class PrivonorGender(internal val gender: String?) {
    MALE("M"),
    FEMALE("F"),
    OTHER("O"),
    UNKNOWN(null);

    companion object {
        /**
         * Any code other than "M", "F" or "O", including null, becomes UNKNOWN.
         */
        fun fromValue(gender: String?) = when (gender) {
            "M" -> MALE
            "F" -> FEMALE
            "O" -> OTHER
            else -> UNKNOWN
        }

    }
}
