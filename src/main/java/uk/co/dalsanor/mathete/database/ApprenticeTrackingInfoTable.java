/*
 * Maps ApprenticeTrackingInfo objects to rows of the apprentice_tracking_info table and back.
 * inputAllContentValues writes instants as ISO-8601 text using Instant.toString, and constructItem
 * parses them back with Instant.parse. Both getItem overloads run a filtered query, build an item
 * from the cursor and close the cursor. createTable runs the V18 schema; the V14 and V17 strings
 * record earlier column sets.
 */
package uk.co.dalsanor.mathete.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.threeten.bp.Instant;

import uk.co.dalsanor.imagitechlibrary.ADbTable;
import uk.co.dalsanor.imagitechlibrary.IBaseDBReferencer;
import uk.co.dalsanor.learn2.dtsanytime.usagetracking.ApprenticeTrackingInfo;

public class ApprenticeTrackingInfoTable extends ADbTable<ApprenticeTrackingInfo> {

    public static final String TABLE_NAME = "apprentice_tracking_info";
    public static final int TABLE_VERSION = 1;
    /**
     * With SQLite's REPLACE strategy, a row that clashes on a unique key deletes the existing row
     * and inserts the new one. The value is handed to the base class.
     */
    public static final int CONFLICT_STRATEGY = SQLiteDatabase.CONFLICT_REPLACE;

    /**
     * All three dates are stored as the text of Instant.toString, which is the form Instant.parse
     * in constructItem accepts.
     */
    public static final String KEY_START_DATE = "startDate"; //TEXT:ISO8601
    public static final String KEY_LAST_ACTIVITY = "lastActivity"; //TEXT:ISO8601
    public static final String KEY_END_DATE = "endDate"; //TEXT:ISO8601
    public static final String KEY_SUBSCRIPTION_ID = "subscription_id"; //INTEGER
    public static final String KEY_REMOTE_ID = "remote_id"; //INTEGER
    public static final String KEY_TYPE = "type"; //TEXT
    public static final String KEY_KEY = "key"; //TEXT
    public static final String KEY_TEST_TYPE_ID = "testTypeId"; //INTEGER

    public static final String CREATE_TABLE_V14 = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " +
            KEY_START_DATE + " text not null, " +
            KEY_LAST_ACTIVITY + " text not null, " +
            KEY_END_DATE + " text, " +
            KEY_SUBSCRIPTION_ID + " integer not null," +
            KEY_REMOTE_ID + " integer not null);";

    public static final String CREATE_TABLE_V17 = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " +
            KEY_START_DATE + " text not null, " +
            KEY_LAST_ACTIVITY + " text not null, " +
            KEY_END_DATE + " text, " +
            KEY_SUBSCRIPTION_ID + " integer not null," +
            KEY_REMOTE_ID + " integer not null," +
            KEY_TYPE + " text default null," +
            KEY_KEY + " text default null);";


    /**
     * V18 adds testTypeId with default -1, so a row inserted without that column reads back as -1.
     */
    public static final String CREATE_TABLE_V18 = "CREATE TABLE " + TABLE_NAME + " (" +
            "_id integer primary key autoincrement, " +
            KEY_START_DATE + " text not null, " +
            KEY_LAST_ACTIVITY + " text not null, " +
            KEY_END_DATE + " text, " +
            KEY_SUBSCRIPTION_ID + " integer not null," +
            KEY_REMOTE_ID + " integer not null," +
            KEY_TYPE + " text default null," +
            KEY_KEY + " text default null," +
            KEY_TEST_TYPE_ID + " integer not null default -1);";

    /**
     * This is the schema that createTable executes.
     */
    public static final String CREATE_TABLE = CREATE_TABLE_V18;

    /*
    u = update
    i = insert
 r = replace = u+i:)
     */

    public static final String REMOVE_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME + ";";


    public ApprenticeTrackingInfoTable(IBaseDBReferencer refr) {
        super(TABLE_NAME, TABLE_VERSION, "_id", ApprenticeTrackingInfo.class, refr,
                CONFLICT_STRATEGY);
    }

