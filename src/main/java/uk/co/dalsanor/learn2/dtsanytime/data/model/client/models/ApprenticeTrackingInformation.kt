/*
 * Carries apprentice tracking times and an optional request ID, exchanged as JSON with capitalised
 * keys.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

/**
 * requestID defaults to null, so JSON without RequestID still yields an object.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ApprenticeTrackingInformation(
    @Json(name = "StartDate") val startDate: Instant,
    @Json(name = "LastActivity") val lastActivity: Instant,
    @Json(name = "EndDate") val endDate: Instant,
    @Json(name = "RequestID") val requestID: String? = null,
)
