/*
 * Moshi adapter that reads and writes threeten Instants as ISO-8601 text in JSON.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.temporal.ChronoUnit

class ThreeTenInstantAdapter {
    /**
     * withZone(UTC) is needed because an Instant alone lacks date fields. The zero offset prints
     * as Z.
     */
    private val serverFormatter = DateTimeFormatterBuilder()
        .append(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        .toFormatter()
        .withZone(ZoneId.from(ZoneOffset.UTC))

    @FromJson
    fun fromJson(string: String): Instant {
        return Instant.parse(string)
    }

    @ToJson
    fun toJson(instant: Instant): String {
        // Truncation drops fractions, so output never has sub-second digits.
        return serverFormatter.format(instant.truncatedTo(ChronoUnit.SECONDS))
    }
}
