package uk.co.dalsanor.learn2.questionsession.data

import org.threeten.bp.Instant
import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable

/**
 * Represents the state of a question we have seen.
 *
 * @param questionId Unique ID of the question
 * @param isFlagged Whether this question is flagged
 * @param explanationSeenFirst Instant when an explanation page of this question was first seen
 */
data class QuestionState @JvmOverloads constructor(
        val questionId: String,
        val isFlagged: Boolean,
        val explanationSeenFirst: Instant? = null
) : UniquelyIdentifiable {
    /**
     * questionId doubles as the unique ID. The loader matches it against each question's uniqueID.
     */
    override val uniqueID: String
        get() = questionId
}
