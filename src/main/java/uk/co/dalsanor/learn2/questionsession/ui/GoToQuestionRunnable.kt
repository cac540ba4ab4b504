/*
 * Jumps the session pager to a page without smooth scrolling; OnGoToQuestionObserver posts it.
 */
package uk.co.dalsanor.learn2.questionsession.ui

class GoToQuestionRunnable(private val activity: QuestionSessionActivity,
                           private val targetPosition: Int) : Runnable {

	override fun run() {
		activity.pager.setCurrentItem(targetPosition, false)
	}
}
