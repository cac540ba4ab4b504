/*
 * Scores sessions for one test type. It does not store the pass mark; it asks the configuration
 * for the overall pass percentage each time it is needed.
 */
package uk.co.dalsanor.learn2.questionsession;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.TestTypeConfig;
import uk.co.dalsanor.mathete.model.Session;

public class SessionScorerSingleTestType extends SessionScorer {
    public final TestTypeConfig testTypeConfig;

    public SessionScorerSingleTestType(IDbTable<Session> sessionTable, TestTypeConfig testTypeConfig) {
        super(sessionTable);
        this.testTypeConfig = testTypeConfig;
    }

    @Override
    public int getOverallPassPercentage() {
        return testTypeConfig.getOverallPassPercentage();
    }
}
