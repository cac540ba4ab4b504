/*
 * Defines the theory_questions schema and converts between its rows and TheoryQuestion objects.
 * createTable builds the table plus an index on unique_id and a composite index on category and
 * subset_mask, and removeTable drops all three. Each getItem overload queries over COLS_ALL and
 * passes the cursor to constructItem, which copies every column by name into a new TheoryQuestion.
 * inputAllContentValues goes the other way and only writes fields that are set.
 */
package uk.co.dalsanor.learn2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.ADbTable;
import uk.co.dalsanor.imagitechlibrary.IBaseDBReferencer;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;

public class TheoryQuestionsTable extends ADbTable<TheoryQuestion> {
	public static final String CATEGORY_CASE_STUDY = "Case Study";
	public static final int TABLE_VERSION = 2;
	public static final String TABLE_NAME = "theory_questions";
	/**
	 * Key column handed to the base class; getItem(String) filters on it through getTableKey(),
	 * and it names the same column as KEY_UNIQUE_ID.
	 */
	public static final String TABLE_KEY = "unique_id";

	public static final String KEY_ANSWER1 = "answer1";
	public static final String KEY_ANSWER2 = "answer2";
	public static final String KEY_ANSWER3 = "answer3";
	public static final String KEY_ANSWER4 = "answer4";
	public static final String KEY_ANSWER5 = "answer5";
	public static final String KEY_ANSWER6 = "answer6";
	public static final String KEY_ANSWER_COUNT = "answer_count";
	public static final String KEY_CATEGORY = "category";
	public static final String KEY_CORRECT_ANSWER_COUNT = "correct_answer_count";
	public static final String KEY_DIFFICUTLY = "difficulty";
	public static final String KEY_EXPLANATION = "explanation";
	public static final String KEY_EXTERNAL_ID = "external_id";
	public static final String KEY_HINT = "hint";
	public static final String KEY_HTML_BOOK_LINKS = "html_book_links";
	public static final String KEY_QUESTION = "question";
	public static final String KEY_QUESTION_ID = "question_id";
	public static final String KEY_QUESTION_MEDIA = "question_media";
	public static final String KEY_QUESTION_MEDIA_TYPE = "question_media_type";
	public static final String KEY_QUESTION_TYPE = "question_type";
	public static final String KEY_SUBSET_MASK = "subset_mask";
	public static final String KEY_UNIQUE_ID = "unique_id";
	/**
	 * KEY_CATEGORY2, KEY_SUB_CATEGORY and KEY_BAND_NAME all hold "band_name", so each names the
	 * same single column and a value written under one is read back under the others.
	 */
	public static final String KEY_CATEGORY2 = "band_name";
	public static final String KEY_SUB_CATEGORY = "band_name";
	public static final String KEY_BAND_NAME = "band_name";
	public static final String KEY_BAND_NUMBER = "band_number";
	public static final String KEY_EXTERNAL_EXPLANATION = "external_explanation";
	public static final String KEY_EXTERNAL_HINT = "external_hint";
	public static final String KEY_EXTERNAL_QUESTION_MEDIA = "external_question_media";
	public static final String KEY_EXTERNAL_QUESTION_MEDIA_HIRES = "external_question_media_hires";

