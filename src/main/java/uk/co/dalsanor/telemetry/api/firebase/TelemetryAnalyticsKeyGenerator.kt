/*
 * Turns arbitrary text into a lowercase key of at most 40 characters built from letters, digits
 * and underscores. For example, "__My Event/Name!" becomes "my_event_name", and "1st" becomes
 * "z1st".
 */
package uk.co.dalsanor.telemetry.api.firebase

import java.util.Locale
import kotlin.math.min

fun String?.getFullKey(): String? {
    val key = this
    // Null or empty input gives null. Input made only of underscores, however, gives an empty
    // string.
    if (key == null || key.isEmpty()) {
        return null
    } else {
        var truncatedKey: String = key.dropWhile { char ->
            char == '_'
        }

        truncatedKey = truncatedKey.stripNonAlphaNumericUnderscoresAndMakeLowercase()

        truncatedKey = truncatedKey.lowercase(Locale.US).substring(0, min(truncatedKey.length, 40))

        return truncatedKey
    }
}

fun String.stripNonAlphaNumericUnderscoresAndMakeLowercase(): String {
    var output = this

    output = output.replace(" ", "_")
    output = output.replace("/", "_")
    // Allow letters, numbers and underscore (no hyphen)
    output = output.replace(Regex("[^A-Za-z0-9_]"), "")

    // begins with letter
    if (output.isNotEmpty()) {
        // The prefix is added before the 40-character cut. A 40-character key starting with a
        // digit therefore grows to 41, then loses its last character.
        if (!output[0].isLetter()) {
            output = "z$output"
        }
    }

    if (output.length > 40) {
        output = output.substring(0, 40)
    }

    return output.lowercase(Locale.US)
}
