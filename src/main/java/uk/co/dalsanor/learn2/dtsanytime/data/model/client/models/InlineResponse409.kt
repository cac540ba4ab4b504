/*
 * Holds the single numeric "Id" of a response body; Moshi reads and writes it through
 * InlineResponse409JsonAdapter, found by name.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
@StabilityInferred(parameters = 1)
data class InlineResponse409(
    @Json(name = "Id")
    val id: Long,
)
