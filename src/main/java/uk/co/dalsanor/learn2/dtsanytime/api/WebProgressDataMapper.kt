/*
 * Builds the TheoryTest upload payload from a local Session and its QuestionProgress rows. Scores,
 * dates and the pass flag are copied from the session, while the counts and per-question entries
 * come from the progress list. The session must be finished, because both its start and completion
 * dates are required.
 */
package uk.co.dalsanor.learn2.dtsanytime.api

import org.threeten.bp.Instant
import uk.co.dalsanor.learn2.SessionStrategyType
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.TestType
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.TheoryQuestion
import uk.co.dalsanor.learn2.dtsanytime.data.model.client.models.TheoryTest
import uk.co.dalsanor.mathete.model.QuestionProgress
import uk.co.dalsanor.mathete.model.Session

open class WebProgressDataMapper {

    /**
     * Converts to TheoryTest API type for the web portal
     */
    open fun toApi(session: Session, questionProgressList: List<QuestionProgress>): TheoryTest {
        // session type 2 is an exam session
        val type = if (session.type == Session.TYPE_EXAM) TestType.Exam else TestType.Learn
        val score = session.correctQuestions
        val maximumScore = session.totalQuestions
        // Counts fully answered items; for example, three progress rows of which two are fully
        // answered give 2.
        val numberOfAnsweredQuestions = questionProgressList.fold(0, { answered, questionProgress ->
            if (questionProgress.isFullyAnswered)
                answered + 1
            else answered
        })
        // Counted separately from answered questions, so one question can add to both totals.
        val totalFlagged = questionProgressList.fold(0, { answered, questionProgress ->
            if (questionProgress.isFlagged)
                answered + 1
            else answered
        })
        // A null start or completion date throws NullPointerException here, so unfinished sessions
        // cannot be mapped.
        val started: Instant = session.dateStarted!!
        val completed: Instant = session.dateCompleted!!
        val passed = session.isPassed
        // A question with no selection is sent with an empty array rather than null.
        val questions = questionProgressList.map { qp ->
            TheoryQuestion(
                    qp.questionId,
                    qp.isCorrect,
                    qp.selected ?: emptyArray(),
                    qp.isFlagged,
                    qp.isFullyAnswered)
        }.toTypedArray()
        // Sessions without a strategy type are reported with the OTHER strategy code.
        val strategyCode = (session.strategyType ?: SessionStrategyType.OTHER).strategyCode

        return TheoryTest(
                type,
                strategyCode,
                score,
                maximumScore,
                numberOfAnsweredQuestions,
                totalFlagged,
                questions,
                started,
                completed,
                passed)
    }

}
