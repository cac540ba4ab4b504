/*
 * Moves the pager to the first results page, which sits resultsPageCount from the end; with 12
 * pages and 2 results pages it selects item 10.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class JumpToResultsTask(private val activity: QuestionSessionActivity, private val wizardModel: QuestionWizardModel) : Runnable {
    override fun run() {
        activity.pager.currentItem = activity.pager.adapter!!.count - wizardModel.resultsPageCount
    }
}
