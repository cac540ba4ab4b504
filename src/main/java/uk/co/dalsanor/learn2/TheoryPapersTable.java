/*
 * Maps rows of the theory_papers table to TheoryQuestionPaper objects and back. Case study and
 * question references are stored as GUID lists flattened to text by GuidUtils. Reading a row with
 * constructItem parses those strings and loads each case study through the case studies table. It
 * then builds the question list from the mapped plain questions followed by each case study's
 * questions. Both getItem overloads query over COLS_ALL and hand the cursor to constructItem,
 * closing it afterwards, while inputAllContentValues goes the other way and leaves unset fields
 * out.
 */
package uk.co.dalsanor.learn2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.ADbTable;
import uk.co.dalsanor.imagitechlibrary.IBaseDBReferencer;
import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion;
import uk.co.dalsanor.learn2.questionsession.data.NonCaseStudyQuestion;
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion;
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestionPaper;
import uk.co.dalsanor.mathete.model.Guid;
import uk.co.dalsanor.mathete.model.MVQuestion;
import uk.co.dalsanor.mathete.util.GuidUtils;

public class TheoryPapersTable extends ADbTable<TheoryQuestionPaper> {
	public String LOG_TAG = TheoryPapersTable.class.getSimpleName();

	/**
	 * Turns a question GUID into a TheoryQuestion; taken from the application object once in the
	 * constructor and used for every plain question in referenceQuestions.
	 */
	public final MyApplicationBase.IQuestionMapper paperMapper;

	public static final int TABLE_VERSION = 1;
	public static final String TABLE_NAME = "theory_papers";

	public static final String KEY_CASESTUDYIDS = "casestudy_ids";
	public static final String KEY_NAME 			= "name";
	public static final String KEY_PAPERSUBTYPES 	= "paper_subtypes";
	public static final String KEY_PAPERTYPE 		= "paper_type";
	public static final String KEY_QUESTIONIDS 	= "question_ids";
	public static final String KEY_SUBSETMASK 		= "subset_mask";
	public static final String KEY_UNIQUEID 		= "unique_id";

	public static final String INDEX_PAPER_ID = "index_paper_id";

	/**
	 * Projection passed to both getItem queries; constructItem looks columns up by name with
	 * getColumnIndexOrThrow, so each column it reads must stay in this array or it throws
	 * IllegalArgumentException.
	 */
	public static final String[] COLS_ALL = {
			"_id",
			KEY_CASESTUDYIDS,
			KEY_NAME,
			KEY_PAPERSUBTYPES,
			KEY_PAPERTYPE,
			KEY_QUESTIONIDS,
			KEY_SUBSETMASK,
			KEY_UNIQUEID
	};

	public static final String CREATE_TABLE =
			"CREATE TABLE IF NOT EXISTS " + TABLE_NAME +
					" (" +
					"_id integer primary key autoincrement, " +
					KEY_CASESTUDYIDS + " text, " +
					KEY_NAME + " text not null, " +
					KEY_PAPERSUBTYPES + " text, " +
					KEY_PAPERTYPE + " text not null, " +
					KEY_QUESTIONIDS + " text not null, " +
					KEY_SUBSETMASK + " text not null, " +
					KEY_UNIQUEID + " text not null" +
					");";

	public static final String REMOVE_TABLE =
			"DROP TABLE IF EXISTS " + TABLE_NAME;

	public static final String CREATE_INDEX = "CREATE INDEX IF NOT EXISTS " + INDEX_PAPER_ID + " on " + TABLE_NAME + " (" + KEY_UNIQUEID + ")";
	public static final String REMOVE_INDEX = "DROP INDEX IF EXISTS "+INDEX_PAPER_ID;

	public TheoryPapersTable (final IBaseDBReferencer dbReferencer) {
		super(TABLE_NAME, TABLE_VERSION, KEY_UNIQUEID, TheoryQuestionPaper.class, dbReferencer);
		final Context context = dbReferencer.getContext().getApplicationContext();
		// The cast requires the application class to be MyApplicationBase; any other Application
		// fails here with ClassCastException.
		MyApplicationBase myApp = (MyApplicationBase) context;
		paperMapper = myApp.getPaperMapper();
	}

	/**
	 * Calls getItem on the case studies table once per GUID, keeping input order, so the result
	 * has exactly as many entries as csGuidList.
	 */
	public final List<TheoryCaseStudy> referenceCaseStudies(List<Guid> csGuidList){
		IDbTable<TheoryCaseStudy> csTable = ((IDBReferencer) getDbReferencer()).getCaseStudiesTable();

		List<TheoryCaseStudy> csList = new ArrayList<>(csGuidList.size());

		for(Guid guid: csGuidList){
			csList.add(csTable.getItem(guid.getGuid()));
		}

		return csList;

	}

