/*
 * Builds Intents that open QuestionSessionActivity. Each builder wraps a
 * QuestionSelectionStrategy, made of a selection type, a question count and an optional args
 * Bundle, inside a SessionStrategy that adds a session type and a SessionStrategyType. The
 * SessionStrategy is stored under the "strategy" extra. EXTRA_TITLE holds an Int resource id in
 * quickTest and flaggedPractice and a String in most other builders. exam, examLeastSeen and
 * pastTheoryResults set no title at all. Nothing is started here; callers pass the returned Intent
 * to startActivity themselves.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import uk.co.dalsanor.learn2.MyApplication
import uk.co.dalsanor.learn2.R
import uk.co.dalsanor.learn2.SessionStrategyType
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.questionsession.data.QuestionSelectionStrategy
import uk.co.dalsanor.learn2.questionsession.data.SessionStrategy

object QuestionSessions {

    // -------------------------------------------------------------------------------------------
    // [Public Methods] - Quick Tests
    // -------------------------------------------------------------------------------------------
    /**
     * Creates and returns a quick test.
     */
    @JvmStatic
    fun quickTest(context: Context?): Intent {
        val intent = Intent(context, QuestionSessionActivity::class.java)
        // Null args means no "categories" array is supplied, unlike byCategory; the count is 20.
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_CATEGORY,
            20,
            null
        )
        intent.putExtra(
            "strategy",
            SessionStrategy(SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS, SessionStrategyType.QUICK, strategy)
        )
        // Stores the resource id as an Int extra rather than a resolved string.
        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE, R.string.quick_test)
        return intent
    }

    /**
     * Creates a set of 4 questions for a case study.
     */
    @JvmStatic
    fun caseStudy(context: Context?): Intent {
        val intent = Intent(context, QuestionSessionActivity::class.java)
        // Same shape as quickTest, but it asks for a count of 4 and uses the case-study session
        // type.
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_CATEGORY,
            4,
            null
        )
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_LEARNING_CASE_STUDY,
                SessionStrategyType.OTHER,
                strategy)
        )
        // A literal title string, where quickTest uses a resource id.
        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE, "Practice Case Study")
        return intent
    }

    @JvmStatic
    fun viewCaseStudy(context: Context?, caseStudyId: String?): Intent {
        val intent = Intent(context, QuestionSessionActivity::class.java)
        val args = Bundle().apply {
            putString("caseStudyId", caseStudyId)
        }
        // The count is 0 and the case study is identified only by "caseStudyId"; Bundle.putString
        // accepts a null id and stores it as null.
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_CASE_STUDY,
            0,
            args
        )
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_VIEW,
                SessionStrategyType.OTHER,
                strategy)
        )
        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE, "View Case Study")
        return intent
    }

    /**
     * Creates and returns an "exam" test session with the configured total number of exam questions.
     */
    @JvmStatic
    fun exam(context: Context): Intent {
        val intent = Intent(context, QuestionSessionActivity::class.java)
        // The as-cast throws ClassCastException if the application context is not a MyApplication.
        // The count comes from testTypeConfig.examTotalQuestionCount.
        val config = (context.applicationContext as MyApplication).testTypeConfig
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_FORMULA,
            config.examTotalQuestionCount,
            null
        )
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_EXAM,
                SessionStrategyType.EXAM,
                strategy)
        )
        // Returned without an EXTRA_TITLE.
        return intent
    }

    /**
     * Creates and returns an "exam" test session that is seeded using the least seen questions.
     */
    @JvmStatic
    fun examLeastSeen(context: Context): Intent {
        val intent = Intent(context, QuestionSessionActivity::class.java)
        val config = (context.applicationContext as MyApplication).testTypeConfig
        val args = Bundle().apply {
            // This flag and the EXAM_LEAST_SEEN type are the only differences from exam(). Both
            // use session type 2.
            putBoolean("leastSeen", true)
        }
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_FORMULA,
            config.examTotalQuestionCount,
            args
        )
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_EXAM,
                SessionStrategyType.EXAM_LEAST_SEEN,
                strategy)
        )
        return intent
    }

    @JvmStatic
    fun byCategory(context: Context?, categoryName: String?): Intent {
        // Delegates with CATEGORY as the strategy type.
        return byCategory(context, categoryName, SessionStrategyType.CATEGORY)
    }

    @JvmStatic
    fun byCategory(context: Context?, categoryName: String?, strategyType: SessionStrategyType?): Intent {
        val bundle = Bundle()
        // arrayOf(categoryName) always yields a one-element array, holding null when categoryName
        // is null.
        bundle.putStringArray("categories", arrayOf(categoryName))
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_CATEGORY,
            20,
            bundle
        )
        val intent = Intent(context, QuestionSessionActivity::class.java)
        // strategyType!! throws NullPointerException for a null type before the "strategy" extra
        // is added.
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS,
                strategyType!!,
                strategy)
        )

        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE,
            "Test By Category")

        return intent
    }

    @JvmStatic
    fun practiseSigns(context: Context?, categoryName: String?): Intent {
        // Differs from byCategory only in the SIGNS type, so the title is still "Test By
        // Category".
        return byCategory(context, categoryName, SessionStrategyType.SIGNS)
    }

    @JvmStatic
    fun byPaper(context: Context?, paperId: String?): Intent {
        val strategyArgs = Bundle().apply {
            putString("paperId", paperId)
        }
        // Asks for 20 questions from the paper named in "paperId", with CATEGORY as the strategy
        // type.
        val qss = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_PAPER,
            20,
            strategyArgs
        )
        val intent = Intent(context, QuestionSessionActivity::class.java)
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS,
                SessionStrategyType.CATEGORY,
                qss)
        )
        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE, "Test By Paper")

        return intent
    }

    /**
     * Uses the given [SessionStrategyType] and picks the title from it, e.g. [SessionStrategyType.SEARCH]
     * or [SessionStrategyType.PROBLEM].
     *
     * @param selectedQuestionIndex The position of the question that will be shown when first launched.
     */
    @JvmStatic
    fun viewByQuestionIds(context: Context?, questionIds: ArrayList<String>, selectedQuestionIndex: Int, strategyType: SessionStrategyType): Intent {
        val intent = Intent(context, QuestionSessionActivity::class.java)
        // The 2 is only an initial capacity for the Bundle; it holds a single "question_ids"
        // entry.
        val bundle = Bundle(2).apply {
            putStringArrayList("question_ids", questionIds)
        }
        // The starting position is an Int extra on the Intent itself, not part of the strategy.
        intent.putExtra(QuestionSessionActivity.EXTRA_SELECTED_QUESTION_POSITION, selectedQuestionIndex)
        // The count is the list size, so 5 IDs request 5 questions.
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_IDS,
            questionIds.size,
            bundle
        )
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_VIEW,
                strategyType,
                strategy)
        )

        // Picks a resource title from the type; for example, PROBLEM gives
        // question_session_title_answered_incorrectly. A null context makes the title null, and
        // that null String is still stored under EXTRA_TITLE.
        val title: String? = when (strategyType) {
            SessionStrategyType.SEARCH -> context?.getString(R.string.question_session_title_search_questions)
            SessionStrategyType.PROBLEM -> context?.getString(R.string.question_session_title_answered_incorrectly)
            SessionStrategyType.LEAST_SEEN -> context?.getString(R.string.question_session_title_least_seen_questions)
            else -> context?.getString(R.string.question_session_title_view_questions)
        }

        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE,
            title)

        return intent
    }

    /**
     * Automatically sets the strategy type to [SessionStrategyType.OTHER]; to set another strategy type,
     * use the overloaded method that takes a [SessionStrategyType] param.
     *
     * @param selectedQuestionIndex The position of the question that will be shown when first launched.
     */
    @JvmStatic
    fun viewByQuestionIds(context: Context, questionIds: ArrayList<String>, selectedQuestionIndex: Int): Intent {
        // Unlike the four-argument overload, this one takes a non-null Context, fixes the type to
        // OTHER and uses a literal title.
        val intent = Intent(context, QuestionSessionActivity::class.java)
        val bundle = Bundle(2).apply {
            putStringArrayList("question_ids", questionIds)
        }
        intent.putExtra(QuestionSessionActivity.EXTRA_SELECTED_QUESTION_POSITION, selectedQuestionIndex)
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_IDS,
            questionIds.size,
            bundle
        )
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_VIEW,
                SessionStrategyType.OTHER,
                strategy)
        )

        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE, "View Questions")

        return intent
    }

    /**
     * Creates a practice session from the given question IDs with the given title and strategy type.
     */
    @JvmStatic
    fun practiceByQuestionIds(context: Context, questionIds: ArrayList<String>, title: String, strategyType: SessionStrategyType): Intent {
        val intent = Intent(context, QuestionSessionActivity::class.java)
        // Built the same way as the view builders, but the title is the caller's string stored
        // unchanged.
        val bundle = Bundle(1).apply {
            putStringArrayList("question_ids", questionIds)
        }
        // Unlike the view builders, this uses session type 0 and sets no starting position, so the
        // session opens at its default question.
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_IDS,
            questionIds.size,
            bundle
        )
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS,
                strategyType,
                strategy)
        )
        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE, title)
        return intent
    }

    /**
     * Launches a question screen showing the questions from the specified category.
     */
    @JvmStatic
    fun viewByCategory(context: Context, categoryName: String): Intent {
        val bundle = Bundle().apply {
            // A single-category array for a view session.
            putStringArray("categories", arrayOf(categoryName))
        }
        // A count of 0, as in the other view builders that select by case study or session ID.
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_CATEGORY,
            0,
            bundle
        )
        val intent = Intent(context, QuestionSessionActivity::class.java)
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_VIEW,
                SessionStrategyType.OTHER,
                strategy)
        )
        // For a categoryName of "X", the title is "Book - X".
        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE, "Book - $categoryName")
        return intent
    }

    /**
     * Creates a session from the given question IDs.
     *
     * @param questionIds   Question IDs to show.
     * @param query         Search query, The text that was searched.
     */
    @JvmStatic
    @JvmOverloads
    fun questionSearch(context: Context, questionIds: ArrayList<String>, query: String? = null): Intent {
        // @JvmOverloads adds a two-argument overload for Java callers in which query is null, and
        // that null is still written under "query".
        val intent = Intent(context, QuestionSessionActivity::class.java)
        val bundle = Bundle(2).apply {
            putStringArrayList("question_ids", questionIds)
            putString("query", query)
        }
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_IDS,
            questionIds.size,
            bundle
        )
        // Uses the learning-questions session type with SEARCH, whereas viewByQuestionIds with
        // SEARCH uses the view session type.
        intent.putExtra(
            "strategy",
            SessionStrategy(
                SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS,
                SessionStrategyType.SEARCH,
                strategy)
        )
        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE, "Custom practice")
        return intent
    }

    @JvmStatic
    fun flaggedPractice(context: Context): Intent {
        val intent = Intent(context, QuestionSessionActivity::class.java)
        val args = Bundle().apply {
            putBoolean("flagged", true)
        }
        // Passes a count of -1 and no "categories"; the only argument is the "flagged" flag.
        val strategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_CATEGORY,
            -1,
            args
        )
        // CPC variants use session type 1 and every other variant uses 0.
        val sessionId = if (VariantUtils.isCpc(context)) SessionStrategy.SESSION_TYPE_LEARNING_CASE_STUDY else SessionStrategy.SESSION_TYPE_LEARNING_QUESTIONS
        intent.putExtra(
            "strategy",
            SessionStrategy(
                sessionId,
                SessionStrategyType.QUICK,
                strategy)
        )
        // As in quickTest, the title is an Int resource id.
        intent.putExtra(QuestionSessionActivity.EXTRA_TITLE, R.string.title_flagged_practice)
        return intent
    }

    @JvmStatic
    fun pastTheoryResults(activity: Context, sessionId: Long): Intent {
        val strategyArgs = Bundle().apply {
            // This argument holds the past session to show. It is separate from the
            // SessionStrategy's own session type, which is fixed at 3 below.
            putLong("sessionId", sessionId)
        }
        // Selects by session ID with a count of 0; the ID to show travels in "sessionId".
        val questionSelectionStrategy = QuestionSelectionStrategy(
            QuestionSelectionStrategy.TYPE_BY_SESSION_ID,
            0,
            strategyArgs
        )
        val sessionStrategy = SessionStrategy(
            SessionStrategy.SESSION_TYPE_VIEW,
            SessionStrategyType.PAST_RESULTS,
            questionSelectionStrategy)
        // The activity parameter serves as the Intent's context, and no EXTRA_TITLE is added.
        val intent = Intent(activity, QuestionSessionActivity::class.java)
        intent.putExtra(
            "strategy",
            sessionStrategy
        )
        return intent
    }
}
