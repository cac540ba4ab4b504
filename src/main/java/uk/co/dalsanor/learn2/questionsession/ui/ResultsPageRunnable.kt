/*
 * Jumps the pager, without animation, to the adapter count minus the results page count. For
 * example, 12 pages with 2 results pages gives index 10.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.viewpager.widget.PagerAdapter
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class ResultsPageRunnable(
        private val activity: QuestionSessionActivity,
        private val wizardModel: QuestionWizardModel
): Runnable {
    override fun run() {
        val adapter: PagerAdapter = activity.pager.adapter!!
        val resultsPageIndex = adapter.count - wizardModel.resultsPageCount
        activity.pager.setCurrentItem(resultsPageIndex, false)
    }
}
