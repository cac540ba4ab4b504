/*
 * Stores QuestionProgress records in the question_progress table. The selected answers and the
 * answer order are Integer arrays; they are flattened to text with
 * GeneralUtils.convertListToString and rebuilt by convertStringToIntArray. createTable builds the
 * table and then a secondary index on question id plus correct. AUserDatabaseHelper also calls
 * createTable during its upgrade. The key column passed to the base class is question_unique_id,
 * while getItem(long) filters on _id.
 */
package uk.co.dalsanor.mathete.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.dalsanor.imagitechlibrary.ADbTable;
import uk.co.dalsanor.imagitechlibrary.GeneralUtils;
import uk.co.dalsanor.imagitechlibrary.IBaseDBReferencer;
import uk.co.dalsanor.mathete.model.QuestionProgress;

public class QuestionProgressTable extends ADbTable<QuestionProgress> {

    public static final int TABLE_VERSION = 5;
    public static final int CONFLICT_STRATEGY = SQLiteDatabase.CONFLICT_REPLACE;
    public static final String TABLE_NAME = "question_progress";
    public static final String KEY_CORRECT = "correct"; //boolean

    /**
     * Although deprecated, the flagged column is still written and read. It is not null in the
     * current schema, so every insert must supply it.
     */
    @Deprecated
    public static final String KEY_FLAGGED = "flagged";

    public static final String KEY_QUESTION_UNIQUE_ID = "question_unique_id";
    public static final String KEY_SELECTED = "selected";
    public static final String KEY_SESSION_ID = "session_id";
    public static final String KEY_SESSION_ORDER = "session_order";
    public static final String KEY_ANSWER_ORDER = "answer_order";
    public static final String KEY_SUBSCRIPTION_ID = "subscription_id";
    public static final String KEY_FULLY_ANSWERED = "fully_answered";

    public static final String CREATE_TABLE_V13 = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " +
            "questionstable_id text not null, " +
            KEY_CORRECT + " integer not null, " +
            "time_elapsed integer not null, " +
            "date_attempted integer not null, " +
            KEY_FLAGGED + " integer not null, " +
            "user_id integer not null);";
    public static final String CREATE_TABLE_V14 = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " +
            KEY_QUESTION_UNIQUE_ID + " text not null, " +
            KEY_CORRECT + " integer not null, " +
            KEY_FLAGGED + " integer not null, " +
            KEY_FULLY_ANSWERED + " integer not null, " +
            KEY_SELECTED + " text, " +
            KEY_SESSION_ID + " integer, " +
            KEY_SUBSCRIPTION_ID + " integer default -1, " +
            KEY_SESSION_ORDER + " integer not null, " +
            KEY_ANSWER_ORDER + " text not null);";

    public static final String CREATE_TABLE_V15 = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " +
            KEY_QUESTION_UNIQUE_ID + " text not null, " +
            KEY_CORRECT + " integer not null, " +
            KEY_FLAGGED + " integer not null, " +
            KEY_FULLY_ANSWERED + " integer not null, " +
            KEY_SELECTED + " text, " +
            KEY_SESSION_ID + " integer, " +
            KEY_SUBSCRIPTION_ID + " integer default -1, " +
            KEY_SESSION_ORDER + " integer not null, " +
            KEY_ANSWER_ORDER + " text not null);";

    /**
     * All secondary indexes (this is the only secondary index)
     */
    @NonNull
    public static final String INDEX_QUESTION_CORRECT = "idx_progress_question_correct";

    /**
     * Creates the index
     */
    public static final String CREATE_INDEX_V31 = "CREATE INDEX IF NOT EXISTS " + INDEX_QUESTION_CORRECT
            + " ON " + TABLE_NAME + " (" + KEY_QUESTION_UNIQUE_ID + ", " + KEY_CORRECT + ");";
    /**
     * V15 has exactly the same columns as V14. createTable runs this statement and then
     * CREATE_INDEX_V31.
     */
    public static final String CREATE_TABLE = CREATE_TABLE_V15;
    public static final String REMOVE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";

    public QuestionProgressTable(IBaseDBReferencer refr) {
        // Unlike the other tables, this passes the question id column as the key rather than _id.
        super(TABLE_NAME, TABLE_VERSION, KEY_QUESTION_UNIQUE_ID, QuestionProgress.class, refr,
                CONFLICT_STRATEGY);
    }

