/*
 * Adds nothing to the single-test-type scorer, so its pass mark comes from the given test type
 * configuration.
 */
package uk.co.dalsanor.learn2.questionsession;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.TestTypeConfig;
import uk.co.dalsanor.mathete.model.Session;

public class SessionScorerImpl extends SessionScorerSingleTestType {
    public SessionScorerImpl(IDbTable<Session> sessionTable, TestTypeConfig testTypeConfig) {
        super(sessionTable, testTypeConfig);
    }
}
