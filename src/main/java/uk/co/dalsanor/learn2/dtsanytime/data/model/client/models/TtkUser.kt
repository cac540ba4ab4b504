/*
 * Holds one user account as read from and written to JSON, with each property bound by @Json to a
 * capitalised key such as "UserID". @JsonClass asks Moshi for an adapter, and username is the only
 * nullable property.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@StabilityInferred(parameters = 1)
data class TtkUser(
    @Json(name = "UserID") val userId: Long,
    @Json(name = "Username") val username: String?,
    @Json(name = "Email") val email: String,
    @Json(name = "Leaderboard") val leaderboard: Boolean,
    @Json(name = "PassGuarantee") val passGuarantee: Boolean,
    @Json(name = "PassGuaranteeStatus") val passGuaranteeStatus: Int,
    @Json(name = "CanEditUsername") val canEditUsername: Boolean,
    @Json(name = "EmailVerified") val emailVerified: Boolean,
    @Json(name = "Name") val name: String
)
