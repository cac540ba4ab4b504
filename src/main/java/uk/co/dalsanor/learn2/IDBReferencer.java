/*
 * Declares a database referencer that, beyond the base contract, hands out typed tables for
 * question papers, case studies and theory questions.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;

import uk.co.dalsanor.imagitechlibrary.IBaseDBReferencer;
import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestionPaper;

public interface IDBReferencer extends IBaseDBReferencer
{
	/**
	 * Each getter's table is typed to its row class, so callers read rows without casts.
	 */
	IDbTable<TheoryQuestionPaper> getPapersTable();

	IDbTable<TheoryCaseStudy> getCaseStudiesTable();

	IDbTable<TheoryQuestion> getTheoryQuestionsTable();

    /**
     * Return the Context this uses.
     * @return The Context.
     */
    @Override
    Context getContext();
}
