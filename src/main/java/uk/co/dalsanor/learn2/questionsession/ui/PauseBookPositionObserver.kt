/*
 * One-shot observer that saves the reader's place while a question book activity is finishing. It
 * receives the current page and the per-category progress list. It turns the pager position into
 * an index within the chosen category or the whole book, and it wraps the last position and beyond
 * to zero. The result goes to the activity's book position persister, keyed by category name.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import uk.co.dalsanor.learn2.VariantUtils
import uk.co.dalsanor.learn2.questionsession.data.CategoryProgress
import uk.co.dalsanor.mathete.model.AQuestionPage
import uk.co.dalsanor.mathete.model.TestSessionPage

class PauseBookPositionObserver(
    private val liveData: LiveData<*>,
    private val activity: QuestionSessionActivity
) : Observer<Any?> {

    override fun onChanged(o: Any?) {
        liveData.removeObserver(this)

        val (page, progress) = o as Pair<TestSessionPage, ArrayList<CategoryProgress>>
        // Saving happens only for a finishing activity showing a question page in a question book;
        // any other case stores nothing.
        if (activity.isFinishing && page is AQuestionPage<*> && activity.isQuestionBook) {
            val category = activity.sessionStrategy.selectionStrategy.arguments?.getStringArray("categories")
            val pos = activity.pager.currentItem
            // No category filter, or a first category of "All", stores the position under "All".
            var noCategory = category == null || "All" == category[0]

            val categoryName = if(noCategory) { "All" } else {page.question.categoryName}

            var questionIndex = pos
            val maxIndex: Int

            // Position within the category, reset to the start once the last question is reached
            if(VariantUtils.isShowAllBookEnabled() && !noCategory) {
                maxIndex = progress.firstOrNull {
                    it.name == categoryName
                }?.let { it.total - 1 } ?: 0
                // Subtracts the totals of the categories listed before the current one; e.g.
                // totals 20 and 15 before it turn pager position 40 into index 5.
                for (categoryProgress in progress) {
                    if(categoryProgress.name == categoryName) {
                        break
                    }

                    questionIndex -= categoryProgress.total
                }
            } else {
                maxIndex = activity.fullPagerAdapter.value!!.count - 1
            }

            // The last question and any later index store 0, so the book restarts from the
            // beginning; e.g. with maxIndex 9, index 9 stores 0, and a category missing from
            // progress always stores 0.
            val finalIndex = if (questionIndex < maxIndex) questionIndex else 0

            activity.bookPositionPersister!!.put(categoryName,
                    finalIndex
            )
        }
    }
}
