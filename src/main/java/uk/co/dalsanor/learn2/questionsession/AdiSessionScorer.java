/*
 * Scores sessions with an 85% overall pass mark. Exam sessions get an extra rule: the base result
 * stays a pass only if every question category's correct share, rounded up, reaches the category
 * pass percentage.
 */
package uk.co.dalsanor.learn2.questionsession;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.TestInfo;
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy;
import uk.co.dalsanor.mathete.model.CategoryScore;
import uk.co.dalsanor.mathete.model.CategoryScorer;
import uk.co.dalsanor.mathete.model.Session;

public class AdiSessionScorer extends SessionScorer {
    public AdiSessionScorer(IDbTable<Session> sessionTable) {
        super(sessionTable);
    }

    @Override
    public int getOverallPassPercentage() {
        return 85;
    }

    @Override
    public Session prepare(SessionScorerParams params) {
        if (params.sessionType == SessionStrategy.SESSION_TYPE_EXAM) {
            // Every category must also reach 80% for the session to pass
            boolean allQuestionCategoriesPassed = true;
            Iterable<CategoryScore> categories = new CategoryScorer().prepare(params.pageList);
            for (CategoryScore category : categories) {
                // The share is rounded up before the comparison. Example: 7 of 9 is 77.8, which
                // becomes 78, and 79.2 becomes 80. A category with no questions gives NaN, so it
                // counts as failed.
                boolean passed = Math.ceil((float) category.getCorrectQuestions() / category.getTotalQuestions() * 100) >= TestInfo.ADI_CATEGORY_PASS_PERCENTAGE;
                allQuestionCategoriesPassed &= passed;
            }
            Session session = super.prepare(params);
            boolean oldPassed = session.isPassed();
            // The overall result from the base scorer still applies, so the category check can
            // turn a pass into a fail but never a fail into a pass.
            boolean newPassed = oldPassed && allQuestionCategoriesPassed;
            session.setPassed(newPassed);
            return session;
        }
        return super.prepare(params);
    }
}
