/*
 * Moves the activity's pager straight to the first results page, without a scroll animation.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.viewpager.widget.PagerAdapter
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class ExamResultsPageRunnable(
        private val activity: QuestionSessionActivity,
        private val wizardModel: QuestionWizardModel
): Runnable {
    override fun run() {
        val adapter: PagerAdapter = activity.pager.adapter!!
        // Results pages sit at the end of the adapter, so 12 pages with 2 results pages gives
        // index 10.
        val resultsPageIndex = adapter.count - wizardModel.resultsPageCount
        activity.pager.setCurrentItem(resultsPageIndex, false)
    }
}
