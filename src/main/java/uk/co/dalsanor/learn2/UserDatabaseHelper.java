/*
 * Opens and maintains the SQLite user database, which holds the user's progress plus copies of the
 * dataset tables (questions, case studies, papers and current dataset info). The constructor first
 * opens the separate dataset database through DatasetDatabaseAssetsHelper, checking that it has
 * tables and recording its version, and only then builds the SharedDatasetDatabaseHelper around
 * this helper. Every table object is built with the single inner UserDbReferencer, whose getters
 * hand back this helper's table fields so tables can reach one another. onUpgrade runs a chain of
 * schema steps, each gated by migrationNeeded on one version constant. createAllTables,
 * dropAllTables, clearAllData and clearUserData each run the superclass version first and then
 * handle this helper's own tables.
 */
package uk.co.dalsanor.learn2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo;
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress;
import uk.co.dalsanor.learn2.questionsession.data.QuestionState;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestionPaper;
import uk.co.dalsanor.mathete.database.AUserDatabaseHelper;
import uk.co.dalsanor.mathete.database.ApprenticeTrackingInfoTable;

/**
 * Helper for the user database, which holds the user's progress as well as the tables
 * taken from the dataset.
 * <p/>
 * All data should be referred to by {@link IDbTable}s which encapsulate access to the underlying
 * SQL database and it's tables.
 */
public class UserDatabaseHelper extends AUserDatabaseHelper implements IDBReferencer {
    /**
     * File name of the user database, passed to the superclass constructor.
     */
    public static final String DATABASE_NAME = "user.db";
    /**
     * Each version constant marks the schema version at which one step in onUpgrade was
     * introduced; a step runs only when the stored version is below its constant and the target
     * version is at or above it.
     */
    public static final int VERSION_ADD_CASE_STUDY_TRACKING_CPC = 13;
    public static final int VERSION_ADD_DTS_ANYTIME = 14;
    public static final int VERSION_ADD_CASE_STUDY_TRACKING_UK_CAM = 15;
    public static final int VERSION_ADD_QUESTION_STATE = 16;
    public static final int VERSION_ADD_TRACKING_INFO_TYPE_KEY = 17;
    public static final int VERSION_ADD_MULTIPLE_TEST_TYPE_PROGRESS = 18;
    public static final int VERSION_ADD_EXPLANATION_SEEN_FIRST = 19;
    public static final int VERSION_ADD_LEADERBOARD = 20;
    public static final int VERSION_ADD_CASE_STUDY_TRACKING_DTSA_LGVPCV = 25;
    public static final int VERSION_ADD_CASE_STUDY_TRACKING_DTSA_LGVPCV_TAKE_2 = 26;
    public static final int VERSION_ADD_DATASET_NO_CURRENT_DATASET_TABLE = 27;
    public static final int VERSION_ADD_DATASET_WITH_CURRENT_DATASET_TABLE_BUG = 28;
    public static final int VERSION_ADD_DATASET_WITH_CURRENT_DATASET_TABLE = 29;
    public static final int VERSION_DATASET_TABLE_ONE_ROW_ONLY_TABLE = 30;
    public static final int VERSION_DATASET_TABLE_ADD_CATEGORIES_PROGRESS_SUMMARY_TABLE = 31;