	public static final String INDEX_UNIQUE_ID = "index_unique_id";
	public static final String INDEX_CATEGORY_SUBSET = "idx_theory_category_subset";
	/**
	 * Projection used by both getItem queries; band_name appears once, through KEY_BAND_NAME.
	 * constructItem fetches each column by name with getColumnIndexOrThrow, so a column missing
	 * from this array makes it throw IllegalArgumentException.
	 */
	public static final String[] COLS_ALL = {
			"_id",
			KEY_ANSWER1,
			KEY_ANSWER2,
			KEY_ANSWER3,
			KEY_ANSWER4,
			KEY_ANSWER5,
			KEY_ANSWER6,
			KEY_ANSWER_COUNT,
			KEY_CATEGORY,
			KEY_CORRECT_ANSWER_COUNT,
			KEY_DIFFICUTLY,
			KEY_EXPLANATION,
			KEY_EXTERNAL_ID,
			KEY_HINT,
			KEY_HTML_BOOK_LINKS,
			KEY_QUESTION,
			KEY_QUESTION_ID,
			KEY_QUESTION_MEDIA,
			KEY_QUESTION_MEDIA_TYPE,
			KEY_QUESTION_TYPE,
			KEY_SUBSET_MASK,
			KEY_UNIQUE_ID,
			KEY_BAND_NAME,
			KEY_BAND_NUMBER,
			KEY_EXTERNAL_EXPLANATION,
			KEY_EXTERNAL_HINT,
			KEY_EXTERNAL_QUESTION_MEDIA,
			KEY_EXTERNAL_QUESTION_MEDIA_HIRES
		};

	/**
	 * Only answer1, answer2, answer_count, correct_answer_count, question and question_id are NOT
	 * NULL; answers 3 to 6 and the rest, including unique_id, may be empty.
	 */
	public static final String CREATE_TABLE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
				"_id integer primary key autoincrement," +
				KEY_ANSWER1 +" text not null," +
				KEY_ANSWER2 +" text not null," +
				KEY_ANSWER3 +" text," +
				KEY_ANSWER4 +" text," +
				KEY_ANSWER5 +" text," +
				KEY_ANSWER6 +" text," +
				KEY_ANSWER_COUNT +" integer not null," +
				KEY_CATEGORY +" text," +
				KEY_CORRECT_ANSWER_COUNT +" integer not null," +
				KEY_DIFFICUTLY +" text," +
				KEY_EXPLANATION +" text," +
				KEY_EXTERNAL_ID +" text," +
				KEY_HINT +" text," +
				KEY_HTML_BOOK_LINKS +" text," +
				KEY_QUESTION +" text not null," +
				KEY_QUESTION_ID +" text not null," +
				KEY_QUESTION_MEDIA +" text," +
				KEY_QUESTION_MEDIA_TYPE +" text," +
				KEY_QUESTION_TYPE +" text," +
				KEY_SUBSET_MASK +" integer," +
				KEY_UNIQUE_ID +" text," +
				KEY_BAND_NAME +" text," +
				KEY_BAND_NUMBER +" text," +
				KEY_EXTERNAL_EXPLANATION +" text," +
				KEY_EXTERNAL_HINT +" text," +
				KEY_EXTERNAL_QUESTION_MEDIA +" text," +
				KEY_EXTERNAL_QUESTION_MEDIA_HIRES +" text" +
			");";

	public static final String REMOVE_TABLE =
			"DROP TABLE IF EXISTS " + TABLE_NAME;

	/**
	 * The index on unique_id is not UNIQUE, so the schema does not stop two rows from sharing a
	 * unique_id.
	 */
	public static final String CREATE_QUESTION_ID_INDEX =
			"CREATE INDEX IF NOT EXISTS " + INDEX_UNIQUE_ID + " on " + TABLE_NAME + " (" + KEY_UNIQUE_ID + ")";
	public static final String REMOVE_QUESTION_ID_INDEX =
			"DROP INDEX IF EXISTS " + INDEX_UNIQUE_ID;

	/**
	 * Column order matters: SQLite can use this index for lookups on category alone or on category
	 * with subset_mask, but not on subset_mask alone.
	 */
	public static final String CREATE_CATEGORY_SUBSET_INDEX =
			"CREATE INDEX IF NOT EXISTS " + INDEX_CATEGORY_SUBSET + " ON " + TABLE_NAME + " (" + KEY_CATEGORY + ", " + KEY_SUBSET_MASK + ");";

	public static final String REMOVE_CATEGORY_SUBSET_INDEX =
			"DROP INDEX IF EXISTS " + INDEX_CATEGORY_SUBSET;

