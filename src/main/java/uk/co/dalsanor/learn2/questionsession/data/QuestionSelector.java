/*
 * Builds the ordered list of questions (mQuestionList) for one question session, choosing its
 * source from the session strategy, its selection strategy, the app variant and purchase state.
 * The constructor pulls the question, case-study and paper tables from the dataset referencer and
 * then calls fillList once, which dispatches to a single fillList_ variant. The variants run SQL
 * against those tables and the user's progress and question-state tables, mostly filtering rows
 * whose subset_mask shares a bit with the user's subset mask, and often wrap plain questions as
 * CaseStudyQuestion linked to their case study. Practice selection spreads a requested count over
 * categories in proportion to each category's size. Most variants replace mQuestionList outright,
 * but fillList_exam and fillList_exam_cpc append to what a previous step left there.
 */
package uk.co.dalsanor.learn2.questionsession.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.util.TimingLogger;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import timber.log.Timber;

import uk.co.dalsanor.imagitechlibrary.GeneralUtils;
import uk.co.dalsanor.imagitechlibrary.IDbTable;
import uk.co.dalsanor.imagitechlibrary.SafeDatabaseUtils;
import uk.co.dalsanor.mathete.voiceoverplayer.internal.BitmaskUtils;
import uk.co.dalsanor.learn2.CategoryData;
import uk.co.dalsanor.learn2.CurrentUserProgressHelper;
import uk.co.dalsanor.learn2.CurrentUserProgressHelperImpl;
import uk.co.dalsanor.learn2.IDatasetDBReferencer;
import uk.co.dalsanor.learn2.MyApplication;
import uk.co.dalsanor.learn2.MyApplicationBase;
import uk.co.dalsanor.learn2.QuestionIDs;
import uk.co.dalsanor.learn2.R;
import uk.co.dalsanor.learn2.SessionStrategyType;
import uk.co.dalsanor.learn2.TestTypeConfig;
import uk.co.dalsanor.learn2.TheoryCaseStudiesTable;
import uk.co.dalsanor.learn2.UserDatabaseHelper;
import uk.co.dalsanor.learn2.UserPreferences;
import uk.co.dalsanor.learn2.VariantUtils;
import uk.co.dalsanor.learn2.VehiclePreferences;
import uk.co.dalsanor.learn2.questionsession.CaseStudyQuestion;
import uk.co.dalsanor.learn2.todtt.examparser.Category;
import uk.co.dalsanor.learn2.todtt.examparser.Rule;
import uk.co.dalsanor.learn2.todtt.examparser.TestType;
import uk.co.dalsanor.learn2.todtt.examparser.TestTypes;
import uk.co.dalsanor.mathete.model.AQuestionSelector;
import uk.co.dalsanor.mathete.model.Guid;
import uk.co.dalsanor.mathete.model.QuestionProgress;
import uk.co.dalsanor.mathete.model.Session;
import uk.co.dalsanor.parsnip.parser.XMLParser;

/**
 * The selected questions live in mQuestionList, a field declared outside this file; every
 * fillList_ method below communicates its result only by assigning or extending that field.
 */
public class QuestionSelector extends AQuestionSelector<TheoryQuestion>
{
	/**
	 * Category value that practice selection always excludes through its category<>? condition, so
	 * case-study questions only enter through the case-study paths.
	 */
	public static final String CATEGORY_CASE_STUDY = "Case Study";

	/**
	 * In a view session, a single selected category equal to this value adds no category filter at
	 * all.
	 */
	public static final String CATEGORY_ALL = "All";

	/**
	 * Bit flags matched against the subset_mask of rows (in SQL as "subset_mask&?>0") and against
	 * the user's mask via BitmaskUtils; for example, a user mask of 0x3 covers both the car and
	 * bike subsets.
	 */
	public static final int TODTT_SUBSET_MASK_CAR = 0x1;
	public static final int TODTT_SUBSET_MASK_BIKE = 0x2;
	public static final int TODTT_SUBSET_MASK_TRUCK = 0x4;
	public static final int TODTT_SUBSET_MASK_BUS = 8;
	/**
	 * Combined masks: car and bike give 3, truck and bus give 12, the same values the book_section
	 * CASE expression in practice selection tests against.
	 */
	public static final int SUBSET_TODTT_CAR_AND_BIKE =
			TODTT_SUBSET_MASK_CAR | TODTT_SUBSET_MASK_BIKE;
	public static final int SUBSET_TODTT_LGV_PCV =
			TODTT_SUBSET_MASK_TRUCK | TODTT_SUBSET_MASK_BUS;
	/**
	 * Test type names read from the strategy XML; each is paired with the mask of the same vehicle
	 * when fillList_byStrategyXml picks a test type.
	 */
	public static final String TODTT_TEST_TYPE_CODE_CAR = "BW";
	public static final String TODTT_TEST_TYPE_CODE_BIKE = "AM";
	public static final String TODTT_TEST_TYPE_CODE_TRUCK = "C";
	public static final String TODTT_TEST_TYPE_CODE_BUS = "D";

	public final Context mContext;
	public final IDatasetDBReferencer mDbHelper;
	/**
	 * Returned unchanged by getPaperId.
	 */
	public String mPaperId;

	public final IDbTable<TheoryQuestion> mTheoryQuestionTable;
	public final IDbTable<TheoryCaseStudy> mCaseStudyTable;
	public final IDbTable<TheoryQuestionPaper> mPaperTable;
	public final SessionStrategy mSessionStrategy;
	/**
	 * Taken from the session strategy in the constructor; when it is null, fillList returns at
	 * once and leaves the list unset.
	 */
	public final QuestionSelectionStrategy mQuSelectionStrategy;

	/**
	 * Supplies the name of the current user's question progress table, which practice selection
	 * joins to count views and correct answers.
	 */
	public final CurrentUserProgressHelper currentUserProgressHelper;

	public static final String KEY_PAPER_ID = "paper_id";

	/**
	 * The tables and both strategies must be assigned before fillList runs, since every fill path
	 * reads them. TimingLogger only writes its split when the tag is loggable at VERBOSE level.
	 */
	public QuestionSelector(final Context context, final SessionStrategy sessionStrategy,
							@Nullable final Long sessionID, final IDatasetDBReferencer dbHelper)
	{
		mContext = context;
		mDbHelper = dbHelper;
		mTheoryQuestionTable = mDbHelper.getTheoryQuestionsTable();
		mCaseStudyTable = mDbHelper.getCaseStudiesTable();
		mPaperTable = mDbHelper.getPapersTable();
		mSessionStrategy = sessionStrategy;
		mQuSelectionStrategy = mSessionStrategy.getSelectionStrategy();
		currentUserProgressHelper = new CurrentUserProgressHelperImpl(context);

		final String tag = QuestionSelector.class.getSimpleName();
		Timber.d("Timing start");
		final TimingLogger logger = new TimingLogger(tag, "fillList");

		fillList();

		logger.addSplit("fillList");
		logger.dumpToLog();
	}


