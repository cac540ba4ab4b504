/*
 * Holds a tracking response: the request ID, when the request started, an integer response code
 * and a body string, all required in JSON.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@Keep
@JsonClass(generateAdapter = true)
data class ApprenticeTrackingResponse(
    @Json(name = "RequestID") val requestID: String,
    @Json(name = "RequestStartDate") val requestStartDate: Instant,
    @Json(name = "ResponseCode") val responseCode: Int,
    @Json(name = "ResponseBody") val responseBody: String
)