	public TheoryQuestionsTable(final IBaseDBReferencer dbReferencer) {
		super(TABLE_NAME, TABLE_VERSION, TABLE_KEY, TheoryQuestion.class, dbReferencer);
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		boolean closeDb = false;

		// Without a caller-supplied database the method opens a writable one and closes it at the
		// end; one passed in is left open for its owner.
		if(db == null){
			db = getDbReferencer().getWritableDatabase();
			closeDb = true;
		}
		db.execSQL(CREATE_TABLE);
		// Both indexes name the table, so they are created after CREATE_TABLE.
		db.execSQL(CREATE_QUESTION_ID_INDEX);
		db.execSQL(CREATE_CATEGORY_SUBSET_INDEX);
		if(closeDb){
			db.close();
		}
	}

	@Override
	public void removeTable(SQLiteDatabase db) {
		Timber.d("Dropping %s table from database", TABLE_NAME);
		boolean closeDb = false;
		if(db == null){
			db = getDbReferencer().getWritableDatabase();
			closeDb = true;
		}

		db.execSQL(REMOVE_TABLE);
		// Dropping the table already removes its indexes in SQLite, so these two statements
		// normally find nothing and rely on IF EXISTS not to fail.
		db.execSQL(REMOVE_QUESTION_ID_INDEX);
		db.execSQL(REMOVE_CATEGORY_SUBSET_INDEX);

		if(closeDb){
			db.close();
		}

	}

	@Override
	@Deprecated
	public TheoryQuestion getItem(long id) {
		// Looks up by the autoincrement _id row number rather than by the table key.
		Cursor c= query( "_id = ?", new String[]{ Long.toString(id) }, COLS_ALL);

		final TheoryQuestion tq;
		try {
			tq = constructItem(c);
		} finally {
			c.close();
		}

		return tq;
	}

	@Override
	public TheoryQuestion getItem(String uniqueId){
		Cursor c= query(
				getTableKey() + " = ?",
				new String[]{ uniqueId },
				TheoryQuestionsTable.COLS_ALL
		);

		// A null cursor returns null without calling constructItem or close.
		if(c==null) return null;

		final TheoryQuestion tq;
		try {
			tq = constructItem(c);
		} finally {
			c.close();
		}

		return tq;
	}

