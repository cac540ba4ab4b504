/*
 * Serves the question data and the user's progress statistics, filtered to the user's subset, by
 * querying the question database and the user database. Questions belong to the user's subset when
 * their subset_mask shares at least one bit with the mask read from preferences. Category progress
 * is cached in the category_progress table: refreshCategoryProgressForUser rebuilds that cache
 * from a single aggregate query, and findCategoriesProgressForUser reads it, falling back to the
 * live query when the cache is absent or empty. The incorrect-question and least-seen-question
 * lists run through loadSafely, which starts with a limit of the total question count and halves
 * it whenever SQLite runs out of memory.
 */
package uk.co.dalsanor.learn2

import android.content.Context
import android.database.sqlite.SQLiteOutOfMemoryException
import android.database.sqlite.SQLiteQueryBuilder

import androidx.annotation.WorkerThread

import java.util.Locale

import timber.log.Timber

import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress
import uk.co.dalsanor.learn2.questionsession.data.TheoryCaseStudy
import uk.co.dalsanor.learn2.questionsession.data.TheoryQuestion

/**
 * Names of the common table expressions and table aliases used in the category progress SQL, kept
 * as constants so the query text and its references stay in step.
 */
private const val AllCategories = "AllCategories"
private const val TotalQuestionsPerCategory = "TotalQuestionsPerCategory"
private const val TQ = "TQ"
private const val FlaggedQuestionsPerCategory = "FlaggedQuestionsPerCategory"
private const val QS = "QS"
private const val CorrectAttemptsPerCategory = "CorrectAttemptsPerCategory"
private const val QP = "QP"
private const val ViewedQuestionsPerCategory = "ViewedQuestionsPerCategory" // CTE for viewed questions

/**
 * Result column names shared by the SQL text and the cursor reads in
 * findUpdatedCategoriesProgressForUser, so renaming one renames both.
 */
private const val CategoryCol = "category"
private const val TotalQuestions = "TotalQuestions"
private const val FlaggedCount = "FlaggedCount"
private const val CorrectCount = "CorrectCount"
private const val ViewedCount = "ViewedCount"

