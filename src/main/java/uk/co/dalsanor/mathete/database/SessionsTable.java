/*
 * Maps Session objects to rows of the sessions table and back. On write, it fills gaps: a missing
 * completion date takes the start date, and an unset test type takes the current one from user
 * preferences when VariantUtils reports one is available. On read, constructItem copies each
 * column into a new Session and resolves the strategy through SessionStrategyTypeKt.findFromName.
 * Lookup works through getItem(long) only, since the String overload always returns null.
 * getTotalSessions counts rows without needing a table instance.
 */
package uk.co.dalsanor.mathete.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.threeten.bp.Instant;

import uk.co.dalsanor.imagitechlibrary.ADbHelper;
import uk.co.dalsanor.imagitechlibrary.ADbTable;
import uk.co.dalsanor.imagitechlibrary.IBaseDBReferencer;
import uk.co.dalsanor.imagitechlibrary.SafeDatabaseUtils;
import uk.co.dalsanor.learn2.SessionStrategyType;
import uk.co.dalsanor.learn2.SessionStrategyTypeKt;
import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.mathete.model.Session;

public class SessionsTable extends ADbTable<Session> {

    public static final int TABLE_VERSION = 5;
    public static final int CONFLICT_STRATEGY = SQLiteDatabase.CONFLICT_REPLACE;
    public static final String TABLE_NAME = "sessions";
    public static final String KEY_CORRECT_QUESTIONS = "correct_questions"; //int
    public static final String KEY_TOTAL_QUESTIONS = "total_questions"; //int
    public static final String KEY_TIME_ELAPSED = "time_elapsed"; //long
    public static final String KEY_DATE_STARTED = "date_started"; //instant
    public static final String KEY_DATE_COMPLETED = "date_completed"; //instant
    public static final String KEY_TYPE = "type"; //int
    public static final String KEY_PASSED = "passed"; //int
    public static final String KEY_SUBSCRIPTION_ID = "subscription_id"; //long
    public static final String KEY_REMOTE_ID = "remote_id"; //long
    public static final String KEY_SESSION_STRATEGY = "session_strategy";
    public static final String KEY_PAPER_ID = "paper_id";
    public static final String KEY_TEST_TYPE_ID = "test_type_id";
    public static final String CREATE_TABLE_V13 = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " +
            KEY_CORRECT_QUESTIONS + " integer not null, " +
            KEY_TOTAL_QUESTIONS + " integer not null, " +
            KEY_TIME_ELAPSED + " integer not null," +
            "date integer not null, " +
            KEY_TYPE + " integer not null, " +
            KEY_PASSED + " integer not null, " +
            "user_id integer not null, " +
            KEY_PAPER_ID + " text);";

    public static final String CREATE_TABLE_V14 = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " +
            KEY_CORRECT_QUESTIONS + " integer not null, " +
            KEY_TOTAL_QUESTIONS + " integer not null, " +
            KEY_TIME_ELAPSED + " integer not null," +
            KEY_DATE_STARTED + " text not null, " +
            KEY_DATE_COMPLETED + " text not null, " +
            KEY_TYPE + " integer not null, " +
            KEY_PASSED + " integer not null, " +
            KEY_SUBSCRIPTION_ID + " integer default -1, " +
            KEY_REMOTE_ID + " integer default -1, " +
            KEY_SESSION_STRATEGY + " text, " +
            KEY_PAPER_ID + " text);";

    public static final String CREATE_TABLE_V18 = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " +
            KEY_CORRECT_QUESTIONS + " integer not null, " +
            KEY_TOTAL_QUESTIONS + " integer not null, " +
            KEY_TIME_ELAPSED + " integer not null," +
            KEY_DATE_STARTED + " text not null, " +
            KEY_DATE_COMPLETED + " text not null, " +
            KEY_TYPE + " integer not null, " +
            KEY_PASSED + " integer not null, " +
            KEY_SUBSCRIPTION_ID + " integer default -1, " +
            KEY_REMOTE_ID + " integer default -1, " +
            KEY_SESSION_STRATEGY + " text, " +
            KEY_PAPER_ID + " text, " +
            KEY_TEST_TYPE_ID + " integer not null);";

    /**
     * These are the same columns as V18. test_type_id is not null and has no default, so every
     * insert must carry it; inputAllContentValues always puts it.
     */
    public static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " +
            KEY_CORRECT_QUESTIONS + " integer not null, " +
            KEY_TOTAL_QUESTIONS + " integer not null, " +
            KEY_TIME_ELAPSED + " integer not null," +
            KEY_DATE_STARTED + " text not null, " +
            KEY_DATE_COMPLETED + " text not null, " +
            KEY_TYPE + " integer not null, " +
            KEY_PASSED + " integer not null, " +
            KEY_SUBSCRIPTION_ID + " integer default -1, " +
            KEY_REMOTE_ID + " integer default -1, " +
            KEY_SESSION_STRATEGY + " text, " +
            KEY_PAPER_ID + " text," +
            KEY_TEST_TYPE_ID + " integer not null);";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public SessionsTable(IBaseDBReferencer refr) {
        // Passes _id as the key column, unlike QuestionProgressTable.
        super(TABLE_NAME, TABLE_VERSION, "_id", Session.class, refr, CONFLICT_STRATEGY);
    }