    @Override
    public ApprenticeTrackingInfo getItem(long rowId) {
        String selection = "_id = ?";
        String[] selectionArgs = new String[]{Long.toString(rowId)};
        // Which row the cursor points at when constructItem reads it is left to query; the cursor
        // is closed here once the item is built.
        Cursor cursor = query(selection, selectionArgs, null);
        ApprenticeTrackingInfo at = constructItem(cursor);
        cursor.close();
        return at;
    }

    @Override
    public ApprenticeTrackingInfo getItem(String key) {
        String selection = getTableKey() + " = ?";
        String[] selectionArgs = new String[]{key};
        Cursor cursor = query(selection, selectionArgs, null);
        ApprenticeTrackingInfo at = constructItem(cursor);
        cursor.close();
        return at;
    }

    @NonNull
    @Override
    public ContentValues inputAllContentValues(ApprenticeTrackingInfo one, @NonNull ContentValues vals) {
        long id = one.getId();
        // Any id of -1 or less leaves _id out, so autoincrement assigns one. An id of 0 or more is
        // written as given. For example, id 5 targets row 5, and under REPLACE it overwrites that
        // row.
        if (id > -1) vals.put("_id", id);
        // Start date and last activity must be non-null, because calling toString on null throws
        // NullPointerException. Both columns are also not null in the schema.
        vals.put(KEY_START_DATE, one.getStartDate().toString());
        vals.put(KEY_LAST_ACTIVITY, one.getLastActivity().toString());
        Instant endInstant = one.getEndDate();
        // A null end date leaves the column out, so it is stored as NULL. constructItem turns that
        // back into null.
        if (endInstant != null) vals.put(KEY_END_DATE, endInstant.toString());
        vals.put(KEY_SUBSCRIPTION_ID, one.getSubscriptionId());
        vals.put(KEY_REMOTE_ID, one.getRemoteId());
        vals.put(KEY_TYPE, one.getType());
        vals.put(KEY_KEY, one.getKey());
        vals.put(KEY_TEST_TYPE_ID, one.getTestTypeId());
        return vals;
    }

    @Override
    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void removeTable(SQLiteDatabase db) {
        db.execSQL(REMOVE_TABLE);
    }

    @Override
    public ApprenticeTrackingInfo constructItem(@NonNull Cursor cursor) {
        // This guard covers callers that ignore @NonNull; they get null back instead of an
        // exception.
        if (cursor != null) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

            String startDateString = cursor.getString(cursor.getColumnIndexOrThrow(KEY_START_DATE));
            String lastActivityString = cursor.getString(cursor.getColumnIndexOrThrow(KEY_LAST_ACTIVITY));
            String endDateString = cursor.getString(cursor.getColumnIndexOrThrow(KEY_END_DATE));
            Instant startDateLocal = Instant.parse(startDateString);
            Instant lastActivityLocal = Instant.parse(lastActivityString);
            Instant endDateLocal;
            // TextUtils.isEmpty treats both a NULL column, where getString gives null, and an
            // empty string as having no end date.
            if (!TextUtils.isEmpty(endDateString)) {
                endDateLocal = Instant.parse(endDateString);
            } else {
                endDateLocal = null;
            }
            long subId = cursor.getLong(cursor.getColumnIndexOrThrow(KEY_SUBSCRIPTION_ID));
            long remoteId = cursor.getLong(cursor.getColumnIndexOrThrow(KEY_REMOTE_ID));
            String type = cursor.getString(cursor.getColumnIndexOrThrow(KEY_TYPE));
            String key = cursor.getString(cursor.getColumnIndexOrThrow(KEY_KEY));
            // Rows created before a test type was set hold the column default of -1.
            int testTypeId = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TEST_TYPE_ID));

            return new ApprenticeTrackingInfo(id,
                    startDateLocal,
                    lastActivityLocal,
                    endDateLocal,
                    subId,
                    remoteId,
                    type,
                    key,
                    testTypeId);
        }
        return null;
    }
}