	/**
	 * Builds a mixed raw list: first a NonCaseStudyQuestion per ID in questionIdList order, each
	 * with its answer order generated, then every question of each case study in caseStudies
	 * order. For example two question IDs and one case study holding three questions give five
	 * entries, the first two plain. A null caseStudies adds only the plain ones, and a case study
	 * whose getQuestions returns null adds nothing.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public List<TheoryQuestion> referenceQuestions(List<Guid> questionIdList, List<TheoryCaseStudy> caseStudies){
		IDbTable<TheoryQuestion> questionTable = ((IDBReferencer) getDbReferencer()).getTheoryQuestionsTable();

		// Holds both plain and case study questions
		List questions = new ArrayList<>(questionIdList.size());
		for(Guid guid: questionIdList){
			TheoryQuestion qn = paperMapper.getQuestionFromId(guid.getGuid(), questionTable);
			MVQuestion mvqn = new NonCaseStudyQuestion(qn);
			mvqn.generateAnswerOrder();
			questions.add(mvqn);
		}

		if(caseStudies!=null){
			for(TheoryCaseStudy cs: caseStudies){
				TheoryCaseStudiesTable caseStudiesTable =  (TheoryCaseStudiesTable)((IDBReferencer) getDbReferencer()).getCaseStudiesTable();
				List<CaseStudyQuestion> questionList = caseStudiesTable.getQuestions(cs);

				if(questionList != null){
					questions.addAll(questionList);
				}
			}

		}

		return questions;

	}

	@Override
	@Deprecated
	public TheoryQuestionPaper getItem(long id) {
		Cursor c= query(
				"_id = ?",
				new String[]{ Long.toString(id) },
				COLS_ALL
		);

		final TheoryQuestionPaper tqp;
		try {
			// The finally block closes the cursor even when constructItem throws.
			tqp = constructItem(c);
		} finally {
			c.close();
		}

		return tqp;
	}

	@Override
	public TheoryQuestionPaper getItem(String uniqueId){
		Cursor c= query(
				getTableKey() + " = ?",
				new String[]{ uniqueId },
				COLS_ALL
		);

		final TheoryQuestionPaper tqp;
		try {
			tqp = constructItem(c);
		} finally {
			c.close();
		}

		return tqp;
	}

	@Override
	@NonNull
	public ContentValues inputAllContentValues(TheoryQuestionPaper item, @NonNull ContentValues cv) {
		
		// Build this to make sure null cannot be put into the Non Null columns
		List<Guid> caseStudyIDs = item.getCaseStudyIDs();
		String caseStudyIdString = GuidUtils.convertGuidListToString(caseStudyIDs);
		String name = item.getName();
		String paperSubtypes = item.getPaperSubtypes();
		String paperType = item.getPaperType();
		List<Guid> questionIDs = item.getQuestionIDs();
		String queationIdString = GuidUtils.convertGuidListToString(questionIDs);
		int subsetMask = item.getSubsetMask();
		String uniqueID = item.getUniqueID();

		
		if(caseStudyIdString != null) {
			cv.put(KEY_CASESTUDYIDS, caseStudyIdString);
		}
		
		if(name != null) {
			cv.put(KEY_NAME, name);
		}
		
		if(paperSubtypes != null) {
			cv.put(KEY_PAPERSUBTYPES, paperSubtypes);
		}
		
		if(paperType != null) {
			cv.put(KEY_PAPERTYPE, paperType);
		}
		
		if(queationIdString != null) {
			cv.put(KEY_QUESTIONIDS, queationIdString);
		}
		
		// -1 marks an unset subset mask, so the key is left out of cv rather than storing -1.
		if(subsetMask != -1) {
			cv.put(KEY_SUBSETMASK, subsetMask);
		}
		
		if(uniqueID != null) {
			cv.put(KEY_UNIQUEID, uniqueID);
		}

		return cv;
	}

	@Override
	public void createTable(SQLiteDatabase db) {
		boolean closeDb = false;

		// With no database passed in, this method opens its own writable one and closes it at the
		// end; a database supplied by the caller stays open.
		if(db == null){
			db = getDbReferencer().getWritableDatabase();
			closeDb = true;
		}

		db.execSQL(CREATE_TABLE);

		// The index names the table, so it is created only after CREATE_TABLE has run.
		db.execSQL(CREATE_INDEX);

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

		// SQLite drops a table's indexes along with it, so by this point the index is normally
		// gone and IF EXISTS keeps this statement from failing.
		db.execSQL(REMOVE_INDEX);

		if(closeDb){
			db.close();
		}

	}

	@Override
	public TheoryQuestionPaper constructItem(@NonNull Cursor c) {
		final TheoryQuestionPaper tqp = new TheoryQuestionPaper();

		tqp.setName(c.getString(c.getColumnIndexOrThrow(KEY_NAME)));

		String caseStudyIdString = c.getString(c.getColumnIndexOrThrow(KEY_CASESTUDYIDS));
		
		List<TheoryCaseStudy> csList = null;
		
		// An empty or null case study column leaves csList null, so the paper gets no case study
		// IDs or list and referenceQuestions below adds only plain questions.
		if(!TextUtils.isEmpty(caseStudyIdString)){
			List<Guid> csIdList = GuidUtils.convertStringToGuidList(caseStudyIdString);
			tqp.setCaseStudyIDs(csIdList);
			csList = referenceCaseStudies(csIdList);
			tqp.setCaseStudyList(csList);
		}
		
		tqp.setPaperSubtypes(c.getString(c.getColumnIndexOrThrow(KEY_PAPERSUBTYPES)));
		tqp.setPaperType(c.getString(c.getColumnIndexOrThrow(KEY_PAPERTYPE)));
		
		List<Guid> questionIDs = GuidUtils.convertStringToGuidList(c.getString(c.getColumnIndexOrThrow(KEY_QUESTIONIDS)));

		tqp.setQuestionIDs(questionIDs);
		// Runs after the case studies are resolved because their questions are appended from
		// csList.
		tqp.setQuestionList(referenceQuestions(questionIDs, csList));
		tqp.setSubsetMask(c.getInt(c.getColumnIndexOrThrow(KEY_SUBSETMASK)));
		tqp.setUniqueID(c.getString(c.getColumnIndexOrThrow(KEY_UNIQUEID)));

		return tqp;
	}

}
