/*
 * Carries the nine registration fields as non-null strings; CttRegistrationRequestJsonAdapter
 * reads and writes it as a JSON object.
 */
package uk.co.dalsanor.learn2.registration

import com.squareup.moshi.JsonClass

@Suppress("SpellCheckingInspection")
@JsonClass(generateAdapter = true)
data class CttRegistrationRequest(
    val device: String,
    val email: String,
    val mailing: String,
    val mailing3rd: String,
    val name: String,
    val productname: String,
    val productsku: String,
    val type: String,
    val version: String
)
