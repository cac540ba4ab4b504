/*
 * Redeclares the inherited writable and readable database getters with SQLiteDatabase return types
 * and restates the Context and table getters. Implementers therefore expose both the raw SQLite
 * handles and the typed tables.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestionPaper;

public interface IDatasetDBReferencer extends IDBReferencer
{
    /**
     * An override may only keep or narrow the inherited return type, so callers through this
     * interface always get a SQLiteDatabase.
     */
    @Override
    SQLiteDatabase getWritableDatabase();
    @Override
    SQLiteDatabase getReadableDatabase();

    /**
     * Return the Context this uses.
     * @return The Context.
     */
    @Override
    Context getContext();

    @Override
    IDbTable<TheoryQuestionPaper> getPapersTable();

    @Override
    IDbTable<TheoryCaseStudy> getCaseStudiesTable();

    @Override
    IDbTable<TheoryQuestion> getTheoryQuestionsTable();
}