    /**
     * Target schema version used by the one-argument constructor; a new schema step needs a higher
     * constant, this value raised to match, and its own gated block in onUpgrade.
     */
    public static final int DATABASE_VERSION = VERSION_DATASET_TABLE_ADD_CATEGORIES_PROGRESS_SUMMARY_TABLE;
    /**
     * Declared before the table fields because field initializers run in declaration order, and
     * each table below is given this referencer when it is constructed.
     */
    public final UserDbReferencer dbRefr = new UserDbReferencer();
    public final Context context;
    public final IDbTable<TheoryQuestion> theoryQuestionsTable = new TheoryQuestionsTable(dbRefr);
    public final IDbTable<TheoryCaseStudy> caseStudiesTable = new TheoryCaseStudiesTable(dbRefr);
    public final IDbTable<TheoryQuestionPaper> papersTable = new TheoryPapersTable(dbRefr);
    public final IDbTable<QuestionState> questionStateTable = new QuestionStateTable(dbRefr);
    public final CaseStudyProgressTable mCaseStudyProgressTable = new CaseStudyProgressTable(dbRefr);
    public final ApprenticeTrackingInfoTable mApprenticeTrackingInfoTable = new ApprenticeTrackingInfoTable(dbRefr);
    public final IDbTable<LeaderboardScore> leaderboardScoreTable = new LeaderboardScoreTable(dbRefr);
    public final IDbTable<CategoryProgress> categoryProgressTable = new CategoryProgressTable(dbRefr);
    public final IDbTable<DatasetInfo> datasetInfoTable = new CurrentDatasetTable(dbRefr);
    /**
     * Assigned at the end of the constructor, after the dataset check has run.
     */
    public final SharedDatasetDatabaseHelper sharedDatasetHelper;
    /**
     * Supplies the dataset database name, which is also handed to the superclass constructor.
     */
    public final DatasetDatabaseAssetsHelper.DatabaseNameProvider datasetNameProvider;
    /**
     * Version read from the dataset database; it stays 0 when no attempt found tables or an
     * exception ended the attempts.
     */
    public int datasetVersion;

    /**
     * Uses the current DATABASE_VERSION as the target schema version.
     */
    @SuppressWarnings("unused")
    public UserDatabaseHelper(Context context) {
        this(context, DATABASE_VERSION);
    }

    /**
     * Uses the app's default dataset name provider built from the context.
     */
    public UserDatabaseHelper(Context context, int userDbVersion) {
        this(context, userDbVersion, new DatasetDatabaseAssetsHelper.AppDatabaseNameProvider(context));
    }

    public UserDatabaseHelper(Context context, int userDbVersion, DatasetDatabaseAssetsHelper.DatabaseNameProvider datasetNameProvider) {
        // The dataset database name goes to the superclass together with the user database name
        // and target version.
        super(context, DATABASE_NAME, null, userDbVersion, datasetNameProvider.getDatabaseName());
        Timber.d("Created UserDatabaseHelper");
        this.context = context;
        this.datasetNameProvider = datasetNameProvider;

        // This helper is only used for the check below and is closed in the finally block.
        DatasetDatabaseAssetsHelper helper = new DatasetDatabaseAssetsHelper(context);

        // Open the original dataset database up to 10 times; whenever it has no tables it is
        // deleted so the next attempt copies it again. An exception ends the attempts.
        datasetVersion = 0;
        boolean datasetHasData = false;
        // Declared outside the loop so the catch block can log how far the attempts got.
        int i = 0;
        try {
            for (; !datasetHasData && i < 10; i++) {
                // try-with-resources closes each opened dataset handle at the end of its own
                // attempt.
                try (SQLiteDatabase dataset = helper.getWritableDatabase()) {
                    datasetHasData = verifyDatasetCopiedOk(dataset);
                    Timber.d("constructor dataset has data? %b", datasetHasData);
                    if (!datasetHasData) {
                        context.deleteDatabase(getOriginalDatasetDatabaseName());
                    } else {
                        // The version is read only once the check has passed, so a failed check
                        // never overwrites it.
                        datasetVersion = dataset.getVersion();
                    }
                }
            }
        } catch (Exception e) {
            // When the exception happens inside an attempt the loop increment has not run, so i is
            // the zero-based number of the failing attempt, for example 0 when the very first open
            // fails.
            Timber.e(e, "Couldn't open and/or copy the dataset after iteration %d", i);
        } finally {
            // Runs whether the loop found data, used up its attempts, or stopped on an exception.
            helper.close();
        }
        // Built after the check even when every attempt failed, so it always exists once the
        // constructor returns.
        sharedDatasetHelper = new SharedDatasetDatabaseHelper(this);
        // Together with onConfigure, this puts the user database connection in write-ahead logging
        // mode.
        setWriteAheadLoggingEnabled(true);
    }

