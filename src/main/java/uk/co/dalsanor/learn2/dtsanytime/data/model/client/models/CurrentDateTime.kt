/*
 * Wraps a single instant read from a JSON object's datetime key.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@Keep
@JsonClass(generateAdapter = true)
data class CurrentDateTime(
    val datetime: Instant
)
