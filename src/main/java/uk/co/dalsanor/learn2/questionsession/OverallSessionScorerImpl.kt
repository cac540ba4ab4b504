package uk.co.dalsanor.learn2.questionsession

import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.mathete.model.AQuestionPage
import uk.co.dalsanor.mathete.model.AScorer
import uk.co.dalsanor.mathete.model.IScorer
import uk.co.dalsanor.mathete.model.QuestionProgress
import uk.co.dalsanor.mathete.model.Session

/**
 * AScorer implementation for a series of QuestionPages.
 *
 * - score(arguments) uses
 *     - sessionScorer.prepare(arguments)
 *     - sessionScorer.record(sessionProgress)
 *     - for each TestSessionPage in arguments.pageList if that page is a QuestionPage then
 *         - questionScorer.prepare(page)
 *         - set sessionID, sessionOrder and subscription ID on the question progress object
 *         - questionScorer.record(questionProgress)
 *
 * @param sessionScorer Scorer for session-level stuff
 * @param questionScorer Scorer for question-level stuff
 * @param onPostRecord Runnable to run after the score() method is completed
 */
class OverallSessionScorerImpl(
        private val sessionScorer: AScorer<SessionScorer.SessionScorerParams, Session, Long>,
        private val questionScorer: AScorer<AQuestionPage<TheoryQuestion>, QuestionProgress, Long>,
        private val onPostRecord: Runnable?
) : IScorer<SessionScorer.SessionScorerParams> {

    /**
     * Latest session. Available after score() called.
     */
    lateinit var session: Session

    /**
     * The session is recorded first because every question progress needs the ID it returns. No
     * question is recorded until that ID exists.
     */
    override fun score(arguments: SessionScorer.SessionScorerParams) {
        // Score session
        val sessionProgress = sessionScorer.prepare(arguments)
        val sessionId = sessionScorer.record(sessionProgress)
        sessionProgress.id = sessionId
        // This is assigned only after the session has been recorded. Reading session before
        // score() has run throws, because it is lateinit.
        session = sessionProgress

        // Score each question
        for ((index, sessionPage) in arguments.pageList!!.withIndex()) {
            // Pages that are not question pages are skipped, but index still counts them.
            // sessionOrder is therefore the position in the whole page list, and its values can
            // have gaps.
            if (sessionPage is uk.co.dalsanor.mathete.model.AQuestionPage<*> ) {
                val typedQuestionPage = sessionPage as uk.co.dalsanor.mathete.model.AQuestionPage<TheoryQuestion>
                val questionProgress = questionScorer.prepare(typedQuestionPage)
                questionProgress.sessionId = sessionId
                questionProgress.sessionOrder = index
                questionProgress.subscriptionId = arguments.subscriptionId
                questionScorer.record(questionProgress)
            }
        }

        // Run onPostRecord
        if (onPostRecord != null) {
            // This runs only after every record() call has returned. If any call throws, it does
            // not run.
            onPostRecord.run()
        }
    }
}