	/**
	 * Copies each field into cv under its column name, skipping absent values: null strings, and
	 * -1 for the three int fields answerCount, correctAnswerCount and subsetMask. A skipped key is
	 * simply absent from cv, so neither null nor -1 is written into that column. For example a
	 * question with four answers puts answer1 to answer4 and leaves answer5 and answer6 out. If cv
	 * is used for an insert, leaving out a NOT NULL column such as question makes SQLite reject
	 * the row.
	 */
	@Override
	@NonNull
	public ContentValues inputAllContentValues(TheoryQuestion theoryQuestion, @NonNull ContentValues cv) {

		/*
		 * Must do this to make sure no null pointers go in each column.
		 */
		String answer1 = theoryQuestion.getAnswer1();
		String answer2 = theoryQuestion.getAnswer2();
		String answer3 = theoryQuestion.getAnswer3();
		String answer4 = theoryQuestion.getAnswer4();
		String answer5 = theoryQuestion.getAnswer5();
		String answer6 = theoryQuestion.getAnswer6();
		int answerCount = theoryQuestion.getAnswerCount();
		String category = theoryQuestion.getCategory();
		int correctAnswerCount = theoryQuestion.getCorrectAnswerCount();
		String difficulty = theoryQuestion.getDifficulty();
		String explanation = theoryQuestion.getExplanation();
		String externalID = theoryQuestion.getExternalID();
		String hint = theoryQuestion.getHint();
		String htmlBookLinks = theoryQuestion.getHtmlBookLinks();
		String question = theoryQuestion.getQuestion();
		String questionID = theoryQuestion.getQuestionID();
		String questionMedia = theoryQuestion.getQuestionMedia();
		String questionMediaType = theoryQuestion.getQuestionMediaType();
		String questionType = theoryQuestion.getQuestionType();
		int subsetMask = theoryQuestion.getSubsetMask();
		String uniqueID = theoryQuestion.getUniqueID();
		String bandName = theoryQuestion.getBandName();
		String bandNumber = theoryQuestion.getBandNumber();
		String externalExplanation = theoryQuestion.getExternalExplanation();
		String externalHint = theoryQuestion.getExternalHint();
		String externalQuestionMedia = theoryQuestion.getExternalQuestionMedia();
		String externalQuestionMediaHiRes = theoryQuestion.getExternalQuestionMediaHiRes();

		if(answer1 != null) {
			cv.put(KEY_ANSWER1, answer1);
		}
		if(answer2 != null) {
			cv.put(KEY_ANSWER2, answer2);
		}

		if(answer3 != null) {
			cv.put(KEY_ANSWER3, answer3);
		}

		if(answer4 != null) {
			cv.put(KEY_ANSWER4, answer4);
		}

		if(answer5 != null) {
			cv.put(KEY_ANSWER5, answer5);
		}

		if(answer6 != null) {
			cv.put(KEY_ANSWER6, answer6);
		}

		// -1 is the unset marker for the int counts; any other value, including 0, is stored.
		if(answerCount != -1) {
			cv.put(KEY_ANSWER_COUNT, answerCount);
		}

		if(category != null) {
			cv.put(KEY_CATEGORY, category);
		}

		if(correctAnswerCount != -1) {
			cv.put(KEY_CORRECT_ANSWER_COUNT, correctAnswerCount);
		}

		if(difficulty != null) {
			cv.put(KEY_DIFFICUTLY, difficulty);
		}

		if(explanation != null) {
			cv.put(KEY_EXPLANATION, explanation);
		}

		if(externalID != null) {
			cv.put(KEY_EXTERNAL_ID, externalID);
		}

		if(hint != null) {
			cv.put(KEY_HINT, hint);
		}

		if(htmlBookLinks != null) {
			cv.put(KEY_HTML_BOOK_LINKS, htmlBookLinks);
		}

		if(question != null) {
			cv.put(KEY_QUESTION, question);
		}

		if(questionID != null) {
			cv.put(KEY_QUESTION_ID, questionID);
		}

		if(questionMedia != null) {
			cv.put(KEY_QUESTION_MEDIA, questionMedia);
		}

		if(questionMediaType != null) {
			cv.put(KEY_QUESTION_MEDIA_TYPE, questionMediaType);
		}

		if(questionType != null) {
			cv.put(KEY_QUESTION_TYPE, questionType);
		}

		// Same -1 marker for subsetMask; a mask with every bit set also equals -1 as an int and so
		// is skipped as well.
		if(subsetMask != -1) {
			cv.put(KEY_SUBSET_MASK, subsetMask);
		}

		if(uniqueID != null) {
			cv.put(KEY_UNIQUE_ID, uniqueID);
		}

		// Written under KEY_BAND_NAME, the same column the category2 and sub-category aliases
		// name.
		if(bandName != null) {
			cv.put(KEY_BAND_NAME, bandName);
		}

		if(bandNumber != null) {
			cv.put(KEY_BAND_NUMBER, bandNumber);
		}

		if(externalExplanation != null) {
			cv.put(KEY_EXTERNAL_EXPLANATION, externalExplanation);
		}

		if(externalHint != null) {
			cv.put(KEY_EXTERNAL_HINT, externalHint);
		}

		if(externalQuestionMedia != null) {
			cv.put(KEY_EXTERNAL_QUESTION_MEDIA, externalQuestionMedia);
		}

		if(externalQuestionMediaHiRes != null) {
			cv.put(KEY_EXTERNAL_QUESTION_MEDIA_HIRES, externalQuestionMediaHiRes);
		}

		return cv;
	}


