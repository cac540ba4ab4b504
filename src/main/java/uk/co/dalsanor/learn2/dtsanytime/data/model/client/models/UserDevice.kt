/*
 * Wraps a single device identifier that JSON carries under the DeviceID key.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UserDevice(

    @Json(name = "DeviceID")
    val deviceID: String
)
