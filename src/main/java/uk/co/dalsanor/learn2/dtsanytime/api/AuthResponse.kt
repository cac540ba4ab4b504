/*
 * Moshi-mapped token reply in which every field is nullable and the expiry fields read
 * dot-prefixed JSON keys; @Keep stops shrinking tools from removing it.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class AuthResponse(
        @Json(name = "access_token") val access_token: String?,
        @Json(name = "refresh_token") val refresh_token: String?,
        @Json(name = ".expires") val accessTokenExpires: String?,
        @Json(name = ".refresh_token_expires") val refreshTokenExpires: String?
)