	/**
	 * Builds a new TheoryQuestion from the cursor's current row without moving the cursor, so
	 * positioning is left to whoever produced it.
	 */
	@Override
	public TheoryQuestion constructItem(@NonNull Cursor c) {
		final TheoryQuestion tq = new TheoryQuestion();

		tq.setAnswer1(c.getString(c.getColumnIndexOrThrow(KEY_ANSWER1)));
		tq.setAnswer2(c.getString(c.getColumnIndexOrThrow(KEY_ANSWER2)));
		tq.setAnswer3(c.getString(c.getColumnIndexOrThrow(KEY_ANSWER3)));
		tq.setAnswer4(c.getString(c.getColumnIndexOrThrow(KEY_ANSWER4)));
		tq.setAnswer5(c.getString(c.getColumnIndexOrThrow(KEY_ANSWER5)));
		tq.setAnswer6(c.getString(c.getColumnIndexOrThrow(KEY_ANSWER6)));

		// The three int columns are read with getInt; answer_count and correct_answer_count are
		// NOT NULL, subset_mask is not.
		tq.setAnswerCount(c.getInt(c.getColumnIndexOrThrow(KEY_ANSWER_COUNT)));
		tq.setCategory(c.getString(c.getColumnIndexOrThrow(KEY_CATEGORY)));
		tq.setCorrectAnswerCount(c.getInt(c.getColumnIndexOrThrow(KEY_CORRECT_ANSWER_COUNT)));
		tq.setDifficulty(c.getString(c.getColumnIndexOrThrow(KEY_DIFFICUTLY)));
		tq.setExplanation(c.getString(c.getColumnIndexOrThrow(KEY_EXPLANATION)));
		tq.setExternalID(c.getString(c.getColumnIndexOrThrow(KEY_EXTERNAL_ID)));
		tq.setHint(c.getString(c.getColumnIndexOrThrow(KEY_HINT)));
		tq.setHtmlBookLinks(c.getString(c.getColumnIndexOrThrow(KEY_HTML_BOOK_LINKS)));
		tq.setQuestion(c.getString(c.getColumnIndexOrThrow(KEY_QUESTION)));
		tq.setQuestionID(c.getString(c.getColumnIndexOrThrow(KEY_QUESTION_ID)));
		tq.setQuestionMedia(c.getString(c.getColumnIndexOrThrow(KEY_QUESTION_MEDIA)));
		tq.setQuestionMediaType(c.getString(c.getColumnIndexOrThrow(KEY_QUESTION_MEDIA_TYPE)));
		tq.setQuestionType(c.getString(c.getColumnIndexOrThrow(KEY_QUESTION_TYPE)));
		tq.setSubsetMask(c.getInt(c.getColumnIndexOrThrow(KEY_SUBSET_MASK)));
		tq.setUniqueID(c.getString(c.getColumnIndexOrThrow(KEY_UNIQUE_ID)));

		// Read through KEY_BAND_NAME; the other two aliases of band_name would return the same
		// value.
		tq.setBandName(c.getString(c.getColumnIndexOrThrow(KEY_BAND_NAME)));
		tq.setBandNumber(c.getString(c.getColumnIndexOrThrow(KEY_BAND_NUMBER)));
		tq.setExternalExplanation(c.getString(c.getColumnIndexOrThrow(KEY_EXTERNAL_EXPLANATION)));
		tq.setExternalHint(c.getString(c.getColumnIndexOrThrow(KEY_EXTERNAL_HINT)));
		tq.setExternalQuestionMedia(c.getString(c.getColumnIndexOrThrow(KEY_EXTERNAL_QUESTION_MEDIA)));
		tq.setExternalQuestionMediaHiRes(c.getString(c.getColumnIndexOrThrow(KEY_EXTERNAL_QUESTION_MEDIA_HIRES)));

		return tq;
	}
}
