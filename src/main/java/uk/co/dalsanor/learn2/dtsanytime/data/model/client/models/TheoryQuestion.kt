/*
 * Holds one question's result within a theory test, read from the JSON keys QuestionId, Correct,
 * Selected, Flagged and FullyAnswered. Equality and hashing look at the contents of the
 * selected-answer array, so two instances holding equal answers compare equal.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TheoryQuestion(
        @Json(name = "QuestionId") val questionId: String,
        @Json(name = "Correct") val correct: Boolean,
        @Json(name = "Selected") val selected: Array<Int>,
        @Json(name = "Flagged") val flagged: Boolean,
        @Json(name = "FullyAnswered") val fullyAnswered: Boolean
) {
    // Compares the selected answers by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TheoryQuestion

        if (questionId != other.questionId) return false
        if (correct != other.correct) return false
        // contentEquals compares element by element, so selections [1, 3] and [1, 3] in separate
        // arrays are equal, whereas == would only match the same array reference.
        if (!selected.contentEquals(other.selected)) return false
        if (flagged != other.flagged) return false
        if (fullyAnswered != other.fullyAnswered) return false

        return true
    }

    override fun hashCode(): Int {
        var result = questionId.hashCode()
        result = 31 * result + correct.hashCode()
        // contentHashCode keeps hashCode consistent with equals, so equal selections held in
        // different arrays hash alike.
        result = 31 * result + selected.contentHashCode()
        result = 31 * result + flagged.hashCode()
        result = 31 * result + fullyAnswered.hashCode()
        return result
    }
}
