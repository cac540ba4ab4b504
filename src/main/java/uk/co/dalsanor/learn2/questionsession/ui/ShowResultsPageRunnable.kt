/*
 * Moves the pager to the first results page through the currentItem setter, which lets ViewPager
 * scroll there smoothly once laid out. For example, 10 pages with 3 results pages gives index 7.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import androidx.viewpager.widget.PagerAdapter
import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class ShowResultsPageRunnable(
        private val activity: QuestionSessionActivity,
        private val wizardModel: QuestionWizardModel
): Runnable {
    override fun run() {
        val adapter: PagerAdapter = activity.pager.adapter!!
        val resultIndex = adapter.count - wizardModel.resultsPageCount
        activity.pager.currentItem = resultIndex
    }
}