	/**
	 * Replaces the whole list with the paper's questions, discarding anything selected before.
	 */
	public final void setPaper(final TheoryQuestionPaper paper)
	{
		mQuestionList = paper.getQuestionList();
	}

	/**
	 * Loads the case study whose ID comes from a string resource and copies its questions into a
	 * new modifiable list.
	 */
	public final void fillList_caseStudy()
	{
		TheoryCaseStudy caseStudy =
				mCaseStudyTable.getItem(mContext.getString(R.string.practice_case_study_id));

		final TheoryCaseStudiesTable csTable = (TheoryCaseStudiesTable)mCaseStudyTable;
		mQuestionList = new ArrayList<>(csTable.getQuestions(caseStudy));
	}

	/**
	 * Chooses among three exam sources. Unpurchased all-in-one builds use a fixed exam paper.
	 * Variants with case studies enabled for the current vehicle type get practice questions
	 * topped up with one case study. All others fall back to plain practice selection at the
	 * requested size.
	 */
	public void fillList_exam()
	{
		final TestTypeConfig testTypeConfig =
				((MyApplication)mContext.getApplicationContext()).getTestTypeConfig();
		final boolean iapBought = ((MyApplicationBase)mContext.getApplicationContext())
				.inAppPurchaseComponent
				.inAppPurchaseModel()
				.hasBoughtIap1();

		if (!iapBought && VariantUtils.isAllInOne())
		{
			// Takes the paper row for the user's subset whose paper_type is tptExam and delegates
			// to fillList_byPaper, so the paper's case-study questions end up last.
			IDbTable<TheoryQuestionPaper> papersTable = mDbHelper.getPapersTable();
			final String selection = "subset_mask&?>0 AND paper_type=?";
			final String[] selectionArgs = {Integer.toString(UserPreferences.getSubsetMask(mContext)),
					"tptExam"
			};
			final Cursor cursor = papersTable.query(selection, selectionArgs, null);

			TheoryQuestionPaper paper = papersTable.constructItem(cursor);
			cursor.close();
			String paperId = paper.getUniqueID();
			fillList_byPaper(paperId);
			return;
		}

		// check whether case study questions should be included
		if (testTypeConfig.caseStudyForExamEnabled(VehiclePreferences.getVehicleType(mContext)))
		{
			// Picks exactly one case study (LIMIT 1) to append after the practice questions.
			final TheoryCaseStudiesTable caseStudiesTable =
					(TheoryCaseStudiesTable)mDbHelper.getCaseStudiesTable();
			final String rawSelection;
			final String csAlias = "cs";
			// official CGI videos are ordered first
			final String videoOrder = "   (CASE WHEN " +
					csAlias + "." + "video_type" +
					"='" + "tvtCGIOfficial" + "' THEN 1 ELSE 0 END)";
			if (!iapBought && VariantUtils.isAllInOne())
			{
				rawSelection = "SELECT " + csAlias + ".* FROM " + "case_studies" +
						" AS " + csAlias + " WHERE " + "subset_mask" +
						"&?>0 LIMIT 1;";
			}
			else
			{
				// The LEFT JOIN keeps studies that have no progress row; their attempted_count is
				// NULL, which SQLite sorts first in ascending order. After official CGI videos
				// come first, never-attempted or least-attempted studies follow, and RANDOM()
				// breaks ties.
				rawSelection =
						"SELECT " + csAlias + ".* FROM " + "case_studies" +
								" AS " + csAlias +
								"   LEFT JOIN " + "case_study_progress" +
								" AS " + "csp" +
								"       ON " + csAlias + "." + "unique_id" + "=" +
								"csp" +
								"." + "case_study_id" +
								" WHERE " + "subset_mask" +
								"&?>0 ORDER BY " +
								videoOrder +
								" DESC, " + "csp" + "." +
								"attempted_count" + " ASC, RANDOM() LIMIT 1;"
				;
			}

			// The mask is bound into "&?>0", so a row passes when any of its bits overlaps the
			// user's mask; for example, user mask 3 and row mask 2 give 2>0.
			final String[] selectionArgs = {
					Integer.toString(UserPreferences.getSubsetMask(mContext))};

			final Cursor cursor = ((MyApplication)mContext.getApplicationContext()).datasetComponent
					.userDbHelper().rawQuery(rawSelection, selectionArgs);

			// The cursor must be moved onto the single result row before constructItem reads its
			// columns.
			cursor.moveToFirst();
			TheoryCaseStudy caseStudy = caseStudiesTable.constructItem(cursor);
			cursor.close();
			List<CaseStudyQuestion> questionList = caseStudiesTable.getQuestions(caseStudy);

			// The practice questions fill the slots the case study leaves free; for example, an
			// exam total of 50 and a five-question study ask for 45 practice questions, then the
			// study's questions are appended at the end.
			int numNonCaseStudyQuestions = testTypeConfig.getExamTotalQuestionCount() -
					questionList.size();
			// Passes selection strategy 0 and no arguments, so no category filter applies;
			// fillList_practiceQuestions assigns mQuestionList, and the next line extends that
			// same list.
			fillList_practiceQuestions(null, 0, numNonCaseStudyQuestions);
			mQuestionList.addAll(questionList);
			return;
		}

		fillList_practiceQuestions(null, 0);
	}

