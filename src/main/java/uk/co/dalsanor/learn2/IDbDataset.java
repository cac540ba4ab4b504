/*
 * Declares the same three typed table getters as IDBReferencer but extends no other contract, so a
 * dataset need not supply a Context or database handles.
 */
package uk.co.dalsanor.learn2;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestionPaper;

public interface IDbDataset
{
	IDbTable<TheoryQuestionPaper> getPapersTable();
	IDbTable<TheoryCaseStudy> getCaseStudiesTable();
	IDbTable<TheoryQuestion> getTheoryQuestionsTable();
}
