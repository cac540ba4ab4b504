/*
 * Observer callback that, on each call, posts a ShowResultsPageRunnable, so the move to the
 * results page runs from the pager's message queue.
 */
package uk.co.dalsanor.learn2.questionsession.ui

import uk.co.dalsanor.imagitechlibrary.model.QuestionWizardModel

class ResultsShownFunction(
        private val activity: QuestionSessionActivity,
        private val wizardModel: QuestionWizardModel
): (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        activity.pager.post(ShowResultsPageRunnable(activity, wizardModel))
    }
}
