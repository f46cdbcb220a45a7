/*
 * Optional user details: gender defaults to UNKNOWN and an unset birth year stays null.
 */
package io.privonor.wave.sdk

data class PrivonorUserProfile @JvmOverloads constructor(
    val gender: PrivonorGender = PrivonorGender.UNKNOWN,
    val birthYear: Int? = null
)