    /**
     * Opening the readable database first lets SQLiteOpenHelper run onCreate or onUpgrade if
     * needed. ADbHelper instances then use the helper-based count overload, and any other helper
     * uses the plain database overload.
     */
    public static long getTotalSessions(SQLiteOpenHelper helper) {
        SQLiteDatabase db = helper.getReadableDatabase();

        return helper instanceof ADbHelper ?
                SafeDatabaseUtils.queryNumEntriesSafely((ADbHelper) helper, TABLE_NAME) :
                SafeDatabaseUtils.queryNumEntriesSafely(db, TABLE_NAME);
    }

    @Override
    public Session getItem(long rowId) {
        // The row id is bound as a string argument, so "_id = ?" with 42 becomes "_id = '42'",
        // which SQLite compares against the integer column.
        String selection = getTableKey() + " = ?";
        String[] selectionArgs = new String[]{Long.toString(rowId)};
        Cursor cursor = query(selection, selectionArgs, null);
        Session s = constructItem(cursor);
        cursor.close();
        return s;
    }

    @Override
    @Deprecated
    public Session getItem(String key) {
        //Sessions are only looked up by row id
        return null;
    }

    @NonNull
    @Override
    public ContentValues inputAllContentValues(Session one, @NonNull ContentValues vals) {
        long id = one.getId();
        // A negative id omits _id so that autoincrement assigns one. An id of 0 or more is written
        // and, under REPLACE, overwrites that row.
        if (id >= 0) vals.put("_id", id);
        vals.put(KEY_CORRECT_QUESTIONS, one.getCorrectQuestions());
        vals.put(KEY_TOTAL_QUESTIONS, one.getTotalQuestions());
        vals.put(KEY_TIME_ELAPSED, one.getTimeElapsed());
        Instant lastStartedInstant = one.getDateStarted();
        Instant lastCompletedInstant = one.getDateCompleted();
        //Fall back to the start date when no completion date is set
        if (lastCompletedInstant != null) {
            vals.put(KEY_DATE_COMPLETED, lastCompletedInstant.toString());
        } else {
            vals.put(KEY_DATE_COMPLETED, lastStartedInstant.toString());
        }
        if (lastStartedInstant != null) {
            vals.put(KEY_DATE_STARTED, lastStartedInstant.toString());
        }
        vals.put(KEY_TYPE, one.getType());
        vals.put(KEY_PASSED, one.getPassed());
        vals.put(KEY_SUBSCRIPTION_ID, one.getSubscriptionId());
        vals.put(KEY_REMOTE_ID, one.getRemoteId());
        vals.put(KEY_PAPER_ID, one.getPaperId());

        SessionStrategyType strategyType = one.getStrategyType();
        if (strategyType != null) {
            // The strategy is stored by its code. When there is no strategy the column stays NULL,
            // and constructItem then leaves the Session's strategy untouched.
            vals.put(KEY_SESSION_STRATEGY, strategyType.getStrategyCode());
        }
        int testTypeId = one.getTestTypeId();
        //Default to the current test type if none is set already
        if (testTypeId <= -1) {
            boolean isFormatDataAvailable = VariantUtils.isCurrentTestTypeIdAvailable();
            testTypeId = isFormatDataAvailable ? UserPreferences.getCurrentTestTypeId(getDbReferencer().getContext()) : -1;
        }
        vals.put(KEY_TEST_TYPE_ID, testTypeId);

        return vals;
    }


    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void removeTable(SQLiteDatabase db) {
        db.execSQL(DROP_TABLE);
    }

    @Override
    public Session constructItem(@NonNull Cursor cursor) {
        Session s = new Session();

        s.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        s.setCorrectQuestions(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CORRECT_QUESTIONS)));
        s.setTotalQuestions(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TOTAL_QUESTIONS)));
        s.setTimeElapsed(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TIME_ELAPSED)));
        // Dates are handed over as raw text; parsing them is left to the Session setters.
        s.setDateStarted(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE_STARTED)));
        s.setDateCompleted(cursor.getString(cursor.getColumnIndexOrThrow(KEY_DATE_COMPLETED)));
        s.setType(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TYPE)));
        s.setPassed(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_PASSED)));
        s.setSubscriptionId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SUBSCRIPTION_ID)));
        s.setRemoteId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_REMOTE_ID)));
        s.setPaperId(cursor.getString(cursor.getColumnIndexOrThrow(KEY_PAPER_ID)));

        String strategyName = cursor.getString(cursor.getColumnIndexOrThrow(KEY_SESSION_STRATEGY));
        if (!TextUtils.isEmpty(strategyName)) {
            // An unknown name gives null, and then the Session keeps whatever strategy it was
            // constructed with.
            SessionStrategyType type = SessionStrategyTypeKt.findFromName(strategyName);
            if (type != null) s.setStrategyType(type);
        }
        s.setTestTypeId(cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TEST_TYPE_ID)));

        return s;
    }
}
