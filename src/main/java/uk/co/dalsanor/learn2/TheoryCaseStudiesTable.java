/*
 * Maps case-study records to and from the case_studies SQLite table through the ADbTable base,
 * which supplies query and the database referencer. Writes go through inputAllContentValues, which
 * flattens the question ID list into one comma-separated text column, and reads go through
 * constructItem, which rebuilds that list with createQuestionIDs. getQuestions then resolves each
 * stored ID against the theory questions table and wraps each question with its parent case study.
 */
package uk.co.dalsanor.learn2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.ADbTable;
import uk.co.dalsanor.imagitechlibrary.IBaseDBReferencer;
import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.mathete.model.Guid;

public class TheoryCaseStudiesTable extends ADbTable<TheoryCaseStudy> {
    public final static String TABLE_NAME = "case_studies";
    public static final int TABLE_VERSION = 4;
    public static final String TABLE_KEY = "unique_id";

    public static final String KEY_IMAGEFILENAME = "image_filename";
    public static final String KEY_QUESTIONIDS = "question_ids";
    public static final String KEY_SUBSET_MASK = "subset_mask";
    public static final String KEY_TEXT = "text";
    public static final String KEY_UNIQUEID = "unique_id";
    public static final String KEY_TYPE = "type";
    public static final String KEY_VIDEO_FILENAME = "video_filename";
    public static final String KEY_VIDEO_TYPE = "video_type";

    public static final String INDEX_CASESTUDY_ID = "index_casestudy_id";