	/**
	 * Builds an exam from an XML strategy resource. It picks the test type matching the user's
	 * mask, draws random distinct question IDs according to each rule of that test's first
	 * category, loads them by external_id and shuffles. Any exception during parsing or selection
	 * yields an empty list.
	 */
	public final void fillList_byStrategyXml()
	{
		List<TheoryQuestion> questionList;
		final TestTypeConfig testTypeConfig =
				((MyApplication)mContext.getApplicationContext()).getTestTypeConfig();
		final int subsetMask = UserPreferences.getSubsetMask(mContext);
		// The anonymous parser overrides readFile to supply the raw resource; the second strategy
		// file is used only when the variant is TODTT CAM and sign-language videos are enabled.
		final XMLParser xmlParser = new XMLParser<TestTypes>(mContext, TestTypes.class)
		{
			@Override
			public void readFile()
			{
				final InputStream inputStream = QuestionSelector.this.mContext.getResources()
						.openRawResource(VariantUtils.isTodttCam() &&
								VariantUtils.isSignLanguageVideosEnabled(QuestionSelector.this.mContext) ?
								R.raw.todtt_exam_strategy2 :
								R.raw.todtt_exam_strategy);

				setInputStream(inputStream);
			}
		};

		try
		{
			xmlParser.process();
			List<TestType> testTypeList = ((TestTypes)xmlParser.getDataSet()).testTypeList;

			TestType chosenTest = null;
			// The first test type in XML order whose code matches a bit set in the user's mask
			// wins. If none matches, chosenTest stays null and the dereference below throws, which
			// the catch turns into an empty list.
			for (TestType test : testTypeList)
			{
				final String code = test.getTestTypeName();
				if ((code.equals(TODTT_TEST_TYPE_CODE_CAR) && BitmaskUtils
								.hasCode(subsetMask, TODTT_SUBSET_MASK_CAR)) ||
						(code.equals(TODTT_TEST_TYPE_CODE_BIKE) && BitmaskUtils
								.hasCode(subsetMask, TODTT_SUBSET_MASK_BIKE)) ||
						(code.equals(TODTT_TEST_TYPE_CODE_TRUCK) && BitmaskUtils
								.hasCode(subsetMask, TODTT_SUBSET_MASK_TRUCK)) ||
						(code.equals(TODTT_TEST_TYPE_CODE_BUS) && BitmaskUtils
								.hasCode(subsetMask, TODTT_SUBSET_MASK_BUS))
				)
				{
					chosenTest = test;
					break;
				}
			}
			// Only the first category is used.
			final Category category = (Category)(chosenTest.getCategoryList().get(0));
			Timber.d(category.toString());
			List<String> questionIDs = new ArrayList<>();
			StringBuilder selectionBuilder = new StringBuilder();

			final Random random = new Random();
			// For each rule, selectionCount IDs are drawn at random from the rule's
			// comma-separated questionIds.
			for (Rule rule : category.getRuleList())
			{
				final List<String> availableIDs =
						GeneralUtils.convertStringToList(rule.questionIds);
				String id;
				int numTries;
				int selectionCount;
				final int availableCount = availableIDs.size();
				selectionCount = rule.getSelectionCount();
				numTries = 0;
				while (numTries < selectionCount)
				{
					// Keeps drawing until it finds an ID not already chosen, checking across all
					// rules processed so far, so no question appears twice in the exam.
					do
					{
						id = availableIDs.get(random.nextInt(availableCount));
					} while (questionIDs.contains(id));
					numTries++;

					questionIDs.add(id);
					// Each chosen ID adds one "external_id=?" term, with " OR " appended while
					// fewer than the exam total have been chosen. When the rules pick exactly the
					// total, for example 3, the result is "external_id=? OR external_id=? OR
					// external_id=?".
					selectionBuilder.append("external_id" + "=?");
					// if we have not got enough question IDs for the exam yet then add an OR
					if (questionIDs.size() < testTypeConfig.getExamTotalQuestionCount())
					{
						selectionBuilder.append(" OR ");
					}
				}
			}
			Timber.d("questionIDs for exam: %s", questionIDs.toString());
			final String selection = selectionBuilder.toString();
			Timber.d("selection: %s", selection);
			// The IDs are bound in the same order the placeholders were appended.
			Cursor cursor = mTheoryQuestionTable
					.query(selection, questionIDs.toArray(new String[0]), null);
			questionList = mTheoryQuestionTable.convertCursorToList(cursor);
			// Shuffling mixes the rule groups, since the query returns rows in table order rather
			// than draw order.
			Collections.shuffle(questionList);
		}
		catch (Exception e)
		{
			Timber.e(e, "Couldn't load exam");
			questionList = new ArrayList();
		}
		Timber.d(xmlParser.toString());
		mQuestionList = questionList;
	}

	/**
	 * Loads a paper by ID, shuffles its ordinary questions and places its case-study questions
	 * after them in their original relative order.
	 */
	public void fillList_byPaper(final String paperId)
	{
		final TheoryQuestionPaper paper = mPaperTable.getItem(paperId);
		try
		{
			setPaper(paper);
		}
		catch (Exception e)
		{
			Timber.e(e);
		}

		// The paper's own list object is cleared and refilled in the new order below, and that
		// same object becomes mQuestionList.
		List<TheoryQuestion> questionList = paper.getQuestionList();


		// shuffle the other questions and move the case study questions to the back
		List<TheoryQuestion> paperQuestions = new ArrayList<>();
		List<TheoryQuestion> caseStudyQuestions = new ArrayList<>();
		for (TheoryQuestion question : questionList)
		{
			if (question instanceof CaseStudyQuestion)
				caseStudyQuestions.add(question);
			else
				paperQuestions.add(question);
		}
		Collections.shuffle(paperQuestions);
		questionList.clear();
		questionList.addAll(paperQuestions);
		questionList.addAll(caseStudyQuestions);
		mQuestionList = questionList;
	}


	/**
	 * Dispatch order matters. Page keys win first; then a learning case-study session (non-CPC);
	 * then an exam session; then the paper, ID and session-ID selection types. Everything else
	 * goes to CPC case studies or practice questions. Because session type is checked before the
	 * paper, IDs and session-ID types, an exam session never reaches those branches.
	 */
	@Override
	public void fillList() throws NullPointerException
	{
		if (mQuSelectionStrategy == null)
		{
			return;
		}
		final Bundle arguments = mQuSelectionStrategy.getArguments();
		final int selectionStrategy = mQuSelectionStrategy.getType();
		final int sessionType = mSessionStrategy.getType();
		final boolean isCpc = VariantUtils.isCpc(mContext);

		if (selectionStrategy == QuestionSelectionStrategy.TYPE_BY_PAGE_KEYS)
		{
			fillList_byPageKeys(arguments.getStringArrayList("page_keys"));
			return;
		}

		// if we're doing a case study session
		if (sessionType == SessionStrategy.SESSION_TYPE_LEARNING_CASE_STUDY && !isCpc)
		{
			fillList_caseStudy();
		}
		// exam session
		else if (sessionType == SessionStrategy.SESSION_TYPE_EXAM)
		{
			if (isCpc)
				fillList_exam_cpc();
			else if (VariantUtils.isTodtt() && (arguments == null || !arguments
					.getBoolean("leastSeen")))
				fillList_byStrategyXml();
			else
				fillList_exam();
		}

		// if we're doing a MyPapers session
		else if (selectionStrategy == QuestionSelectionStrategy.TYPE_BY_PAPER)
		{
			fillList_byPaper(arguments.getString("paperId"));
		}
		else if (selectionStrategy == QuestionSelectionStrategy.TYPE_BY_IDS)
		{
			fillList_byQuestionIds(arguments.getStringArrayList("question_ids"));
		}
		else if (selectionStrategy == QuestionSelectionStrategy.TYPE_BY_SESSION_ID)
		{
			fillList_bySessionId(arguments.getLong("sessionId"));
		}
		else
		{
			// For CPC, an explicit caseStudyId argument wins; otherwise the bundle decides between
			// flagged questions and the least-attempted case study.
			if (isCpc)
			{
				String caseStudyID;
				if (arguments != null &&
						(caseStudyID = arguments.getString("caseStudyId")) !=
								null)
				{
					fillList_caseStudy_cpc(caseStudyID);
				}
				else
				{
					fillList_caseStudy_cpc(arguments);
				}
			}
			else
				fillList_practiceQuestions(arguments, selectionStrategy);
		}
	}