    @Override
    public QuestionProgress getItem(long rowId) {
        // This looks up by the autoincrement row id, not by the key column given to the
        // constructor.
        String selection = "_id = ?";
        String[] selectionArgs = new String[]{Long.toString(rowId)};
        Cursor cursor = query(selection, selectionArgs, null);
        QuestionProgress eq = constructItem(cursor);
        cursor.close();
        return eq;
    }

    @Override
    public QuestionProgress getItem(String key) {
        String selection = getTableKey() + " = ?";
        String[] selectionArgs = new String[]{key};
        Cursor cursor = query(selection, selectionArgs, null);
        QuestionProgress eq = constructItem(cursor);
        cursor.close();
        return eq;
    }

    @NonNull
    @Override
    public ContentValues inputAllContentValues(QuestionProgress one,
                                               @NonNull ContentValues vals) {
        vals.put(KEY_QUESTION_UNIQUE_ID, one.getQuestionId());
        vals.put(KEY_CORRECT, one.isCorrect());
        vals.put(KEY_FLAGGED, one.isFlagged());
        vals.put(KEY_FULLY_ANSWERED, one.isFullyAnswered());
        // A null selection leaves the column out, so it is stored as NULL. On reading,
        // convertStringToIntArray gives an empty array when the list helper returns null or an
        // empty list, so null does not come back.
        if (one.getSelected() != null) {
            List<Integer> selectedList = Arrays.asList(one.getSelected());
            String selected = GeneralUtils.convertListToString(selectedList);
            vals.put(KEY_SELECTED, selected);
        }
        vals.put(KEY_SESSION_ID, one.getSessionId());
        vals.put(KEY_SESSION_ORDER, one.getSessionOrder());
        // The answer order is required: Arrays.asList throws NullPointerException on a null array,
        // and the column is not null.
        List<Integer> answerOrderList = Arrays.asList(one.getAnswerOrder());
        String answerOrderString = GeneralUtils.convertListToString(answerOrderList);
        vals.put(KEY_ANSWER_ORDER, answerOrderString);
        vals.put(KEY_SUBSCRIPTION_ID, one.getSubscriptionId());
        return vals;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
        // The index must be created after its table. IF NOT EXISTS lets the statement run when an
        // index of that name is already present.
        db.execSQL(CREATE_INDEX_V31);
    }

    @Override
    public void removeTable(SQLiteDatabase db) {
        db.execSQL(REMOVE_TABLE);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public QuestionProgress constructItem(@NonNull Cursor cursor) {
        if (cursor != null) {
            QuestionProgress eq = new QuestionProgress();

            String questionId = cursor.getString(cursor.getColumnIndexOrThrow(KEY_QUESTION_UNIQUE_ID));
            int correct = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_CORRECT));
            int flagged = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_FLAGGED));
            // Any positive stored value counts as fully answered. Correct and flagged are passed
            // on as raw ints.
            boolean fullyAnswered = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_FULLY_ANSWERED)) > 0;
            String selected = cursor.getString(cursor.getColumnIndexOrThrow(KEY_SELECTED));
            int sessionId = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SESSION_ID));
            int sessionOrder = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_SESSION_ORDER));
            String answerOrder = cursor.getString(cursor.getColumnIndexOrThrow(KEY_ANSWER_ORDER));
            long subscriptionId = cursor.getLong(cursor.getColumnIndexOrThrow(KEY_SUBSCRIPTION_ID));

            eq.setQuestionId(questionId);
            eq.setCorrect(correct);
            eq.setFlagged(flagged);
            eq.setFullyAnswered(fullyAnswered);
            // Each stored list string becomes an Integer array again. Selected and answer order
            // share the same format.
            eq.setSelected(convertStringToIntArray(selected));
            eq.setSessionId(sessionId);
            eq.setSessionOrder(sessionOrder);
            eq.setAnswerOrder(convertStringToIntArray(answerOrder));
            eq.setSubscriptionId(subscriptionId);

            return eq;
        }
        return null;
    }

    /**
     * Parses each list element with Integer.parseInt. For example, if convertStringToList yields
     * "3", "1" and "2", the result is {3, 1, 2}. A non-numeric element throws
     * NumberFormatException. The method never returns null.
     */
    @NonNull
    public static Integer[] convertStringToIntArray(String string) {
        List<String> list = GeneralUtils.convertStringToList(string);
        List<Integer> ints = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (String str : list) {
                ints.add(Integer.parseInt(str));
            }
            return ints.toArray(new Integer[0]);
        } else {
            return new Integer[]{};
        }
    }
}
