/*
 * Adapts a UserDatabaseHelper to the IDatasetDBReferencer interface, passing database and context
 * requests straight through to it. The three tables are built once, when this helper is
 * constructed, each from the user helper's dbReferencer, and the getters return those same
 * instances on every call.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import uk.co.dalsanor.imagitechlibrary.IDbTable
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestionPaper

class SharedDatasetDatabaseHelper(val userDbHelper: UserDatabaseHelper)
    : IDatasetDBReferencer {

    /**
     * Built eagerly in the constructor, so userDbHelper.dbReferencer must already be usable when
     * this helper is created.
     */
    private val questionsTable: IDbTable<TheoryQuestion> =
            TheoryQuestionsTable(userDbHelper.dbReferencer)

    private val caseStudiesTable: IDbTable<TheoryCaseStudy> =
            TheoryCaseStudiesTable(userDbHelper.dbReferencer)

    private val papersTable: IDbTable<TheoryQuestionPaper> =
            TheoryPapersTable(userDbHelper.dbReferencer)

    override fun getReadableDatabase(): SQLiteDatabase = userDbHelper.readableDatabase

    override fun getWritableDatabase(): SQLiteDatabase = userDbHelper.writableDatabase

    override fun getContext(): Context = userDbHelper.context

    override fun getTheoryQuestionsTable(): IDbTable<TheoryQuestion> = questionsTable

    override fun getCaseStudiesTable(): IDbTable<TheoryCaseStudy> = caseStudiesTable

    override fun getPapersTable(): IDbTable<TheoryQuestionPaper> = papersTable
}
