/*
 * Defines the SQLite table that stores, for each case study id, the last attempt time and the
 * number of attempts, and converts rows to and from CaseStudyProgress objects. The constructor
 * gives ADbTable the table name, version, key column and item class. getItem finds a row by _id or
 * by case study id, and constructItem reads the columns back by name. Writes go through
 * inputAllContentValues, which fills a ContentValues the caller supplies.
 */
package uk.co.dalsanor.learn2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import uk.co.dalsanor.imagitechlibrary.ADbTable;
import uk.co.dalsanor.mathete.database.AUserDatabaseHelper;
import uk.co.dalsanor.mathete.model.CaseStudyProgress;

public class CaseStudyProgressTable extends ADbTable<CaseStudyProgress> {
	public static final int TABLE_VERSION = 1;
	public static final String TABLE_NAME = "case_study_progress";
	public static final String KEY_CASE_STUDY_ID = "case_study_id";
	public static final String KEY_LAST_DATE_ATTEMPTED = "last_date_attempted";
	public static final String KEY_ATTEMPTED_COUNT = "attempted_count";
	/**
	 * case_study_id is unique, so there is one row per case study, and attempted_count becomes 1
	 * when an insert leaves it out; the V13, V14 and V15 statements are identical.
	 */
	public static final String CREATE_TABLE_V13 = "CREATE TABLE " + TABLE_NAME + "("
			+ "_id integer primary key autoincrement not null,"
			+ KEY_CASE_STUDY_ID + " text unique not null,"
			+ KEY_LAST_DATE_ATTEMPTED + " integer not null,"
			+ KEY_ATTEMPTED_COUNT + " integer not null default 1"
			+ ");";
	public static final String CREATE_TABLE_V14 = "CREATE TABLE " + TABLE_NAME + "("
			+ "_id integer primary key autoincrement not null,"
			+ KEY_CASE_STUDY_ID + " text unique not null,"
			+ KEY_LAST_DATE_ATTEMPTED + " integer not null,"
			+ KEY_ATTEMPTED_COUNT + " integer not null default 1"
			+ ");";
	public static final String CREATE_TABLE_V15 = "CREATE TABLE " + TABLE_NAME + "("
			+ "_id integer primary key autoincrement not null,"
			+ KEY_CASE_STUDY_ID + " text unique not null,"
			+ KEY_LAST_DATE_ATTEMPTED + " integer not null,"
			+ KEY_ATTEMPTED_COUNT + " integer not null default 1"
			+ ");";
	public static final String CREATE_TABLE = CREATE_TABLE_V15;
	/**
	 * IF NOT EXISTS makes a migration on a database that already has the table do nothing instead
	 * of failing.
	 */
	public static final String CREATE_TABLE_MIGRATE_TO_V15 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ "_id integer primary key autoincrement not null,"
			+ KEY_CASE_STUDY_ID + " text unique not null,"
			+ KEY_LAST_DATE_ATTEMPTED + " integer not null,"
			+ KEY_ATTEMPTED_COUNT + " integer not null default 1"
			+ ");";
	public static final String CREATE_TABLE_MIGRATE_TO_V25 = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
			+ "_id integer primary key autoincrement not null,"
			+ KEY_CASE_STUDY_ID + " text unique not null,"
			+ KEY_LAST_DATE_ATTEMPTED + " integer not null,"
			+ KEY_ATTEMPTED_COUNT + " integer not null default 1"
			+ ");";
	public CaseStudyProgressTable(AUserDatabaseHelper.UserDbReferencer userDbRef) {
		super("case_study_progress", TABLE_VERSION, KEY_CASE_STUDY_ID, CaseStudyProgress.class, userDbRef, 5);
	}

	/**
	 * Looks up an item by its _id.
	 * @param id the _id of the item
	 * @return item
	 */
	@Override
	public CaseStudyProgress getItem(long id) {
		// The id is bound through ? as an argument rather than spliced into the SQL text.
		String selection = "_id = ?";
		String[] selectionArgs = new String[]{Long.toString(id)};
		Cursor cursor = query(selection, selectionArgs, null);

		CaseStudyProgress item = constructItem(cursor);
		// The cursor is closed once the item is built, so constructItem must not keep a reference
		// to it.
		cursor.close();
		return item;
	}

	@Override
	public CaseStudyProgress getItem(String tableKey) {
		String selection = getTableKey() + " = ?";
		String[] selectionArgs = new String[]{tableKey};
		Cursor cursor = query(selection, selectionArgs, null);

		CaseStudyProgress item = constructItem(cursor);
		cursor.close();
		return item;
	}

	@NonNull
	@Override
	public ContentValues inputAllContentValues(CaseStudyProgress theItem, @NonNull ContentValues values) {
		// Only the three data columns are written, and _id is left to SQLite's autoincrement.
		values.put(KEY_CASE_STUDY_ID, theItem.caseStudyId);
		values.put(KEY_LAST_DATE_ATTEMPTED, theItem.lastDateAttempted);
		values.put(KEY_ATTEMPTED_COUNT, theItem.attemptedCount);
		return values;
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		// Creates the current V15 layout directly on a fresh database.
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void removeTable(SQLiteDatabase db) {
		// IF EXISTS stops a drop of a missing table from throwing.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
	}

	@Override
	public CaseStudyProgress constructItem(@NonNull Cursor cursor) {
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks the column,
		// for example when a projection leaves attempted_count out.
		String caseStudyId = cursor.getString(cursor.getColumnIndexOrThrow(KEY_CASE_STUDY_ID));
		long lastDateAttempted = cursor.getLong(cursor.getColumnIndexOrThrow(KEY_LAST_DATE_ATTEMPTED));
		int attemptedCount = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ATTEMPTED_COUNT));

		CaseStudyProgress item = new CaseStudyProgress(caseStudyId, lastDateAttempted, attemptedCount);
		return item;
	}
}
