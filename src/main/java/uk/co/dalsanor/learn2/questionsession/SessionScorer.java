/*
 * Turns a finished question session into a Session record. prepare counts only the pages that are
 * questions and tallies the correct answers. It then asks isPassed whether the correct share
 * reaches the subclass's overall pass percentage. Finally it copies timing, type, strategy, paper
 * and subscription details from the params onto a new Session. Subclasses set the pass mark and
 * may adjust the result, as the per-category exam check in AdiSessionScorer does.
 */
package uk.co.dalsanor.learn2.questionsession;

import java.util.List;

import org.threeten.bp.Instant;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel;
import uk.co.dalsanor.learn2.SessionStrategyType;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.mathete.model.AQuestionPage;
import uk.co.dalsanor.mathete.model.DatabaseScorer;
import uk.co.dalsanor.mathete.model.Session;
import uk.co.dalsanor.mathete.model.TestSessionPage;

public abstract class SessionScorer extends DatabaseScorer<SessionScorer.SessionScorerParams, Session> {
    public SessionScorer(IDbTable<Session> sessionTable) {
        super(sessionTable);
    }

    public abstract int getOverallPassPercentage();

    public boolean isPassed(int totalQuestions, int correctQuestions, List<TestSessionPage> pageList) {
        // Float arithmetic keeps fractions. Example: 17 of 20 gives 85.0, which meets an 85 mark,
        // while 16 of 20 gives 80.0. With zero questions, 0/0 is NaN, the comparison is false and
        // the session fails.
        float correctQuestionsPercent = 100f * correctQuestions / totalQuestions;
        return correctQuestionsPercent >= getOverallPassPercentage();
    }

    @Override
    public Session prepare(SessionScorerParams params) {
        // All three time values come from the listener, so the start, completion and elapsed times
        // all follow its clock.
        Instant now = params.getTimeListener.getNow();
        long elapsedTimeMillis = params.getTimeListener.getElapsedTimeMillis();
        Instant dateStarted = params.getTimeListener.getDateStarted();
        int type = params.sessionType;
        SessionStrategyType strategyType = params.sessionStrategy.getSessionStrategyType();
        String paperId = params.paperId;

        int correctQuestions = 0;
        int totalQuestions = 0;
        List<TestSessionPage> pageList = params.pageList;
        for (TestSessionPage questionPage : pageList) {
            // Pages that are not AQuestionPage instances count toward neither total.
            if (!(questionPage instanceof AQuestionPage)) continue;
            totalQuestions++;
            if (((AQuestionPage) questionPage).isCorrect()) correctQuestions++;
        }
        boolean passed = isPassed(totalQuestions, correctQuestions, pageList);

        Session session = new Session();
        session.setTotalQuestions(totalQuestions);
        session.setCorrectQuestions(correctQuestions);
        session.setDateStarted(dateStarted);
        session.setDateCompleted(now);
        session.setPassed(passed);
        session.setTimeElapsed(elapsedTimeMillis);
        session.setType(type);
        session.setPaperId(paperId);
        session.setStrategyType(strategyType);
        session.setSubscriptionId(params.subscriptionId);
        return session;
    }

    /**
     * Bundles everything prepare needs. The session type is read from the strategy when this is
     * constructed, so the strategy must not be null.
     */
    public static class SessionScorerParams {
        public final SessionStrategy sessionStrategy;
        public final int sessionType;
        public final List<TestSessionPage> pageList;
        public final QuestionWizardModel.OnGetTimeListener getTimeListener;
        public final String paperId;
        public final long subscriptionId;

        public SessionScorerParams(List<TestSessionPage> pageList, SessionStrategy sessionStrategy, String paperId, QuestionWizardModel.OnGetTimeListener getTimeListener, long subscriptionId) {
            this.pageList = pageList;
            this.paperId = paperId;
            this.getTimeListener = getTimeListener;
            this.sessionStrategy = sessionStrategy;
            this.sessionType = sessionStrategy.getType();
            this.subscriptionId = subscriptionId;
        }
    }
}