	/**
	 * Rebuilds a past session's question list from its stored progress rows. The rows are loaded
	 * for the session ID, put back in session order, and passed on with the session's own type so
	 * exam sessions can regain their case-study wrapping.
	 */
	public final void fillList_bySessionId(final long sessionID)
	{
		final UserDatabaseHelper userDbHelper =
				((MyApplicationBase)mContext.getApplicationContext()).datasetComponent
						.userDbHelper();
		final IDbTable<QuestionProgress> questionProgressTable =
				userDbHelper.getDbReferencer().getQuestionProgressTable();
		final Session session =
				(Session)userDbHelper.getDbReferencer().getSessionsTable().getItem(sessionID);
		List<QuestionProgress> questionProgressList = questionProgressTable
				.convertCursorToList(questionProgressTable
						.query("session_id" + "=" + sessionID, null, null));
		// Order ascending by session order
		Collections.sort(questionProgressList,
				(qp1, q2) -> qp1.getSessionOrder() - q2.getSessionOrder());

		List<String> questionIds = new ArrayList<>(questionProgressList.size());
		for (QuestionProgress qp : questionProgressList)
		{
			questionIds.add(qp.getQuestionId());
		}
		fillList_byQuestionIds(questionIds, session.getType());
	}

	/**
	 * Passes -1 as the session type, so only the CPC condition can trigger case-study wrapping
	 * below.
	 */
	public final void fillList_byQuestionIds(final List<String> questionIDList)
	{
		fillList_byQuestionIds(questionIDList, -1);
	}

	/**
	 * Looks up each ID in turn. IDs with no stored question become MissingQuestion placeholders,
	 * so the result keeps the input's length and positions.
	 */
	public final void fillList_byQuestionIds(final List<String> questionIDList, final int sessionType)
	{
		ArrayList<TheoryQuestion> theoryQuestions = new ArrayList<>();
		for (String id : questionIDList)
		{
			TheoryQuestion question = mTheoryQuestionTable.getItem(id);
			if (question != null)
			{
				theoryQuestions.add(question);
			}
			else
			{
				theoryQuestions.add(new MissingQuestion(id));
			}
		}

		// && binds tighter than ||, so wrapping applies either to any CPC build, or to
		// past-results strategies whose session type is an exam.
		if ((VariantUtils.isCpc(mContext) ||
				mSessionStrategy.getSessionStrategyType() == SessionStrategyType.PAST_RESULTS &&
						sessionType == Session.TYPE_EXAM))
		{
			final int subsetMask = UserPreferences.getSubsetMask(mContext);
			final TheoryCaseStudiesTable csTable =
					(TheoryCaseStudiesTable)mDbHelper.getCaseStudiesTable();
			String selection = "subset_mask" + "&?>0";
			String[] selectionArgs = {Integer.toString(subsetMask)};
			Cursor cursor = csTable.query(selection, selectionArgs, null);
			List<TheoryCaseStudy> caseStudies = csTable.convertCursorToList(cursor);
			if (caseStudies != null && !caseStudies.isEmpty())
			{
				// build a map of question IDs to the case studies to which they belong
				final Map<String, TheoryCaseStudy> questionToCaseMap = new HashMap<>();
				List<String> qIdList;
				for (TheoryCaseStudy cs : caseStudies)
				{
					qIdList = GeneralUtils.convertStringToList(QuestionIDs.toCsv(cs.getQuestionIDs()));
					if (qIdList != null)
					{
						for (String qId : qIdList)
						{
							questionToCaseMap.put(qId, cs);
						}
					}
				}
				// Replacement uses set by index, so each wrapped question keeps its position in
				// the list.
				for (int i = 0; i < theoryQuestions.size(); i++)
				{
					final TheoryQuestion q = theoryQuestions.get(i);
					// Questions that are already CaseStudyQuestion instances are left as they are.
					if (q instanceof CaseStudyQuestion)
					{
						continue;
					}
					final TheoryCaseStudy cs = questionToCaseMap.get(q.getUniqueID());
					if (cs != null)
					{
						final CaseStudyQuestion csq = new CaseStudyQuestion(q);
						csq.setCaseStudy(cs);
						theoryQuestions.set(i, csq);
					}
				}
			}
		}
		mQuestionList = theoryQuestions;
	}

	/**
	 * Resolves page keys to questions. It strips any "cs-" prefix, queries in chunks, restores the
	 * keys' order and wraps questions that came from prefixed keys as case-study questions.
	 */
	public final void fillList_byPageKeys(final List<String> pageKeys)
	{
		ArrayList<TheoryQuestion> theoryQuestions = new ArrayList<>();

		// retrieve the TheoryQuestion for each page
		int pageIndex = 0;
		final int numQuestions = pageKeys.size();
		StringBuilder selection;
		List<String> qIDList = new ArrayList<>(numQuestions);
		// create the selection in chunks of at most 600 IDs
		final int chunkLimit = 600;
		while (pageIndex < numQuestions)
		{
			selection = new StringBuilder("unique_id IN (");
			int starti = pageIndex;
			// loop through all the pages and find the corresponding questions
			for (int i = starti, max = Math.min(numQuestions, i + chunkLimit); i < max; i++)
			{
				// IDs are quoted straight into the SQL text rather than bound as arguments.
				final String qId = pageKeys.get(i).replaceFirst("^cs-", "");
				selection.append("'").append(qId).append("'");
				// A comma separates items within a chunk, but none follows the chunk's last ID
				// before the closing bracket.
				if (i < max-1)
					selection.append(",");
				qIDList.add(qId);
				pageIndex++;
			}
			selection.append(")");
			// do the query using this selection
			Cursor cursor = mTheoryQuestionTable.query(selection.toString(), null, null);
			// add to the list
			theoryQuestions.addAll(mTheoryQuestionTable.convertCursorToList(cursor));
		}
		// An IN query returns rows in table order, so sorting by each ID's position in qIDList
		// restores the order of the page keys.
		Collections.sort(theoryQuestions, (question, t1) -> qIDList.indexOf(question.getUniqueID()) - qIDList
				.indexOf(t1.getUniqueID()));
		final TheoryCaseStudiesTable csTable =
				(TheoryCaseStudiesTable)mDbHelper.getCaseStudiesTable();
		List<TheoryCaseStudy> caseStudies =
				csTable.convertCursorToList(csTable.query(null, null, null));
		if (caseStudies != null && caseStudies.size() > 0)
		{

			// replace TheoryQuestions with CaseStudyQuestions as appropriate
			String qId;
			for (TheoryQuestion q : theoryQuestions)
			{
				qId = q.getUniqueID();
				// A question whose ID appears unprefixed among the page keys stays plain; only IDs
				// that reached the list through a "cs-" key are checked against the case studies.
				if (pageKeys.contains(qId))
				{
					continue;
				}
				// check whether this question is in any of the case studies and if so, create a CaseStudyQuestion
				for (TheoryCaseStudy cs : caseStudies)
				{
					final List<Guid> csQIDList = cs.getQuestionIDs().getQuestionIDList();
					for (Guid csQId : csQIDList)
					{
						if (csQId.toString().equals(qId))
						{
							final CaseStudyQuestion csq = new CaseStudyQuestion(q);
							csq.setCaseStudy(cs);
							// Replacing an element with set is not a structural change to the
							// ArrayList, so the enclosing for-each iteration continues normally.
							theoryQuestions
									.set(theoryQuestions.indexOf(q), csq);
						}
					}
				}
			}
		}
		mQuestionList = theoryQuestions;
	}