    /**
     * The question_ids and subset_mask columns are declared not null, so an inserted row needs
     * both; unique_id is also required and is indexed for lookups by key.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " +TABLE_NAME+ "("
            + "_id integer primary key autoincrement,"
            + KEY_IMAGEFILENAME+ " text, "
            + KEY_QUESTIONIDS+ " text not null, "
            + KEY_SUBSET_MASK+ " integer not null, "
            + KEY_TEXT+ " text, "
            + KEY_UNIQUEID+ " text not null, "
            + KEY_TYPE+ " text, "
            + KEY_VIDEO_FILENAME+ " text, "
            + KEY_VIDEO_TYPE+ " text"
            + ");";

    public static final String REMOVE_TABLE =
                    "DROP TABLE IF EXISTS " + TABLE_NAME;

    public static final String CREATE_INDEX =
                    "CREATE INDEX IF NOT EXISTS " + INDEX_CASESTUDY_ID + " on " + TABLE_NAME + " (" + KEY_UNIQUEID + ")";

    public static final String REMOVE_INDEX =
                    "DROP INDEX IF EXISTS " + INDEX_CASESTUDY_ID;

    // All columns
    public static final String[] COLS_ALL = {
            "_id",
            KEY_IMAGEFILENAME,
            KEY_QUESTIONIDS,
            KEY_SUBSET_MASK,
            KEY_TEXT,
            KEY_UNIQUEID,
            KEY_TYPE,
            KEY_VIDEO_FILENAME,
            KEY_VIDEO_TYPE
    };

    public TheoryCaseStudiesTable(
            IBaseDBReferencer referencer
    ) {
        super(
                TABLE_NAME, TABLE_VERSION, TABLE_KEY, TheoryCaseStudy.class, referencer
        );
    }

    @Override
    public void createTable(@Nullable SQLiteDatabase db) {
        // When no database is passed, a writable one is opened here and closed at the end; a
        // database supplied by the caller is left open for the caller to manage.
        boolean weCreated = false;
        if (db == null) {
            db = getDbReferencer().getWritableDatabase();
            weCreated = true;
        }
        // The table is created before the index because the index is defined on one of its
        // columns; both statements use IF NOT EXISTS, so repeating the call does nothing.
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_INDEX);
        if (weCreated) {
            db.close();
        }
    }

    @Override
    public void removeTable(@Nullable SQLiteDatabase db) {
        Timber.d("Dropping " + TABLE_NAME + " table from database");
        boolean weCreated = false;
        if (db == null) {
            db = getDbReferencer().getWritableDatabase();
            weCreated = true;
        }
        // SQLite drops a table's indexes together with the table, so the IF EXISTS on the index
        // statement keeps the second drop from failing.
        db.execSQL(REMOVE_TABLE);
        db.execSQL(REMOVE_INDEX);
        if (weCreated) {
            db.close();
        }
    }

    @Override
    public TheoryCaseStudy getItem(long id) {
        final String WHERE = "_id = ?";
        final String[] WHERE_ARGS = {Long.toString(id)};

        // Selects by the autoincrement _id column; constructItem reads all fields from the
        // returned cursor, which is closed before the item is returned.
        Cursor c = query(WHERE, WHERE_ARGS, COLS_ALL);
        TheoryCaseStudy caseStudy = constructItem(c);

        c.close();
        return caseStudy;
    }

    @Override
    public TheoryCaseStudy getItem(String uniqueID) {
        // The table key is unique_id, passed to the base constructor as TABLE_KEY.
        String WHERE = getTableKey() + " = ?";
        String[] WHERE_ARGS = {uniqueID};

        Cursor c = query(WHERE, WHERE_ARGS, COLS_ALL);
        TheoryCaseStudy caseStudy = constructItem(c);

        c.close();
        return caseStudy;
    }

    @NonNull
    @Override
    public ContentValues inputAllContentValues(
            @NonNull TheoryCaseStudy object,
            @NonNull ContentValues values
    ){
        // Only non-null fields are put, so a null field leaves any value already in values
        // untouched and is omitted from an insert.
        if (object.getImageFileName() != null)
            values.put(KEY_IMAGEFILENAME, object.getImageFileName());

            QuestionIDs questionIDs = object.getQuestionIDs();
            if (questionIDs != null)
                putQuestionIDs(values, questionIDs);

        // A subset mask of -1 counts as unset and is skipped; since the column is not null,
        // inserting a new row needs a real mask and question IDs.
        if (object.getSubsetMask() != -1)
            values.put(KEY_SUBSET_MASK, object.getSubsetMask());
        if (object.getText() != null)
            values.put(KEY_TEXT, object.getText());
        if (object.getUniqueID() != null)
            values.put(KEY_UNIQUEID, object.getUniqueID());
        if (object.getType() != null)
            values.put(KEY_TYPE, object.getType());
        if (object.getVideoFileName() != null)
            values.put(KEY_VIDEO_FILENAME, object.getVideoFileName());
        if (object.getVideoType() != null)
            values.put(KEY_VIDEO_TYPE, object.getVideoType());

        return values;
    }

    @Override
    public TheoryCaseStudy constructItem(@NonNull Cursor c) {
        TheoryCaseStudy cs = new TheoryCaseStudy();

        // Reads the row the cursor currently points at; getColumnIndexOrThrow throws
        // IllegalArgumentException if the cursor was queried without a column, so it needs the
        // columns in COLS_ALL. The _id column is not copied into the object.
        cs.setImageFileName(c.getString(c.getColumnIndexOrThrow(KEY_IMAGEFILENAME)));
        cs.setQuestionIDs(createQuestionIDs(c));
        cs.setSubsetMask(c.getInt(c.getColumnIndexOrThrow(KEY_SUBSET_MASK)));
        cs.setText(c.getString(c.getColumnIndexOrThrow(KEY_TEXT)));
        cs.setUniqueID(c.getString(c.getColumnIndexOrThrow(KEY_UNIQUEID)));
        cs.setType(c.getString(c.getColumnIndexOrThrow(KEY_TYPE)));
        cs.setVideoFileName(c.getString(c.getColumnIndexOrThrow(KEY_VIDEO_FILENAME)));
        cs.setVideoType(c.getString(c.getColumnIndexOrThrow(KEY_VIDEO_TYPE)));

        return cs;
    }

    /**
     * Retrieves {@link TheoryQuestion} questions associated with this case study
     *
     * @return list of questions in qid's list
     */
    public List<CaseStudyQuestion> getQuestions(TheoryCaseStudy caseStudy) {
        // The case study must carry a question ID list; each ID is looked up in turn, so the
        // returned list keeps the stored order.
        List<Guid> qidList = caseStudy.getQuestionIDs().getQuestionIDList();

        final String[] COLS_ID = new String[]{"_id"};
        List<CaseStudyQuestion> questionList = new ArrayList<>();

        // Requires the referencer given to the constructor to implement IDBReferencer, otherwise
        // the cast throws ClassCastException.
        IDbTable questionDB = ((IDBReferencer) getDbReferencer()).getTheoryQuestionsTable();

        for (Guid id : qidList) {
            String searchKey = KEY_UNIQUEID;
            // The guid is wrapped in % wildcards, so the LIKE matches any unique_id that contains
            // it, not only an exact match.
            String[] WHERE_ARGS = {"%"+id.getGuid()+"%"};

            // get the _id
            Cursor c = questionDB.query(searchKey+ " LIKE ?", WHERE_ARGS, COLS_ID);
            // Only the _id is selected here; the full question is then loaded by getItem on the
            // questions table using that row id.
            long _id = c.getLong(c.getColumnIndexOrThrow("_id"));
            c.close();

            TheoryQuestion question = (TheoryQuestion) questionDB.getItem(_id);
            CaseStudyQuestion caseStudyQuestion = new CaseStudyQuestion(question);
            caseStudyQuestion.setCaseStudy(caseStudy);
            questionList.add(caseStudyQuestion);
        }

        return questionList;
    }

    /**
     * Control helper for access to QuestionIDs 'question_ids'
     *
     * @param values to insert in the database
     * @param questionIDs to be stored in the database
     */
    public final void putQuestionIDs(
            ContentValues values,
            QuestionIDs questionIDs
    ) {
        // Stored as a single CSV text value, which createQuestionIDs splits back into guids.
        values.put(KEY_QUESTIONIDS, QuestionIDs.toCsv(questionIDs));
    }

    /**
     * Control helper for access to QuestionIDs 'question_ids'
     *
     * @param c Cursor pointing to row with the required question ID list
     * @return question ID list
     */
    public QuestionIDs createQuestionIDs(Cursor c) {
        QuestionIDs questionIDs = new QuestionIDs();

        String qidCsv = c.getString(c.getColumnIndexOrThrow(TheoryCaseStudiesTable.KEY_QUESTIONIDS));
        // Splits on commas with no trimming, e.g. "a1,b2" gives two Guids "a1" and "b2"; an empty
        // string gives an empty list.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
        splitter.setString(qidCsv);
        List<Guid> questionIds = new ArrayList<>();
        for (String qidAsString : splitter) {
            Guid qid = new Guid();
            qid.setGuid(qidAsString);
            questionIds.add(qid);
        }
        questionIDs.setQuestionIDList(questionIds);
        return questionIDs;
    }
}
