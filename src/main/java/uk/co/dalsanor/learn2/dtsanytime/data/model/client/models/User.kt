/*
 * Holds three account flags read from JSON under the keys IsActive, IsApprentice and IsPartner,
 * and @Keep keeps the class through shrinking.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class User(

    @Json(name = "IsActive")
    val isActive: Boolean,

    @Json(name = "IsApprentice")
    val isApprentice: Boolean,

    @Json(name = "IsPartner")
    val isPartner: Boolean
)