    @Override
    public String getOriginalDatasetDatabaseName() {
        return originalDatasetDatabaseName;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        Timber.d("onOpen dataset has data? %b", verifyDatasetCopiedOk(db));
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        db.enableWriteAheadLogging();
    }

    /**
     * Counts every row in sqlite_master, which includes indexes, triggers and views as well as
     * tables. A count of 1 means only android_metadata is present, so the database counts as empty
     * and the method returns false; a count of 2 or more returns true. Any exception from the
     * query is logged and also gives false.
     */
    public static boolean verifyDatasetCopiedOk(SQLiteDatabase db) {
        try {
            try (Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master", null)) {
            if (cursor.moveToFirst()) {
                int tableCount = cursor.getInt(0);

                // Note SQLite_master includes android_metadata so expect at least one
                if (tableCount <= 1) {
                    // Thrown so that the empty case goes through the same catch, warning log and
                    // false result as a failed query.
                    throw new IllegalStateException("No tables found in dataset database");
                }
            }
            return true;
            }
        } catch (Exception e) {
            Timber.w(e, "Couldn't check the data in the dataset");
        }
        return false;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // Add case study progress tracking (CPC only)
        if (migrationNeeded(VERSION_ADD_CASE_STUDY_TRACKING_CPC, oldVersion, newVersion)
                && VariantUtils.isCpcStandalone()) {
            Timber.w("Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will migrate case study progress data");
            // Rename, create, copy, drop all happen in one transaction, so a failure rolls back to
            // the old table instead of leaving a half-built one.
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE case_study_progress RENAME TO temp_cs_progress");
                mCaseStudyProgressTable.createTable(db);
                // SELECT * copies by position, so the new table must have the same number and
                // order of columns as the old one.
                db.execSQL("INSERT INTO case_study_progress SELECT * FROM temp_cs_progress");
                db.execSQL("DROP TABLE temp_cs_progress");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        // Update the sessions and question progress tables for the DTS Any Time product and
        // create the apprentice tracking info table
        if (migrationNeeded(VERSION_ADD_DTS_ANYTIME, oldVersion, newVersion)) {
            final String oldSessionTable = "temp_session_progress";

            // Back up old sessions table and create new version
            db.beginTransaction();
            try {
                // Renaming first keeps the old rows available for the copy into the new table.
                db.execSQL("ALTER TABLE sessions RENAME TO " + oldSessionTable);
                db.execSQL("CREATE TABLE sessions ("
                        + "_id integer primary key autoincrement, "
                        + "correct_questions integer not null, "
                        + "total_questions integer not null, "
                        + "time_elapsed integer not null,"
                        + "date_started text not null, "
                        + "date_completed text not null, "
                        + "type integer not null, "
                        + "passed integer not null, "
                        + "subscription_id integer default -1, "
                        + "remote_id integer default -1, "
                        + "session_strategy text, "
                        + "paper_id text);");

                final String sessionColumns = "_id"
                        + ",correct_questions"
                        + ",total_questions"
                        + ",time_elapsed"
                        + ",date_started"
                        + ",date_completed"
                        + ",type"
                        + ",passed"
                        + ",subscription_id"
                        + ",remote_id"
                        + ",paper_id";

                // The replacements turn the select list into
                // _id,correct_questions,total_questions,time_elapsed,date,date,type,passed,-1,-1,paper_id,
                // so the old single date column fills both date_started and date_completed and
                // both ids become -1. session_strategy is not in either list, so it is left NULL.
                db.execSQL("INSERT INTO sessions (" + sessionColumns + ") SELECT "
                        + sessionColumns.replace("date_started", "date").replace("date_completed", "date").replace("subscription_id,remote_id", "-1,-1")
                        + " FROM " + oldSessionTable);

                db.execSQL("DROP TABLE " + oldSessionTable);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // This is a separate transaction: if it fails, the sessions rebuild above stays
            // committed.
            db.beginTransaction();
            try {

                final String oldQuestionTable = "temp_question_progress";
                // Back up old question_Progress table and create new version
                db.execSQL("ALTER TABLE question_progress RENAME TO " + oldQuestionTable);
                // The new question_progress layout comes from the table object, so the column list
                // below must match what createTable produces.
                mQuestionProgressTable.createTable(db);

                final String questionColumns = "_id"
                        + ",correct"
                        + ",question_unique_id"
                        + ",flagged"
                        + ",fully_answered"
                        + ",selected"
                        + ",session_id"
                        + ",session_order"
                        + ",answer_order";

                // After the replacements the select list is
                // _id,correct,questionstable_id,flagged,1,'',-1,0,''; every copied row counts as
                // fully answered, with no session, no selection and no answer order.
                db.execSQL("INSERT INTO question_progress ("
                        + questionColumns
                        + ") SELECT "
                        + questionColumns
                        .replace("question_unique_id", "questionstable_id")
                        .replace("fully_answered", "1")
                        .replace("session_id", "-1")
                        .replace("answer_order", "''")
                        .replace("selected", "''")
                        .replace("session_order", "0")
                        + " FROM " + oldQuestionTable);

                db.execSQL("DROP TABLE " + oldQuestionTable);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            // Create new apprentice tracking info table
            mApprenticeTrackingInfoTable.createTable(db);
        }

        // Add case study progress tracking for UK Cam
        if (VariantUtils.hasUkCam() && migrationNeeded(VERSION_ADD_CASE_STUDY_TRACKING_UK_CAM, oldVersion, newVersion)) {
            // IF NOT EXISTS makes this harmless where the table already exists, for example from
            // the CPC step.
            db.execSQL("CREATE TABLE IF NOT EXISTS case_study_progress ("
                    + "_id integer primary key autoincrement not null,"
                    + "case_study_id text unique not null,"
                    + "last_date_attempted integer not null,"
                    + "attempted_count integer not null default 1);");
        }

        // Create question state table
        if (migrationNeeded(VERSION_ADD_QUESTION_STATE, oldVersion, newVersion)) {
            // A plain CREATE: this fails if question_state already exists, so it must stay gated
            // on this version.
            db.execSQL("CREATE TABLE question_state("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "question_id TEXT UNIQUE NOT NULL,"
                    + "flagged INTEGER NOT NULL DEFAULT 0,"
                    + "explanationSeenFirst TEXT);");
        }

        // Apprentice tracking info: add type and key columns
        if (migrationNeeded(VERSION_ADD_TRACKING_INFO_TYPE_KEY, oldVersion, newVersion)) {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE apprentice_tracking_info RENAME TO temp_app_track");
                mApprenticeTrackingInfoTable.createTable(db);
                // Rows from the old table get NULL for the new type and key columns.
                db.execSQL("INSERT INTO apprentice_tracking_info(startDate,lastActivity,endDate,subscription_id,remote_id,type,key)"
                        + " SELECT startDate,lastActivity,endDate,subscription_id,remote_id,NULL,NULL FROM temp_app_track");
                db.execSQL("DROP TABLE temp_app_track");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        // Support for apps with multiple tests in one dataset
        if (migrationNeeded(VERSION_ADD_MULTIPLE_TEST_TYPE_PROGRESS, oldVersion, newVersion)) {
            // Falls back to -1 when the variant has no current test type id available.
            final int activeTestTypeId = VariantUtils.isCurrentTestTypeIdAvailable()
                    ? UserPreferences.getCurrentTestTypeId(context)
                    : -1;
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE apprentice_tracking_info RENAME TO temp_app_track");
                mApprenticeTrackingInfoTable.createTable(db);
                // The id is written into the SQL as a literal, so every copied row gets the same
                // value; with an id of 3 the select list ends in key,3.
                db.execSQL("INSERT INTO apprentice_tracking_info(startDate,lastActivity,endDate,subscription_id,remote_id,type,key,testTypeId)"
                        + " SELECT startDate,lastActivity,endDate,subscription_id,remote_id,type,key,"
                        + activeTestTypeId
                        + " FROM temp_app_track");
                db.execSQL("DROP TABLE temp_app_track");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE sessions RENAME TO temp_session_progress");
                db.execSQL("CREATE TABLE sessions ("
                        + "_id integer primary key autoincrement, "
                        + "correct_questions integer not null, "
                        + "total_questions integer not null, "
                        + "time_elapsed integer not null,"
                        + "date_started text not null, "
                        + "date_completed text not null, "
                        + "type integer not null, "
                        + "passed integer not null, "
                        + "subscription_id integer default -1, "
                        + "remote_id integer default -1, "
                        + "session_strategy text, "
                        + "paper_id text, "
                        + "test_type_id integer not null);");

                // The last entry is the test type id literal, for example ,paper_id,-1, and it
                // fills the not-null test_type_id column.
                final String sessionColumns = "_id"
                        + ",correct_questions"
                        + ",total_questions"
                        + ",time_elapsed"
                        + ",date_started"
                        + ",date_completed"
                        + ",type"
                        + ",passed"
                        + ",subscription_id"
                        + ",remote_id"
                        + ",session_strategy"
                        + ",paper_id"
                        + "," + activeTestTypeId;

                // An explicit destination list maps the copied values by name rather than relying
                // on the new table's column order.
                db.execSQL("INSERT INTO sessions ("
                        + "_id,correct_questions,total_questions,time_elapsed,date_started,date_completed,type,passed,subscription_id,remote_id,session_strategy,paper_id,test_type_id"
                        + ") SELECT "
                        + sessionColumns
                        + " FROM temp_session_progress");
                db.execSQL("DROP TABLE temp_session_progress");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        // Support for saving of when explanation has been seen first
        if (migrationNeeded(VERSION_ADD_EXPLANATION_SEEN_FIRST, oldVersion, newVersion)) {
            db.beginTransaction();
            try {
                db.execSQL("ALTER TABLE question_state RENAME TO temp_question_state");
                db.execSQL("CREATE TABLE question_state("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "question_id TEXT UNIQUE NOT NULL,"
                        + "flagged INTEGER NOT NULL DEFAULT 0,"
                        + "explanationSeenFirst TEXT);");
                final String questionStateColumns = "_id"
                        + ",question_id"
                        + ",flagged"
                        + ",explanationSeenFirst";

                // The select list becomes _id,question_id,flagged,NULL, so explanationSeenFirst is
                // reset to NULL for every copied row.
                db.execSQL("INSERT INTO question_state ("
                        + questionStateColumns
                        + ") SELECT "
                        + questionStateColumns
                        .replace("explanationSeenFirst", "NULL")
                        + " FROM temp_question_state");
                db.execSQL("DROP TABLE temp_question_state");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        // Create the leaderboard score table
        if (migrationNeeded(VERSION_ADD_LEADERBOARD, oldVersion, newVersion)) {
            db.beginTransaction();
            try {
                db.execSQL("CREATE TABLE leaderboard_score("
                        + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "date TEXT NOT NULL,"
                        + "userActivity TEXT NOT NULL,"
                        + "testTypeId INTEGER NOT NULL,"
                        + "points INTEGER NOT NULL DEFAULT 0,"
                        + "theorySessionId LONG,"
                        + "hazardSessionId LONG);");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        if (VariantUtils.isDtsaPro()) {
            // Either version triggers the block, and IF NOT EXISTS makes a second run harmless; an
            // upgrade from 25 to 26 passes only the second check and finds the table already
            // present.
            if (migrationNeeded(VERSION_ADD_CASE_STUDY_TRACKING_DTSA_LGVPCV, oldVersion, newVersion)
                    || migrationNeeded(VERSION_ADD_CASE_STUDY_TRACKING_DTSA_LGVPCV_TAKE_2, oldVersion, newVersion)) {
                db.beginTransaction();
                try {
                    db.execSQL("CREATE TABLE IF NOT EXISTS case_study_progress ("
                            + "_id integer primary key autoincrement not null,"
                            + "case_study_id text unique not null,"
                            + "last_date_attempted integer not null,"
                            + "attempted_count integer not null default 1);");
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }

        // Add the dataset tables to the user database
        if (migrationNeeded(VERSION_ADD_DATASET_WITH_CURRENT_DATASET_TABLE, oldVersion, newVersion)) {
            db.beginTransaction();
            try {
                // theory_questions is created with raw SQL here, while the other dataset tables
                // are created by their table objects in the next transaction.
                db.execSQL("CREATE TABLE IF NOT EXISTS theory_questions(_id integer primary key autoincrement,answer1 text not null,answer2 text not null,answer3 text,answer4 text,answer5 text,answer6 text,answer_count integer not null,category text,correct_answer_count integer not null,difficulty text,explanation text,external_id text,hint text,html_book_links text,question text not null,question_id text not null,question_media text,question_media_type text,question_type text,subset_mask integer,unique_id text,band_name text,band_number text,external_explanation text,external_hint text,external_question_media text,external_question_media_hires text);");

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

            db.beginTransaction();
            try {
                // The version 31 step creates this index again with IF NOT EXISTS, which is then a
                // no-op.
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_theory_category_subset ON theory_questions (category, subset_mask);");

                caseStudiesTable.createTable(db);
                papersTable.createTable(db);
                datasetInfoTable.createTable(db);

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        if (migrationNeeded(VERSION_DATASET_TABLE_ONE_ROW_ONLY_TABLE, oldVersion, newVersion)) {
            db.beginTransaction();
            try {
                // Dropping and recreating gives the one-row layout, and no existing rows are
                // copied across.
                datasetInfoTable.removeTable(db);
                datasetInfoTable.createTable(db);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        if (migrationNeeded(VERSION_DATASET_TABLE_ADD_CATEGORIES_PROGRESS_SUMMARY_TABLE,
                oldVersion,
                newVersion)) {
            db.beginTransaction();
            try {

                // Add the case studies table where it may be missing
                if (VariantUtils.hasUkCam() || VariantUtils.isCpc(context)) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS case_studies(_id integer primary key autoincrement,image_filename text, question_ids text not null, subset_mask integer not null, text text, unique_id text not null, type text, video_filename text, video_type text);");
                }

                // Create some indexes to improve performace
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_progress_question_correct ON question_progress (question_unique_id, correct);");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_state_question_flagged ON question_state (question_id, flagged);");
                db.execSQL("CREATE INDEX IF NOT EXISTS idx_theory_category_subset ON theory_questions (category, subset_mask);");

                // A plain CREATE with category as the primary key, so the table holds at most one
                // summary row per category.
                db.execSQL("CREATE TABLE category_progress("
                        + "category TEXT PRIMARY KEY,"
                        + "total INTEGER DEFAULT 0,"
                        + "seen INTEGER DEFAULT 0,"
                        + "flagged INTEGER NOT NULL DEFAULT 0,"
                        + "correct INTEGER NOT NULL DEFAULT 0"
                        + ");");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * True only when version lies in the range (oldVersion, newVersion]. From 16 to 31, version 17
     * gives 31 >= 17 and 16 < 17, so that step runs; version 16 fails 16 < 16, so the question
     * state step is not run again.
     */
    public final boolean migrationNeeded(int version, int oldVersion, int newVersion) {
        return newVersion >= version && oldVersion < version;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        return super.getWritableDatabase();
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        return super.getReadableDatabase();
    }

    @Override
    public void createAllTables(SQLiteDatabase db) {
        super.createAllTables(db);
        theoryQuestionsTable.createTable(db);
        caseStudiesTable.createTable(db);
        papersTable.createTable(db);
        Timber.d("Created all dataset tables");

        // Case study progress exists only for variants with this flag, and dropAllTables and
        // clearUserData check the same flag.
        if (VariantInfo.FEATURE_TRACK_CASE_STUDY_PROGRESS) {
            mCaseStudyProgressTable.createTable(db);
        }

        mApprenticeTrackingInfoTable.createTable(db);
        questionStateTable.createTable(db);
        leaderboardScoreTable.createTable(db);
        datasetInfoTable.createTable(db);
        categoryProgressTable.createTable(db);
    }

    @Override
    public void dropAllTables(SQLiteDatabase db) {
        super.dropAllTables(db);

        theoryQuestionsTable.removeTable(db);
        caseStudiesTable.removeTable(db);
        papersTable.removeTable(db);

        if (VariantInfo.FEATURE_TRACK_CASE_STUDY_PROGRESS) {
            mCaseStudyProgressTable.removeTable(db);
        }

        mApprenticeTrackingInfoTable.removeTable(db);
        questionStateTable.removeTable(db);
        leaderboardScoreTable.removeTable(db);
        datasetInfoTable.removeTable(db);
        categoryProgressTable.removeTable(db);
    }

    @Override
    public UserDatabaseHelper.UserDbReferencer getDbReferencer() {
        return dbRefr;
    }

    public CaseStudyProgressTable getCaseStudyProgressTable() {
        return mCaseStudyProgressTable;
    }

    /**
     * Exposes the shared dataset helper built at the end of the constructor.
     */
    public IDatasetDBReferencer getCurrentDatasetHelper() {
        return sharedDatasetHelper;
    }

    @Override
    public void clearAllData(SQLiteDatabase db) {
        super.clearAllData(db);
        clearUserData(db);

        // Remove dataset data too
        db.execSQL("DELETE FROM current_dataset");
        db.execSQL("DELETE FROM theory_questions");
        db.execSQL("DELETE FROM case_studies");
        db.execSQL("DELETE FROM theory_papers");
    }

    @Override
    public void clearUserData(SQLiteDatabase db) {
        super.clearUserData(db);

        if (VariantInfo.FEATURE_TRACK_CASE_STUDY_PROGRESS) {
            db.execSQL("DELETE FROM case_study_progress");
        }

        db.execSQL("DELETE FROM apprentice_tracking_info");
        db.execSQL("DELETE FROM question_state");
        db.execSQL("DELETE FROM leaderboard_score");
        db.execSQL("DELETE FROM category_progress");
    }

    @Override
    public IDbTable<TheoryQuestion> getTheoryQuestionsTable() {
        return theoryQuestionsTable;
    }

    @Override
    public IDbTable<TheoryCaseStudy> getCaseStudiesTable() {
        return caseStudiesTable;
    }

    @Override
    public IDbTable<TheoryQuestionPaper> getPapersTable() {
        return papersTable;
    }

    public IDbTable<QuestionState> getQuestionStateTable() {
        return questionStateTable;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public synchronized void close() {
        super.close();
        Timber.d("close() called");
    }

    /**
     * Gives the individual {@link IDbTable}s access to the database and the other tables
     * they require.
     */
    public class UserDbReferencer
            extends AUserDatabaseHelper.UserDbReferencer
            implements IDBReferencer {
        /**
         * This is an inner class, so each getter reads the enclosing helper's field when it is
         * called. Because tables are built during field initialization, a table constructor that
         * calls a getter for a table declared after it gets null.
         */
        @NonNull
        public IDbTable<ApprenticeTrackingInfo> getApprenticeTrackingInfoTable() {
            return mApprenticeTrackingInfoTable;
        }

        public CaseStudyProgressTable getCaseStudyProgressTable() {
            return mCaseStudyProgressTable;
        }

        @NonNull
        public IDbTable<QuestionState> getQuestionStateTable() {
            return questionStateTable;
        }

        @NonNull
        public IDbTable<LeaderboardScore> getLeaderboardScoreTable() {
            return leaderboardScoreTable;
        }

        @NonNull
        public IDbTable<DatasetInfo> getCurrentDatasetTable() {
            return datasetInfoTable;
        }

        @Override
        public IDbTable<TheoryQuestion> getTheoryQuestionsTable() {
            return theoryQuestionsTable;
        }

        @Override
        public IDbTable<TheoryCaseStudy> getCaseStudiesTable() {
            return caseStudiesTable;
        }

        @Override
        public IDbTable<TheoryQuestionPaper> getPapersTable() {
            return papersTable;
        }

        @NonNull
        public IDbTable<CategoryProgress> getCategoryProgressTable() {
            return categoryProgressTable;
        }
    }
}