	/**
	 * Builds a CPC exam from whole case studies taken least-attempted first (ties random). It adds
	 * studies until the exam total is reached or passed, then trims surplus questions round-robin
	 * from the ends of the studies.
	 */
	public final void fillList_exam_cpc()
	{
		String selection =
				"SELECT cs.*, csp.* FROM " + "case_studies" + " AS cs   LEFT JOIN " +
						"case_study_progress" +
						" AS csp       ON cs." +
						"unique_id" + "=" + "csp." +
						"case_study_id" + " WHERE " +
						"subset_mask" + "&?>0  ORDER BY csp." +
						"attempted_count" + " ASC, RANDOM();";
		final String[] selectionArgs = {
				Integer.toString(UserPreferences.getSubsetMask(mContext))};
		final UserDatabaseHelper userDbHelper =
				((MyApplicationBase)mContext.getApplicationContext()).userDatabaseHelper();
		Cursor cursor = userDbHelper.rawQuery(selection, selectionArgs);

		// New case study questions are appended to whatever list mQuestionList already holds. When
		// it is null, a copy of the first study's list becomes the running list.
		List<TheoryQuestion> recentQuestions = mQuestionList;
		// Keeps each study's questions separately so trimming can take them from individual
		// studies.
		List<List<TheoryQuestion>> oneCaseStudyList = new ArrayList<>(7);
		int maxQuestions = ((MyApplication)mContext
				.getApplicationContext())
				.getTestTypeConfig().getExamTotalQuestionCount();

		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				do
				{
					TheoryCaseStudy caseStudy = mCaseStudyTable.constructItem(cursor);
					TheoryCaseStudiesTable csTable = (TheoryCaseStudiesTable)mCaseStudyTable;
					List<? extends TheoryQuestion> questions = csTable.getQuestions(caseStudy);

					List<TheoryQuestion> qList = new ArrayList<>(questions);
					oneCaseStudyList.add(qList);
					if (recentQuestions == null)
					{
						recentQuestions = new ArrayList<>(qList);
					}
					else
					{
						recentQuestions.addAll(qList);
					}
				} while (recentQuestions.size() < maxQuestions && cursor.moveToNext());
			}
			cursor.close();
		}
		// Trimming takes the last question of each study in turn. For example, with a maximum of
		// 50 and 52 collected, questionIndex 0 removes the last question of study 0 and then of
		// study 1, leaving 50. Questions that were already in mQuestionList before this call are
		// never removed.
		int reduceBy = recentQuestions.size() - maxQuestions;
		if (reduceBy > 0)
		{
			Timber.d("Need to remove %d questions to get down to %d", reduceBy, maxQuestions);
			int questionIndex = 0;
			while (recentQuestions.size() > maxQuestions)
			{
				for (int csIndex = 0;
					 csIndex < oneCaseStudyList.size() &&
							 recentQuestions.size() > maxQuestions; csIndex++)
				{
					List<TheoryQuestion> qList = oneCaseStudyList.get(csIndex);
					final TheoryQuestion q =
							qList.get(qList.size() - questionIndex - 1);
					// remove(Object) deletes the first element equal to q.
					recentQuestions.remove(q);
					Timber
							.d("Removed question [%s] from case study [%s]", q.getUniqueID(),
									((CaseStudyQuestion)q).getCaseStudy().getUniqueID());
				}
				questionIndex++;
			}
		}
		// subList returns a view of the first maxQuestions entries, backed by recentQuestions.
		mQuestionList = recentQuestions.subList(0, maxQuestions);
	}

	/**
	 * Loads one case study by its unique ID and copies its questions into a new list.
	 */
	public final void fillList_caseStudy_cpc(@NonNull final String uniqueID)
	{
		final TheoryCaseStudiesTable csTable =
				(TheoryCaseStudiesTable)mDbHelper.getCaseStudiesTable();
		TheoryCaseStudy caseStudy = csTable.getItem(uniqueID);
		List<? extends TheoryQuestion> questionList = csTable.getQuestions(caseStudy);
		mQuestionList = new ArrayList<>(questionList);
	}

	/**
	 * Picks CPC case-study questions from the bundle. With flagged=true it takes every flagged
	 * question in the user's subset in random order, each wrapped with the case study containing
	 * it; otherwise it takes the questions of the single least-attempted case study.
	 */
	public final void fillList_caseStudy_cpc(@Nullable final Bundle arguments)
	{
		final int subsetMask = UserPreferences.getSubsetMask(mContext);
		final boolean bFlaggedOnly = arguments != null && arguments.getBoolean("flagged");
		String selection;
		if (bFlaggedOnly)
		{
			final String qAlias = "q";
			final String qpAlias = "qp";
			selection =
					"SELECT " + qAlias + ".* FROM " + "question_state"
							+ " AS " + qpAlias +
							"   LEFT JOIN " + "theory_questions" + " AS " + qAlias +
							"       ON " + qAlias + "." + "unique_id" + "=" +
							qpAlias + "." + "question_id" +
							" WHERE " + "subset_mask" + "&?>0    AND " +
							qpAlias + "." + "flagged" + "=1 ORDER BY RANDOM();";
		}
		else
		{
			final String csAlias = "cs";
			final String csProgressAlias = "csp";
			selection =
					"SELECT " + csAlias + ".*, " + csProgressAlias + ".* FROM " +
							"case_studies" + " AS " +
							csAlias + "   LEFT JOIN " + "case_study_progress" + " AS " +
							csProgressAlias + "       ON " +
							csAlias + "." + "unique_id" + "=" +
							csProgressAlias + "." + "case_study_id" +
							" WHERE " + "subset_mask" +
							"&?>0 ORDER BY " + csProgressAlias +
							"." + "attempted_count" +
							" ASC, RANDOM() LIMIT 1;";
		}
		final String[] selectionArgs = {Integer.toString(subsetMask)};
		final UserDatabaseHelper userDbHelper =
				((MyApplicationBase)mContext.getApplicationContext()).userDatabaseHelper();
		Cursor cursor = userDbHelper.rawQuery(selection, selectionArgs);

		// An empty result leaves mQuestionList untouched and only closes the cursor.
		if (cursor.moveToFirst())
		{
			if (bFlaggedOnly)
			{
				List<TheoryCaseStudy> csList = null;
				List<TheoryQuestion> questions = mTheoryQuestionTable.convertCursorToList(cursor);
				cursor.close();
				List<TheoryQuestion> questionList = new ArrayList<>();
				CaseStudyQuestion caseQ;
				for (TheoryQuestion question : questions)
				{

					caseQ = new CaseStudyQuestion(question);
					// The case-study list is loaded once, on the first flagged question, reusing
					// the mask-only argument array; the cursor variable is reused for this second
					// query.
					if (csList == null)
					{
						cursor = mCaseStudyTable.query("subset_mask" + "&?>0",
								selectionArgs, null);
						csList = mCaseStudyTable.convertCursorToList(cursor);
					}
					// find the case study containing this question
					TheoryCaseStudy foundCs = null;
					// The first case study in query order that lists the question wins; the outer
					// break stops the search once one is found.
					for (TheoryCaseStudy cs : csList)
					{
						if (foundCs != null)
							break;
						List<Guid> quIdList = cs.questionIDs.questionIDList;
						for (Guid qId : quIdList)
						{
							if (qId.getGuid().equals(question.getUniqueID()))
							{
								foundCs = cs;
								break;
							}
						}
					}

					if (foundCs != null)
						caseQ.setCaseStudy(foundCs);
					else
						Timber.wtf("Couldn't find case study for %s",
								question.getUniqueID());
					questionList.add(caseQ);
				}
				mQuestionList = questionList;
			}
			else
			{
				TheoryCaseStudy caseStudy = mCaseStudyTable.constructItem(cursor);
				cursor.close();
				mQuestionList = new ArrayList<>(
						((TheoryCaseStudiesTable)mCaseStudyTable).getQuestions(caseStudy));
			}
		}
		else
		{
			cursor.close();
		}
	}

	/**
	 * Uses the size requested by the selection strategy as the maximum number of questions.
	 */
	public final void fillList_practiceQuestions(@Nullable Bundle arguments, int selectionStrategy)
	{
		fillList_practiceQuestions(arguments, selectionStrategy,
				mQuSelectionStrategy.getRequestedSize());
	}

	/**
	 * Selects practice questions through several SQL builders. It starts from the condition
	 * "subset_mask&?>0 AND category<>?" with arguments [mask, "Case Study"] and picks table,
	 * columns and order by session type, variant and purchase. It then handles hazard-perception
	 * (empty list), single-category view sessions, flagged and unseen-explanation sessions, and
	 * finally allocates maxQuestions across categories in proportion to their sizes.
	 */
	public final void fillList_practiceQuestions(@Nullable Bundle arguments, int selectionStrategy,
											int maxQuestions)
	{
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		final UserDatabaseHelper userDbHelper =
				((MyApplicationBase)mContext.getApplicationContext()).userDatabaseHelper();
		// catSelection is shared by qb, qbQuestionState and the count queries; selectionArgs must
		// grow in step with every ? appended to those conditions.
		String catSelection = "subset_mask" + "&?>0 AND " + "category" + "<>?";
		qb.appendWhere(catSelection);
		final int subsetMask = UserPreferences.getSubsetMask(mContext);
		List<String> selectionArgs = new ArrayList<>();
		selectionArgs.add(Integer.toString(subsetMask));
		selectionArgs.add(CATEGORY_CASE_STUDY);

		ArrayList<String> columnList = new ArrayList<>();
		String orderBy = null;
		String groupByQuery = null;
		String[] categoryArray = null;

		// check for user-specified categories if applicable
		if (arguments != null)
		{
			categoryArray = arguments.getStringArray("categories");
		}
		String flaggedCategoryName =
				((MyApplicationBase)mContext.getApplicationContext()).datasetComponent
						.datasetProvider()
						.getFlaggedCategoryName();
		// A session counts as flagged when the flagged argument is true or the first requested
		// category equals the dataset's flagged category name.
		boolean bCategoryFlagged =
				(arguments != null && arguments.getBoolean("flagged", false) ||
						categoryArray != null && categoryArray.length > 0 &&
								categoryArray[0].equals(flaggedCategoryName));

		final boolean iapBought = ((MyApplicationBase)mContext.getApplicationContext())
				.inAppPurchaseComponent
				.inAppPurchaseModel()
				.hasBoughtIap1();

		final String questionStateJoinTheoryQuestions =
				"question_state AS qs  LEFT JOIN theory_questions AS q ON qs.question_id=q.unique_id";

		String defaultTable;

		// Select *, number of times each question viewed (regardless of session). Also add up the number of times each question was correct.
		if (mSessionStrategy.mType != 3 &&
				!(VariantUtils.isAllInOne() && !iapBought))
		{
			defaultTable =
					"theory_questions" + " AS " + "q" + " LEFT JOIN " +
							this.currentUserProgressHelper.getCurrentQuestionProgressTable() +
							" AS " + "qp" +
							"  ON " + "qp" + "." +
							"question_unique_id" +
							"=" + "q" + "." + "unique_id";
			columnList.addAll(Arrays
					.asList("q.*", "qp.question_unique_id",
							"count(question_unique_id) AS viewed",
							"total(qp.correct) AS correct"));
			orderBy = "correct" + " ASC,RANDOM()";
			groupByQuery = "q" + "." + "unique_id";
		}
		else
		{
			// Flagged sessions read from question_state joined to the questions, so the qs alias
			// is available for the flagged condition.
			defaultTable = bCategoryFlagged ? questionStateJoinTheoryQuestions :
					"theory_questions" + " AS " + "q";
			if (!VariantUtils.isTodtt())
			{
				if (VariantUtils.isAdi(mContext)) orderBy = "q" + "." +
						"category";
			}
			else
			{
				// book_section comes from the row's subset_mask & 3: 3 gives 1, 1 gives 2 and 2
				// gives 3. Otherwise the user's mask & 12 decides: 12 gives 4, 4 gives 5, 8 gives
				// 6, anything else 1. For example, a row with mask 1 goes to section 2.
				columnList.add(
						"(CASE (" + "q" + "." + "subset_mask" +
								" & 3) WHEN 3 THEN 1 WHEN 1 THEN 2 WHEN 2 THEN 3 ELSE (CASE " +
								subsetMask + " & 12 WHEN 12 THEN 4 WHEN 4 THEN 5 WHEN 8 THEN 6 " +
								" ELSE 1 END) END) AS book_section");
				columnList.add("q" + ".*");
				orderBy = "book_section ASC," + "q" + "." +
						"category" + " ASC," + "q" + "." +
						"band_name" + " ASC," + "q" + "." +
						"external_id" + " ASC";
			}
		}
		qb.setTables(defaultTable);

		// A second builder for question-state-based picks: non-flagged sessions join questions to
		// their state, while flagged sessions reuse the state-first join.
		String questionStateForCatSelectionTable = (!bCategoryFlagged) ?
				"(" + "theory_questions AS q" +
						" LEFT JOIN " + "question_state AS qs" + " ON " + "qs" + "." +
						"question_id" + "=" +
						"q" + "." + "unique_id" + ")" : "(" +
				questionStateJoinTheoryQuestions +
				")";
		SQLiteQueryBuilder qbQuestionState = new SQLiteQueryBuilder();
		qbQuestionState.setTables(questionStateForCatSelectionTable);
		qbQuestionState.appendWhere(catSelection);

		// Hazard-perception sessions get an empty, immutable list; the builders above are only
		// configured, and no query has run yet.
		if (mSessionStrategy.getSessionStrategyType() == SessionStrategyType.HAZARD_PERCEPTION_ONLY)
		{
			mQuestionList = Collections.<TheoryQuestion>emptyList();
			return;
		}

		// first check to see whether a single category was selected for the session
		// e.g. as the result of a click on a particular category, possibly all incorrect
		// or all flagged etc. in which case we don't limit to the category ratios of these questions
		if (mSessionStrategy.getType() == SessionStrategy.SESSION_TYPE_VIEW &&
				arguments != null)
		{
			String[] categoryArray2 =
					arguments.getStringArray("categories");

			if (categoryArray2 != null && categoryArray2.length == 1)
			{

				// if the user has selected to show all book including all categories then that trumps
				// the filter by category (flagged, PtP etc.)
				if (!VariantUtils.isShowAllBookEnabled())
				{

					if (categoryArray2[0].equals(flaggedCategoryName))
					{
						qb.appendWhere(
								" AND " + "qs" + "." +
										"flagged" + "=1");
					}
					else if (!categoryArray2[0].equals(CATEGORY_ALL))
					{
						String catSelection2 = " AND " + "category" + " = ?";
						qb.appendWhere(catSelection2);
						selectionArgs.addAll(Arrays.asList(categoryArray2));
					}
				}

				// if IAP1 has not been bought, restrict to the user's first category
				if (!((MyApplicationBase)mContext.getApplicationContext())
						.inAppPurchaseComponent
						.inAppPurchaseModel()
						.hasBoughtIap1())
				{
					// Without the purchase, the view is further limited to the first category
					// returned for the user.
					qb.appendWhere(" AND " + "category" + "=?");
					selectionArgs.add(((CategoryData)(
							(MyApplicationBase)mContext.getApplicationContext()).datasetComponent
							.datasetProvider().findAllCategoriesForUser().get(0))
							.getName());
				}
				final String[] selectionArgsArray = selectionArgs.toArray(new String[0]);
				// The selection is null because all conditions were added through appendWhere; the
				// arguments bind to those placeholders in the order they were appended.
				Cursor cursor = qb.query(userDbHelper.getWritableDatabase(),
						columnList.toArray(new String[0]), null, selectionArgsArray, groupByQuery,
						null, orderBy);

				mQuestionList = mTheoryQuestionTable.convertCursorToList(cursor);

				return;
			}
		}

		List<TheoryQuestion> questions = new ArrayList<>();
		List<String> excludeIDs = new ArrayList<>();

		SQLiteDatabase db = userDbHelper.getWritableDatabase();
		StringBuilder selection = new StringBuilder();
		// number of questions still to be selected
		int numRemaining = maxQuestions;

		// Flagged sessions take flagged questions first and leave the remainder to category
		// selection; unseen-explanation sessions return immediately.
		if (bCategoryFlagged ||
				mSessionStrategy.getSessionStrategyType() == SessionStrategyType.UNSEEN_EXPLANATIONS)
		{
			// get flagged questions if bCategoryFlagged and leave rest to other categories
			if (bCategoryFlagged)
			{
				String limit = null;
				// With several categories, the flagged share is maxQuestions divided by the
				// category count; for example, 20 and 4 categories give a limit of 5. With one
				// category the limit is the full 20, and with 0 or less there is no limit.
				if (maxQuestions > 0 && categoryArray != null && categoryArray.length > 1)
				{
					limit = Integer.toString(maxQuestions / categoryArray.length);
				}
				else if (maxQuestions > 0)
				{
					limit = Integer.toString(maxQuestions);
				}
				qbQuestionState.appendWhere(" AND " + "qs" + "." +
						"flagged" + "=1");
				Timber.d("question state table: %s", "");
				String rndSort = "RANDOM()";
				Timber.d("selection for question state: %s",
						qbQuestionState.buildQuery(null, null, null, null, rndSort, limit));
				Timber.d("selection args for question state: %s", selectionArgs);
				Cursor cursor = qbQuestionState.query(db, null, null,
						selectionArgs.toArray(new String[0]), null, null, rndSort, limit);
				List<TheoryQuestion> flaggedQuestions = mTheoryQuestionTable
						.convertCursorToList(cursor);
				// for record keeping, copy the selectionArgs before adding to them
				List<String> selectionArgsCopy = new ArrayList<>(selectionArgs);
				if (flaggedQuestions != null)
				{
					numRemaining = maxQuestions - flaggedQuestions.size();
					// get the question IDs of these questions in case we have a non-flagged category selected as well
					questions.addAll(flaggedQuestions);
					// Builds "q.unique_id<>? AND q.unique_id<>? ..." so later per-category queries
					// skip the flagged questions already taken; the IDs are bound from excludeIDs.
					for (int i = 0; i < flaggedQuestions.size(); i++)
					{
						TheoryQuestion question = flaggedQuestions.get(i);
						excludeIDs.add(question.getUniqueID());
						if (i != 0)
							selection.append(" AND ");
						selection.append("q" + "." + "unique_id" + "<>?");
						selectionArgsCopy.add(question.getUniqueID());
					}
				}
				// if we don't need any more questions then return
				if (numRemaining <= 0)
				{
					mQuestionList = questions;
					return;
				}
				orderBy = rndSort;
			}
			else if (mSessionStrategy.getSessionStrategyType() ==
					SessionStrategyType.UNSEEN_EXPLANATIONS)
			{

				// Returns every question whose explanationSeenFirst is NULL, in random order, with
				// no limit.
				qbQuestionState.appendWhere(" AND explanationSeenFirst IS NULL");
				Cursor cursor = queryWithBuilder(qbQuestionState, "RANDOM()", null,
						groupByQuery, db, selectionArgs, null);
				mQuestionList = mTheoryQuestionTable.convertCursorToList(cursor);
				return;
			}
		}

		// Check for user defined categories for random selection, and append them
		// if they exist to the SELECT ... WHERE category=...
		if (arguments != null)
		{
			categoryArray = arguments.getStringArray("categories");
		}
		// The OR group is added both to qb and to catSelection, so the count queries and the
		// fallback query filter alike. For example, ["A","B"] adds " AND (category = ? OR category
		// = ?)" with arguments A and B.
		if (categoryArray != null && categoryArray.length != 0)
		{
			StringBuilder builder = new StringBuilder();
			builder.append(" AND (");
			final int endIndex = categoryArray.length - 1;
			for (int i = 0; i < categoryArray.length; i++)
			{
				String category = categoryArray[i];
				builder.append("category" + " = ?");
				if (i < endIndex)
				{
					builder.append(" OR ");
				}
				selectionArgs.add(category);
			}
			builder.append(")");

			qb.appendWhere(builder.toString());
			catSelection += builder.toString();
		}

		String[] selectionArgsArray = selectionArgs.toArray(new String[0]);

		Timber.d("catSelection: %s", catSelection);
		Timber.d("selectionArgs: %s", selectionArgs);
		// The total number of questions across the selected categories becomes the denominator of
		// each category's ratio.
		final long totalQuestionsForCategories = SafeDatabaseUtils.longForQuerySafely(userDbHelper,
				"SELECT count(" + "_id" + ") FROM " + "theory_questions"
						+ " WHERE " + catSelection, selectionArgsArray);
		// Counts questions per category; the count column is read back by its expression name,
		// count(category).
		Cursor cursor = userDbHelper.rawQuery(
				"SELECT " + "category" + ", count(" + "category" + ") FROM " +
						"theory_questions" + " WHERE " + catSelection +
						" GROUP BY " + "category" + ";",
				selectionArgsArray);

		// populate the category name and count for this particular session and category keeping count of how many questions we've got so far
		// Don't do this if we have all we need from the flagged questions
		if (cursor.getCount() > 0 && numRemaining > 0)
		{
			// The running sum starts from the flagged questions already chosen.
			int sumSoFar = maxQuestions - numRemaining;
			Map<String, Integer> categoryMap = new HashMap<>(cursor.getCount());
			if (cursor.moveToFirst())
			{
				if (!cursor.isFirst())
				{
					cursor.moveToFirst();
				}
				do
				{
					String categoryStr = cursor.getString(cursor.getColumnIndexOrThrow("category"));
					float totalCats = (float)cursor.getInt(cursor.getColumnIndexOrThrow("count"
							+
							"(category)"));
					float catRatio = totalCats / totalQuestionsForCategories;
					Integer numQuestions;
					// Topscore exams use fixed per-category counts from this map instead of
					// ratios; a category missing from the map throws.
					if (mSessionStrategy.getSessionStrategyType() == SessionStrategyType.EXAM &&
							VariantUtils.isTopscore())
					{
						Map<String, Integer> topscoreCategoryCount = new HashMap<>();
						Integer sign;
						topscoreCategoryCount.put("Rules of the road", sign = 30);
						topscoreCategoryCount.put("Road signs, signals and markings", sign);
						topscoreCategoryCount.put("Controls of the vehicle", 8);
						sign = topscoreCategoryCount.get(categoryStr);
						if (sign == null) throw new IllegalArgumentException(
								"Cannot find Topscore category count for " + categoryStr);
						else
						{
							numQuestions = sign;
						}
					}
					else
					{
						// always have at least one question from a category
						numQuestions = (int)Math.max(Math.floor(catRatio * numRemaining), 1);
					}
					sumSoFar += numQuestions;
					categoryMap.put(categoryStr, numQuestions);
				}
				while (cursor.moveToNext());
			}
			cursor.close();
			final Set<Map.Entry<String, Integer>> entries = categoryMap.entrySet();
			// correct for any rounding errors, adding extra to the category with most questions
			if (sumSoFar < maxQuestions)
			{
				Map.Entry<String, Integer> maxEntry = findLargestCategory(entries);
				if (maxEntry != null)
				{
					// setValue on a HashMap entry writes through to the map, so the loop below
					// sees the raised count.
					maxEntry.setValue(maxEntry.getValue() + (maxQuestions - sumSoFar));
				}
			}

			for (Map.Entry<String, Integer> stringIntegerEntry : entries)
			{
				final Integer numCat = stringIntegerEntry.getValue();
				// Each category gets its own builder and fresh arguments: mask, category name,
				// then any excluded IDs, matching the order of their placeholders.
				SQLiteQueryBuilder qb3 = new SQLiteQueryBuilder();
				qb3.setTables(defaultTable);
				qb3.appendWhere("subset_mask" + "&?>0 AND " + "category" + " = ?");
				ArrayList<String> selectionArgs2 =
						new ArrayList<>(Arrays.asList(Integer.toString(subsetMask),
								stringIntegerEntry.getKey()));

				if (excludeIDs.size() > 0)
				{
					qb3.appendWhere(" AND " + selection);
					selectionArgs2.addAll(excludeIDs);
				}
				Timber
						.d(qb3.buildQuery(columnList.toArray(new String[0]), null, groupByQuery,
								null, orderBy, Integer.toString(numCat)));
				Timber.d("selectionArgs: %s", selectionArgs2);

				cursor = queryWithBuilder(qb3, orderBy, columnList, groupByQuery,
						db, selectionArgs2,
						Integer.toString(numCat));
				questions.addAll(mTheoryQuestionTable.convertCursorToList(cursor));
			}
			// Shuffling mixes flagged and per-category questions before the list is cut to
			// maxQuestions when it is larger.
			Collections.shuffle(questions);
			if (maxQuestions > 0 && maxQuestions < questions.size())
			{
				questions = new ArrayList<>(questions.subList(0, maxQuestions));
			}
		}
		else
		{
			// Fallback used when no categories match or nothing remains: one query over the whole
			// filter, limited to maxQuestions only when that is positive.
			cursor.close();

			// if this is not a flagged question session then worry about it
			if (!bCategoryFlagged)
			{
				Timber.e(
						"Couldn't get list of categories and count for category ratio selection. Falling back to standard random selection.");
			}

			cursor = queryWithBuilder(qb, orderBy, columnList, groupByQuery, db,
					selectionArgs,
					maxQuestions > 0 ? Integer.toString(maxQuestions) : null);
			questions.addAll(
					mTheoryQuestionTable.convertCursorToList(cursor));
		}
		mQuestionList = questions;
	}

	/**
	 * Find the largest (in contained questions) category
	 */
	public static Map.Entry<String, Integer> findLargestCategory(
			final Set<Map.Entry<String, Integer>> entries)
	{
		int maxCount = 0;
		Map.Entry maxEntry = null;

		for (Map.Entry<String, Integer> stringIntegerEntry : entries)
		{
			Integer count;
			if ((count = stringIntegerEntry.getValue()) > maxCount)
			{
				maxCount = count;
				maxEntry = stringIntegerEntry;
			}
		}
		return maxEntry;
	}

	/**
	 * Runs a builder query whose conditions all come from appendWhere, hence the null selection. A
	 * null column list selects all columns, and a null limit means no limit.
	 */
	public static Cursor queryWithBuilder(final SQLiteQueryBuilder qb,
										   final String orderBy,
										   final ArrayList<String> columnList,
										   final String groupByQuery,
										   final SQLiteDatabase readableDbHelper,
										   final List<String> selectionArgs,
										   final String limit)
	{
		return qb.query(readableDbHelper,
				columnList != null ? columnList.toArray(new String[0]) : null,   /* columns */
				null,  /* selection */
				selectionArgs.toArray(new String[0]),
				groupByQuery,    /* groupBy */
				null,  /* having */
				orderBy,  /* sortOrder */
				limit   /* limit */);
	}

	public String getPaperId()
	{
		return mPaperId;
	}

	/**
	 * Collects the distinct case studies behind a question list. Distinctness follows the case
	 * studies' equals and hashCode, and the HashSet does not keep the order of the questions.
	 */
	public static List<TheoryCaseStudy> findAllCSs(final List<? extends TheoryQuestion> qList)
	{
		final Set<TheoryCaseStudy> caseStudies = new HashSet<>(10);
		for (TheoryQuestion question : qList)
		{
			if (question instanceof CaseStudyQuestion)
			{
				caseStudies.add(((CaseStudyQuestion)question).getCaseStudy());
			}
		}
		return new ArrayList<>(caseStudies);
	}

}
