/*
 * Builds the progress record for a new case study attempt. It stamps the current time and counts
 * attempts from any progress already stored in the table.
 */
package uk.co.dalsanor.learn2.questionsession;

import uk.co.dalsanor.learn2.CaseStudyProgressTable;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.mathete.model.CaseStudyProgress;
import uk.co.dalsanor.mathete.model.DatabaseScorer;

public class CaseStudyScorer extends DatabaseScorer<TheoryCaseStudy, CaseStudyProgress> {
    public final CaseStudyProgressTable caseStudyProgressTable;

    public CaseStudyScorer(CaseStudyProgressTable caseStudyProgressTable) {
        super(caseStudyProgressTable);
        this.caseStudyProgressTable = caseStudyProgressTable;
    }

    @Override
    public CaseStudyProgress prepare(TheoryCaseStudy caseStudy) {
        long now = System.currentTimeMillis();
        String caseStudyId = caseStudy.getUniqueID();
        try {
            // If getItem yields null, reading its fields throws NullPointerException, and the
            // catch then starts a fresh record with a count of 1.
            CaseStudyProgress previousProgress = caseStudyProgressTable.getItem(caseStudyId);
            // Keeps the stored case study id. Example: a stored attemptedCount of 2 gives a new
            // record with 3 and the current time.
            return new CaseStudyProgress(previousProgress.caseStudyId, now,
                    previousProgress.attemptedCount + 1);
        } catch (NullPointerException e) {
            // No earlier progress stored for this case study
            return new CaseStudyProgress(caseStudyId, now, 1);
        }
    }
}
