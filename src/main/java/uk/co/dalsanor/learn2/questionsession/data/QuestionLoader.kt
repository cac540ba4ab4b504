package uk.co.dalsanor.learn2.questionsession.data

import android.content.Context
import uk.co.dalsanor.learn2.IDatasetDBReferencer
import uk.co.dalsanor.learn2.MyApplicationBase
import uk.co.dalsanor.mathete.model.ILoader

/**
 * Loads a set of questions for a particular session strategy, together with their
 * question states.
 *
 * @param mContext Context in which to perform loading
 * @param sessionStrategy SessionStrategy of questions to load
 * @param subscriptionId Subscription ID passed on to the question selector
 */
class QuestionLoader(
        private val mContext: Context,
        private val sessionStrategy: SessionStrategy,
        var subscriptionId: Long?,
        val mDbHelper: IDatasetDBReferencer
) : ILoader<Pair<ArrayList<TheoryQuestion>, ArrayList<QuestionState>>> {

    /**
     * Paper ID of questions loaded.
     */
    var paperId: String? = null
        /**
         * This is null until getData() runs, and each later load overwrites it.
         */
        private set

    override fun getData(): Pair<ArrayList<TheoryQuestion>, ArrayList<QuestionState>> {

        // Load the questions
        val questionSelector = QuestionSelector(mContext, sessionStrategy, subscriptionId, mDbHelper)
        paperId = questionSelector.paperId
        val questionList = ArrayList(questionSelector.questionList)

        // Return questions and questionStates
        return Pair(questionList, getQuestionStates(questionList))
    }

    /**
     * Given question IDs, get their question states
     */
    fun getQuestionStates(questionList: List<TheoryQuestion>): ArrayList<QuestionState> {

        if (questionList.isEmpty()) {
            return ArrayList()
        }

        // Find question states for these questions
        val stringBuilder = StringBuilder()
        // There is one argument per question, in list order, to match the placeholders built
        // below. Three questions give "question_id=? OR question_id=? OR question_id=?".
        val args = ArrayList<String>(questionList.size).apply { addAll(questionList.map { it.uniqueID }) }.toTypedArray()
        for (index in questionList.indices) {
            if (index > 0) {
                stringBuilder.append(" OR ")
            }
            stringBuilder.append("question_id=?")
        }

        val questionStateTable = (mContext.applicationContext as MyApplicationBase).datasetComponent.questionStateTable()
        val cursor = questionStateTable.query(stringBuilder.toString(), args, null)

        // Convert to list then process
        val questionStates = cursor?.use {
            questionStateTable.convertCursorToList(it)
        } ?: ArrayList<QuestionState>()

        // Arrange questionStates to correspond with order of questions
        if (questionStates.size > 1) {
            // Questions with no stored state have no entry here, so this list can be shorter than
            // questionList. Its indices do not align with questionList. A state whose ID is not in
            // questionList gets index -1 and sorts first.
            questionStates.sortBy { questionState ->
                questionList.indexOfFirst { question -> question.uniqueID == questionState.questionId }
            }
        }

        return ArrayList(questionStates)
    }
}
