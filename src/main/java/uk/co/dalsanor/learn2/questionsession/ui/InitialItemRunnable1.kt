/*
 * Sets the pager to the starting question; InitialSetPagerObserver1 posts it only for targets
 * above zero.
 */
package uk.co.dalsanor.learn2.questionsession.ui

class InitialItemRunnable1(private val activity: QuestionSessionActivity,
                           private val startingTargetQuestion: Int) : Runnable {

	override fun run() {
		activity.pager.currentItem = startingTargetQuestion
	}
}
