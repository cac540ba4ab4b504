/*
 * Holds the same eleven string fields that the registration form posts, in a shape Moshi reads and
 * writes as JSON.
 */
package uk.co.dalsanor.learn2.registration

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class L2RegistrationRequest(
    val device: String,
    val email: String,
    val age: String,
    val gender: String,
    val mailing: String,
    val mailing3rd: String,
    val name: String,
    val productname: String,
    val productsku: String,
    val type: String,
    val version: String,
)