class DatabaseDatasetProvider(private val context: Context,
                              val userDatabaseHelper: UserDatabaseHelper,
                              private val dataDbHelper: IDatasetDBReferencer) : DatasetProvider {

    /**
     * Read once at construction, so a later change in preferences is not seen by this instance.
     */
    val subscriptionId: Long = UserPreferences.getSubscriptionId(context)

    /**
     * Decimal string of the subset bitmask, fixed at init and bound into "subset_mask&?>0"
     * filters. For example, mask 5 (binary 101) includes a question with subset_mask 4, since 4&5
     * is 4, but excludes one with subset_mask 2, since 2&5 is 0.
     */
    private val subsetMask: String

    /**
     * Supplies the name of the progress table that the incorrect and least-seen queries join
     * against.
     */
    private val currentUserProgressHelper = CurrentUserProgressHelperImpl(context)

    /**
     * Resolved from resources on first access, not at construction.
     */
    override val flaggedCategoryName by lazy { context.getString(R.string.category_flagged)}

    private val mockScores = intArrayOf(90, 30, 60, 70, 80)

    init {
        subsetMask = UserPreferences.getSubsetMask(context).toString()
    }

    /**
     * Returns the case studies in the user's subset, or an empty list when conversion yields null.
     */
    override fun findAllCaseStudiesForUser(): List<TheoryCaseStudy> {
        val caseStudiesTable = dataDbHelper.caseStudiesTable
        return caseStudiesTable.convertCursorToList(caseStudiesTable.query("subset_mask&?>0", arrayOf(subsetMask), null)) ?: listOf()
    }

    /**
     * Returns the theory questions in the user's subset, or an empty list when conversion yields
     * null.
     */
    override fun findAllQuestionsForUser(): List<TheoryQuestion> {
        val theoryQuestionsTable = dataDbHelper.theoryQuestionsTable
        return theoryQuestionsTable.convertCursorToList(theoryQuestionsTable.query("subset_mask&?>0", arrayOf(subsetMask), null)) ?: listOf()
    }


    @WorkerThread
    override fun refreshCategoryProgressForUser() {
        // Any transaction still open on the writable database is ended first, without being marked
        // successful, so the rebuild below runs in its own transaction.
        if (userDatabaseHelper.writableDatabase.inTransaction()) {
            userDatabaseHelper.writableDatabase.endTransaction()
        } else {
            Timber.w("No transaction found.")
        }
        val sessionsTable = userDatabaseHelper.dbReferencer.sessionsTable
        // Logs every session row, or "empty" when the sessions table or its cursor is null.
        Timber.d("sessions: " + sessionsTable?.let { table -> table.query(null, null, null)?.use { c -> table.convertCursorToList(c) } ?: "empty" })
        // The progress is computed before the write transaction begins, so the aggregate query
        // reads the current question and progress data.
        val categoryProgressList = findUpdatedCategoriesProgressForUser()
        Timber.d("Updating category progress for user: $categoryProgressList")
        val writableDatabase = userDatabaseHelper.writableDatabase
        writableDatabase.beginTransaction()
        try {
            // The delete and the reinsert share one transaction, so if addItems throws, the delete
            // is rolled back and the previous cache stays in place.
            writableDatabase.execSQL("DELETE FROM category_progress")
            userDatabaseHelper.categoryProgressTable.addItems(categoryProgressList)
            writableDatabase.setTransactionSuccessful()
        } finally {
            writableDatabase.endTransaction()
        }
    }

    /**
     * Keeps only the name, total and correct count of each category; the flagged and seen counts
     * are dropped.
     */
    override fun findAllCategoriesForUser(): ArrayList<CategoryData> {

        val categoryProgressList = findCategoriesProgressForUser()

        val categoryData = categoryProgressList.map { categoryProgress ->
            CategoryData(categoryProgress.name, categoryProgress.total, categoryProgress.correct)
        }
        return ArrayList(categoryData)
    }

    /**
     * Category progress is normally cached in the category_progress table by
     * refreshCategoryProgressForUser(). If the cache is missing or empty, the progress
     * is computed directly from the question data instead.
     */
    override fun findCategoriesProgressForUser(): ArrayList<CategoryProgress> {
        // A null cursor, a null list or an empty list all fall through to the elvis, which
        // recomputes progress live; the recomputed result is not written back to the cache here.
        return userDatabaseHelper.categoryProgressTable.query(null, null, null)?.use { c ->
                userDatabaseHelper.categoryProgressTable.convertCursorToList(c)?.let {
                    if (!it.isNullOrEmpty()) ArrayList(it) else null
                }
            }
            ?: findUpdatedCategoriesProgressForUser().also { Timber.w("Problem getting updated category progress. Getting updated data instead.") }
    }

    fun findUpdatedCategoriesProgressForUser(): ArrayList<CategoryProgress> {
        // Shadows the constructor's helper with the application's helper, and the raw query below
        // runs through this one.
        val userDatabaseHelper = (context.applicationContext as MyApplicationBase).userDatabaseHelper()
        // Five CTEs feed a final join. AllCategories lists every category in the subset, and the
        // LEFT JOINs with COALESCE give 0 to any category that has no flags, views or correct
        // answers. Each CTE has its own category and mask placeholders.
        val rawSQL = """
        WITH $AllCategories AS (
            -- Select all relevant categories from the questions table.
            -- This ensures that even categories with no attempts or flagged questions are included.
            SELECT DISTINCT category AS $CategoryCol
            FROM theory_questions
            WHERE category <> ? AND subset_mask & ? > 0
        ),
        $TotalQuestionsPerCategory AS (
            -- Count the total number of questions in each category
            SELECT
                category AS $CategoryCol,
                COUNT(unique_id) AS $TotalQuestions
            FROM
                theory_questions
            WHERE
                category <> ? AND subset_mask & ? > 0
            GROUP BY
                category
        ),
        $FlaggedQuestionsPerCategory AS (
            -- Count the number of flagged questions in each category
            SELECT
                $TQ.category AS $CategoryCol,
                SUM(CASE WHEN $QS.flagged = 1 THEN 1 ELSE 0 END) AS $FlaggedCount
            FROM
                theory_questions AS $TQ
            LEFT JOIN
                question_state AS $QS
                ON $TQ.unique_id = $QS.question_id
            WHERE
                $TQ.category <> ? AND $TQ.subset_mask & ? > 0
            GROUP BY
                $TQ.category
        ),
        $CorrectAttemptsPerCategory AS (
            WITH LastAttemptData AS (
                -- Step 1: For each unique question, find the ID of its last attempt.
                -- Assuming '_id' column in QuestionProgressTable uniquely identifies attempts
                -- and MAX(_id) correctly identifies the latest attempt.
                SELECT
                    DISTINCT question_unique_id AS question_unique_id,
                    MAX(_id) AS last_attempt_id
                FROM
                    question_progress
                GROUP BY
                    question_unique_id
            )
            -- Count the total number of times questions in each category were answered incorrectly.
            -- This sums up '0' for each incorrect attempt record.
            SELECT
                $TQ.category AS $CategoryCol,
                SUM(CASE WHEN $QP.correct = 1 THEN 1 ELSE 0 END) AS $CorrectCount
            FROM
                theory_questions AS $TQ
            INNER JOIN
                LastAttemptData AS LAD
                ON $TQ.unique_id = LAD.question_unique_id
            INNER JOIN -- Use INNER JOIN here as we only care about questions that have progress records
                question_progress AS $QP
                ON LAD.last_attempt_id = $QP._id
            WHERE
                $TQ.category <> ? AND $TQ.subset_mask & ? > 0
            GROUP BY
                $TQ.category
        ),
        $ViewedQuestionsPerCategory AS (
            SELECT
                $TQ.category AS $CategoryCol,
                COUNT(DISTINCT $QP.question_unique_id) AS $ViewedCount
            FROM
                theory_questions AS $TQ
            INNER JOIN -- Use INNER JOIN here because a question is "viewed" only if it has progress records
                question_progress AS $QP
                ON $TQ.unique_id = $QP.question_unique_id
            WHERE
                $TQ.category <> ? AND $TQ.subset_mask & ? > 0
            GROUP BY
                $TQ.category
        )
        -- Final selection: Join all the aggregated results
        SELECT
            AC.category,
            COALESCE(TQC.$TotalQuestions, 0) AS $TotalQuestions,
            COALESCE(FQC.$FlaggedCount, 0) AS $FlaggedCount,
            COALESCE(CAC.$CorrectCount, 0) AS $CorrectCount,
            COALESCE(VQC.$ViewedCount, 0) AS $ViewedCount
        FROM
            $AllCategories AS AC
        LEFT JOIN
            $TotalQuestionsPerCategory AS TQC ON AC.category = TQC.category
        LEFT JOIN
            $FlaggedQuestionsPerCategory AS FQC ON AC.category = FQC.category
        LEFT JOIN
            $ViewedQuestionsPerCategory AS VQC ON AC.category = VQC.category
        LEFT JOIN
            $CorrectAttemptsPerCategory AS CAC ON AC.category = CAC.category
        ORDER BY
            AC.category;
    """.trimMargin()

        val categoryProgressList = ArrayList<CategoryProgress>()
        // Ten arguments in placeholder order, one category and mask pair per CTE; "Case Study" is
        // the category excluded from every count.
        val args = arrayOf(
            "Case Study", subsetMask, // For AllCategories
            "Case Study", subsetMask, // For TotalQuestionsPerCategory
            "Case Study", subsetMask, // For FlaggedQuestionsPerCategory
            "Case Study", subsetMask, // For CorrectAttemptsPerCategory
            "Case Study", subsetMask // For ViewedQuestionsPerCategory
        )

        // One row per category, in category order. A question counts as correct only when its
        // highest-_id progress row has correct = 1. For example, attempts with _id 3 wrong and _id
        // 7 right count as one correct answer, and the category's viewed count also rises by one.
        userDatabaseHelper.rawQuery(rawSQL, args).use { cursor ->
            if (cursor.moveToFirst() || cursor.moveToFirst()) {
                do {
                    val categoryName = cursor.getString(cursor.getColumnIndexOrThrow(CategoryCol))
                    val total = cursor.getInt(cursor.getColumnIndexOrThrow(TotalQuestions))
                    val flagged = if (cursor.count > 0) cursor.getInt(cursor.getColumnIndexOrThrow(FlaggedCount)) else 0
                    val correct = cursor.getInt(cursor.getColumnIndexOrThrow(CorrectCount))
                    val viewed = cursor.getInt(cursor.getColumnIndexOrThrow(ViewedCount)) // Get the viewed count

                    categoryProgressList.add(
                        CategoryProgress(
                            name = categoryName,
                            total = total,
                            correct = correct,
                            seenCount = viewed,
                            flagged = flagged
                        )
                    )
                } while (cursor.moveToNext())
            }
        }
        return categoryProgressList
    }

    override fun findAllIncorrectQuestions(): List<TheoryQuestion> =
        loadSafely { findIncorrectQuestions(it) }

    /**
     * Works in two passes. The first pass finds questions with more wrong attempts than right
     * ones. The second walks every subset question, ordered by its last attempt date, and adds
     * those whose latest attempt was wrong. The merged list is then ordered by position in the
     * second pass.
     */
    fun findIncorrectQuestions(limit: Int): List<TheoryQuestion> {
        val qb = SQLiteQueryBuilder()
        val context = context.applicationContext
        // The builder's WHERE needs the mask first and then the excluded category, which matches
        // the order of wereArgList.
        qb.appendWhere("subset_mask&?>0 AND category<>?")
        val subsetMask = UserPreferences.getSubsetMask(context)
        val wereArgList = ArrayList<String>()
        wereArgList.add(subsetMask.toString())
        wereArgList.add("Case Study")
        val progressTable = currentUserProgressHelper.currentQuestionProgressTable
        // date_completed comes from sessions and is NULL for questions that have no attempt. In
        // SQLite, NULLs sort first under ASC, so unattempted questions lead this result, and only
        // this query applies the limit.
        val sql = """SELECT q.unique_id AS unique_id,
                    last_question_attempts.correct AS last_correct,
                    date_completed AS last_attempted
    FROM theory_questions AS q
       LEFT JOIN
       (
           SELECT qp.question_unique_id AS qu_id,
                  qp.correct,
                  qp.session_id
           FROM theory_questions AS q
           LEFT JOIN
                  $progressTable AS qp ON q.unique_id = qp.question_unique_id
           GROUP BY qu_id
           HAVING MAX(qp._id)
       ) AS last_question_attempts ON last_question_attempts.qu_id=q.unique_id
       LEFT JOIN
       sessions ON sessions._id = last_question_attempts.session_id
       WHERE q.subset_mask & ? > 0 AND 
           q.category <> ?
     ORDER BY last_attempted ASC, RANDOM()
     LIMIT $limit;"""
        val tableJoin = "theory_questions AS q LEFT JOIN $progressTable AS qp    ON qp.question_unique_id=q.unique_id"
        // total_viewed counts progress rows and TOTAL() sums correct as a float, so a question
        // that was never attempted gets 0 for both.
        val columns = arrayOf("q.*", "qp.question_unique_id", "COUNT(qp.question_unique_id) AS total_viewed", "TOTAL(qp.correct) AS total_correct")
        // Keeps questions with more wrong attempts than right ones. For example, 5 views with 2
        // correct gives 3 wrong, which is more than 2, so the question is kept; 4 views with 2
        // correct gives 2 wrong, which is not more than 2, so it is dropped.
        val having = "(total_viewed-total_correct>total_correct AND total_viewed>0)"
        val order = "(total_viewed-total_correct) DESC, RANDOM()"
        val groupBy = "q.unique_id"
        qb.tables = tableJoin
        val questions = dataDbHelper.theoryQuestionsTable.convertCursorToList(
                qb.query(userDatabaseHelper.writableDatabase, columns,
                        null, wereArgList.toTypedArray(), groupBy, having, order,
                        null
                )
        )
        // IDs already chosen by the first pass, so the second pass does not add them twice.
        val excludedIDs = questions?.map { it.uniqueID }
        val finalList = questions?.toMutableList() ?: mutableListOf()
        val beenSeenIndexes = HashMap<String, Int>()
        userDatabaseHelper.rawQuery(sql, wereArgList.toTypedArray()).use { cursor ->
            while (cursor.moveToNext()) {
                val attempted = !cursor.isNull(cursor.getColumnIndexOrThrow("last_attempted"))
                if (attempted) {
                    val uniqueID =
                        cursor.getString(cursor.getColumnIndexOrThrow("unique_id"))
                    // Records this question's row position, which is used later as its sort key.
                    beenSeenIndexes[uniqueID] = cursor.position
                    if (excludedIDs?.contains(uniqueID) != true) {
                        val correct = cursor.getInt(cursor.getColumnIndexOrThrow("last_correct"))
                        // A last attempt with correct 0 or less counts as wrong.
                        if (correct <= 0) {
                            finalList.add(dataDbHelper.theoryQuestionsTable.getItem(uniqueID))
                        }
                    }
                }
            }
        }
        if (finalList.size > 1) {
            // sortBy is stable and puts null keys first, so questions that have no recorded
            // position lead the list, and the rest follow by their position in the date-ordered
            // pass.
            finalList.sortBy { beenSeenIndexes[it.uniqueID] }
        }
        return finalList
    }

    override fun findAllLeastSeenQuestions(): List<TheoryQuestion> =
        loadSafely { findLeastSeenQuestions(it) }

    /**
     * Runs [function] with a limit of the total question count, halving the limit
     * each time the query runs out of memory.
     */
    fun <T> loadSafely(function: (Int) -> List<T>): List<T> {
        // The limit starts at the total question count from findAllProgress over the category
        // progress.
        var limit = findAllProgress(findCategoriesProgressForUser()).total

        while (true) {
            try {
                return function(limit)
            } catch (e: SQLiteOutOfMemoryException) {
                // Halving goes, for example, 100, 50, 25, 12, 6, 3, 1, 0; a failure once the limit
                // is 0 rethrows the exception.
                if (limit <= 0) throw e
                limit /= 2
            }
        }
    }

    fun findLeastSeenQuestions(limit: Int): ArrayList<TheoryQuestion> {
        val qb = SQLiteQueryBuilder()
        qb.appendWhere("subset_mask&?>0 AND category<>?")
        val subsetMask = UserPreferences.getSubsetMask(context.applicationContext)
        // Locale.US makes the number use ASCII digits whatever the device locale is.
        val subsetMaskString = String.format(Locale.US, "%d", subsetMask)
        val argList = ArrayList<String>()
        argList.add(subsetMaskString)
        argList.add("Case Study")
        val progressTable = currentUserProgressHelper.currentQuestionProgressTable
        // The subquery counts progress rows per question as viewed and carries a session_id, which
        // is then joined to sessions for the completion date.
        val tableJoin = """theory_questions AS q 
                LEFT JOIN (
           SELECT qp.question_unique_id AS qu_id,
                  qp.session_id,
                  count(qp.question_unique_id) AS viewed
           FROM theory_questions AS q
           LEFT JOIN
                  $progressTable AS qp ON q.unique_id = question_unique_id
           GROUP BY qu_id
           HAVING MAX(qp._id)
       ) AS last_question_attempts ON last_question_attempts.qu_id=q.unique_id
                LEFT JOIN sessions
                  ON sessions._id=last_question_attempts.session_id"""
        val columns = arrayOf("q.*",
                "last_question_attempts.qu_id",
                "viewed",
                "sessions.date_completed AS last_attempted")
        // Questions attempted longest ago come first, then those with fewer views, with random
        // order between ties.
        val order = "last_attempted ASC, viewed ASC, RANDOM()"
        val groupBy = "q.unique_id"
        qb.tables = tableJoin
        val questions: ArrayList<TheoryQuestion>
        questions = ArrayList()
        var smallestViewedCount = 0
        qb.query(userDatabaseHelper.writableDatabase, columns, null, argList.toTypedArray(), groupBy, null, order, limit.toString()).use {
            // Take every question sharing the lowest view count, topping up with
            // the next view counts until at least 100 questions are collected.
            while (it.moveToNext()) {
                val viewedCount = it.getInt(it.getColumnIndexOrThrow("viewed"))
                if (it.isFirst) {
                    smallestViewedCount = viewedCount
                }
                if (smallestViewedCount == viewedCount) {
                    questions.add(
                            dataDbHelper.theoryQuestionsTable.constructItem(it) as TheoryQuestion
                    )
                } else if (questions.size < 100) {
                    questions.add(
                            dataDbHelper.theoryQuestionsTable.constructItem(it) as TheoryQuestion
                    )
                    // Raises the threshold to the new count. Because rows are ordered by date
                    // first, counts can also fall: for rows viewed 0, 3, 1, all three are added
                    // while fewer than 100 have been collected. Once 100 are collected, equal
                    // counts are still added, a higher count stops the loop, and a lower count is
                    // skipped.
                    smallestViewedCount = viewedCount
                } else if (viewedCount > smallestViewedCount) {
                    break
                }
            }
        }
        return questions
    }

    override fun findSeenExplanationQuestionsCount(): Int {
        // The LEFT JOIN followed by the NOT NULL test on explanationSeenFirst counts only
        // questions that have a question_state row recording when their explanation was first
        // seen.
        val sql = "SELECT count(*) FROM theory_questions LEFT JOIN question_state ON theory_questions.unique_id=question_state.question_id WHERE subset_mask&?>0 AND category<>? AND explanationSeenFirst IS NOT NULL"
        // Uses the mask fixed at construction.
        val argList = arrayOf(subsetMask, "Case Study")
        var count = 0
        userDatabaseHelper.rawQuery(sql, argList).use {
            if (it.moveToFirst()) {
                count = it.getInt(0)
            }
        }
        return count
    }

    override fun findTotalQuestionsWithExplanationsCount():Int {
        // Counts questions with either kind of explanation through the user database's question
        // table, re-reading the mask from preferences; a null cursor or a missing row gives 0.
        val table = userDatabaseHelper.dbReferencer.theoryQuestionsTable
        return table.query("subset_mask&?>0 AND category<>? AND (explanation IS NOT NULL OR external_explanation IS NOT NULL)", arrayOf(UserPreferences.getSubsetMask(context).toString(), "Case Study"),
                arrayOf("count(*)"))?.use {
            var count = 0
            if (it.moveToFirst()) {
                count = it.getInt(0)
            }
            count
        }?:0


    }
}
