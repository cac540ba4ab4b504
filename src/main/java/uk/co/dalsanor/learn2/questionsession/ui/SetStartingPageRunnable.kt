/*
 * Moves the pager without animation to startingTargetQuestion, which must be non-null when run.
 */
package uk.co.dalsanor.learn2.questionsession.ui

internal class SetStartingPageRunnable(private val activity: QuestionSessionActivity, private val startingTargetQuestion: Int?) : Runnable {
    override fun run() {
        activity.pager.setCurrentItem(startingTargetQuestion!!, false)
    }
}
