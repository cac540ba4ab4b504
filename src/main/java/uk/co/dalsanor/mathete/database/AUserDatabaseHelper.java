/*
 * Manages the user database: it creates, upgrades, clears and drops a sessions table and a
 * question progress table. Both table objects are built over one inner referencer, which passes
 * them this helper's readable and writable databases and its context. onCreate builds both tables
 * through createAllTables. onUpgrade rebuilds only the question progress table, copying its rows
 * across. Subclasses must supply getOriginalDatasetDatabaseName.
 */
package uk.co.dalsanor.mathete.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.ADbHelper;
import uk.co.dalsanor.imagitechlibrary.IBaseDBReferencer;
import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.mathete.model.QuestionProgress;
import uk.co.dalsanor.mathete.model.Session;

/**
 * Database helper class for the better management of the user database.
 */
public abstract class AUserDatabaseHelper extends ADbHelper {

    public final Context mContext;
    /**
     * Field initialisers run in textual order, so this must stay above the two table fields; moved
     * below them, the tables would receive a null referencer.
     */
    public final UserDbReferencer mDbRefr = new UserDbReferencer();
    public final IDbTable<Session> mSessionsTable = new SessionsTable(mDbRefr);
    public final IDbTable<QuestionProgress> mQuestionProgressTable =
            new QuestionProgressTable(mDbRefr);
    public final String originalDatasetDatabaseName;

    public AUserDatabaseHelper(Context context,
                               String name,
                               SQLiteDatabase.CursorFactory cursorFactory,
                               int version,
                               String originalDatabaseName) {
        super(context, name, cursorFactory, version);
        this.mContext = context;
        this.originalDatasetDatabaseName = originalDatabaseName;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Timber.d("onCreate called");
        Timber.d("Creating " + getDatabaseName() + " database");
        // A fresh database gets the same schema, and the question progress index, that
        // createAllTables builds.
        this.createAllTables(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database,
                          int oldVersion,
                          int newVersion) {
        Timber.w("Upgrading database from version %s to %s, which will migrate question progress " +
                "data", oldVersion, newVersion);

        // Only databases at version 9 or below are migrated. For example, 9 to 10 runs the block,
        // while 10 to 11 changes nothing here.
        if (oldVersion <= 9) {
            // All four statements run in one transaction. If any execSQL throws,
            // setTransactionSuccessful is skipped and endTransaction rolls everything back, so the
            // old table keeps its name.
            database.beginTransaction();
            try {
                String rename = "ALTER TABLE "
                        + QuestionProgressTable.TABLE_NAME
                        + " RENAME TO temp_"
                        + QuestionProgressTable.TABLE_NAME;

                // Renaming first frees the table name, so createTable can build the current schema
                // under it.
                database.execSQL(rename);

                mQuestionProgressTable.createTable(database);

                // SELECT * copies columns by position, so the renamed table must have the same
                // column count and order as the current CREATE_TABLE.
                String insert = "INSERT INTO "
                        + QuestionProgressTable.TABLE_NAME
                        + " SELECT * FROM temp_"
                        + QuestionProgressTable.TABLE_NAME;

                database.execSQL(insert);

                String drop = "DROP TABLE temp_" + QuestionProgressTable.TABLE_NAME;

                database.execSQL(drop);

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        }
    }

    //Table creation logic block
    @Override
    public void createAllTables(SQLiteDatabase database) {
        mSessionsTable.createTable(database);
        mQuestionProgressTable.createTable(database);
    }

    @Override
    public void dropAllTables(SQLiteDatabase database) {
        mSessionsTable.removeTable(database);
        mQuestionProgressTable.removeTable(database);
    }

    public UserDbReferencer getDbReferencer() {
        return this.mDbRefr;
    }

    /**
     * Deletes all data in user database.
     *
     * @param db writable database instance
     */
    public void clearAllData(SQLiteDatabase db) {
        // Currently clears exactly what clearUserData clears.
        this.clearUserData(db);
    }

    public void clearUserData(SQLiteDatabase db) {
        // DELETE removes the rows but keeps the tables and index, unlike dropAllTables.
        db.execSQL("DELETE FROM " + QuestionProgressTable.TABLE_NAME);
        db.execSQL("DELETE FROM " + SessionsTable.TABLE_NAME);
    }

    public abstract String getOriginalDatasetDatabaseName();

    /**
     * Being a non-static inner class lets it reach the enclosing helper's databases and context.
     * The table objects hold this referencer rather than the helper itself.
     */
    public class UserDbReferencer implements IBaseDBReferencer {

        @Override
        public synchronized SQLiteDatabase getReadableDatabase() {
            return AUserDatabaseHelper.this.getReadableDatabase();
        }


        @Override
        public SQLiteDatabase getWritableDatabase() {
            return AUserDatabaseHelper.this.getWritableDatabase();
        }

        @Override
        public Context getContext() {
            return AUserDatabaseHelper.this.mContext;
        }

        public IDbTable<Session> getSessionsTable() {
            return mSessionsTable;
        }

        public IDbTable<QuestionProgress> getQuestionProgressTable() {
            return mQuestionProgressTable;
        }
    }
}
