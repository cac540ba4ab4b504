/*
 * Records how often a case study was attempted and when it was last attempted; all fields are
 * final, and the case study ID serves as its unique ID.
 */
package uk.co.dalsanor.mathete.model;

import uk.co.dalsanor.imagitechlibrary.UniquelyIdentifiable;

public class CaseStudyProgress implements UniquelyIdentifiable {

    public final String caseStudyId;
    public final int attemptedCount;
    public final long lastDateAttempted;

    /**
     * The parameters take the date before the count, which differs from the order of the fields.
     */
    public CaseStudyProgress(String caseStudyId, long lastDateAttempted, int attemptedCount) {
        this.caseStudyId = caseStudyId;
        this.lastDateAttempted = lastDateAttempted;
        this.attemptedCount = attemptedCount;
    }

    @Override
    public String getUniqueID() {
        return caseStudyId;
    }
}
