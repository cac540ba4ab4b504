/*
 * Holds a completed theory test as read from JSON. It carries the test type, the selection
 * strategy, and counts of correct, asked, fully answered and flagged questions. It also carries
 * the per-question results, the start and completion instants and the pass flag. Equality and
 * hashing compare the question array by content, so two tests with equal question lists are equal
 * even when they are held in different arrays.
 */
package uk.co.dalsanor.learn2.dtsanytime.data.model.client.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Instant

@Keep
@JsonClass(generateAdapter = true)
data class TheoryTest(
        @Json(name = "TestType") val testType: TestType,
        @Json(name = "SelectionStrategy") val selectionStrategy: String,
        @Json(name = "QuestionsCorrect") val questionsCorrect: Int,
        @Json(name = "QuestionsAsked") val questionsAsked: Int,
        @Json(name = "CompletelyAnswered") val completelyAnswered: Int,
        @Json(name = "Flagged") val flagged: Int,
        @Json(name = "Questions") val questions: Array<TheoryQuestion>,
        @Json(name = "DateTimeStarted") val dateTimeStarted: Instant,
        @Json(name = "DateTimeCompleted") val dateTimeCompleted: Instant,
        @Json(name = "Passed") val passed: Boolean
) {
    // Compares the questions by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TheoryTest

        if (testType != other.testType) return false
        if (selectionStrategy != other.selectionStrategy) return false
        if (questionsCorrect != other.questionsCorrect) return false
        if (questionsAsked != other.questionsAsked) return false
        if (completelyAnswered != other.completelyAnswered) return false
        if (flagged != other.flagged) return false
        // contentEquals compares the questions pairwise using TheoryQuestion.equals, which itself
        // compares the selected answers by content, so equality holds by value down to each
        // answer.
        if (!questions.contentEquals(other.questions)) return false
        if (dateTimeStarted != other.dateTimeStarted) return false
        if (dateTimeCompleted != other.dateTimeCompleted) return false
        if (passed != other.passed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = testType.hashCode()
        result = 31 * result + selectionStrategy.hashCode()
        // The Int counts are added directly because an Int's hash is its own value. For example,
        // counts of 7 asked and 10 correct enter the hash as 31*r+10 and then 31*r+7.
        result = 31 * result + questionsCorrect
        result = 31 * result + questionsAsked
        result = 31 * result + completelyAnswered
        result = 31 * result + flagged
        result = 31 * result + questions.contentHashCode()
        result = 31 * result + dateTimeStarted.hashCode()
        result = 31 * result + dateTimeCompleted.hashCode()
        result = 31 * result + passed.hashCode()
        return result
    }
}
